/*
 * Plain data holder for one reply made by a user: the reply text, the title, content, type and id
 * of what it answers, a floor number and a creation time. Each field is read and written through a
 * camelCase getter and setter.
 */
package com.daldetia.app.model.entity;

/**
 * The type User reply.
 */
public class UserReply {

    private String content;
    private String target_title;
    private String target_content;
    private String target_type;
    /**
     * target_id, floor and create_time are boxed types, so each one reads as null until it is set,
     * unlike the primitive ids and counters in Live and TopicContent.
     */
    private Integer target_id;
    private Integer floor;
    private Long create_time;

    public String getTargetTitle() {
        return target_title;
    }

    public void setTargetTitle(String target_title) {
        this.target_title = target_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTargetContent() {
        return target_content;
    }

    public void setTargetContent(String target_content) {
        this.target_content = target_content;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public String getTargetType() {
        return target_type;
    }

    public void setTargetType(String target_type) {
        this.target_type = target_type;
    }

    public Integer getTargetId() {
        return target_id;
    }

    public void setTargetId(Integer target_id) {
        this.target_id = target_id;
    }

    public Long getCreateTime() {
        return create_time;
    }

    public void setCreateTime(Long createTime) {
        this.create_time = createTime;
    }
}
