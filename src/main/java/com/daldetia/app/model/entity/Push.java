/*
 * Push payload of type, title, content and url, all strings, read through getters with no setters.
 */
package com.daldetia.app.model.entity;

/**
 * The type Push.
 * 透传推送消息实体类
 */
public class Push {

    private String type;
    private String title;
    private String content;
    private String url;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
