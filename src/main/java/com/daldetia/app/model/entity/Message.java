/*
 * Message data as received, read through getters only. The sender arrives as a nested User.
 */
package com.daldetia.app.model.entity;

/**
 * The type Message.
 * 消息实体类
 */
public class Message {

    private int id;
    private User user;
    private String target_type;
    private String content;
    private String target_content;
    private String url;
    /**
     * A boxed Long, so it stays null when the value is absent, and callers must check it before
     * unboxing.
     */
    private Long create_time;

    public User getUser() {
        return user;
    }

    public String getTargetType() {
        return target_type;
    }

    public String getContent() {
        return content;
    }

    public String getTargetContent() {
        return target_content;
    }

    public String getUrl() {
        return url;
    }

    public Long getCreateTime() {
        return create_time;
    }
}
