/*
 * Holds one topic: its title, description, thumbnail, a content-type string, a content count and
 * its TopicContent items. Values are set only by reflection, because the class has no setters.
 */
package com.daldetia.app.model.entity;

import java.util.List;

/**
 * The type Topic.
 * 话题实体类
 */
public class Topic {

    private int id;
    private String title;
    private String description;
    private String thumbnail;
    private String content_type;
    private Integer content_count;
    private List<TopicContent> contents;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getContentType() {
        return content_type;
    }

    public Integer getContentCount() {
        return content_count;
    }

    public List<TopicContent> getContents() {
        return contents;
    }
}
