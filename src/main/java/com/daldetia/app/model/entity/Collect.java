/*
 * Plain data holder for one collected item: a title, a target type string, an integer target id
 * and a creation time, each read and written through a camelCase getter and setter.
 */
package com.daldetia.app.model.entity;

/**
 * The type Collect.
 */
public class Collect {

    private String title;
    private String target_type;
    private Integer target_id;
    /**
     * Boxed, so it stays null until it is set; this class fixes no unit for the value.
     */
    private Long create_time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
