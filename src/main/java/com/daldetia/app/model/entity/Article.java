/*
 * Article data as received, exposed through getters only. Snake_case fields map to camel-case
 * getters. getSmallImages builds a new list instead of returning the stored one.
 */
package com.daldetia.app.model.entity;

import java.util.ArrayList;

/**
 * The type Article.
 * 文章实体类
 */
public class Article {

    private int id;
    private String title;
    private String thumbnail;
    private ArrayList<String> images;
    private String content;
    private String url;
    private int reply_count;
    private boolean is_like;
    private boolean is_collect;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Each image URL with the thumbnail suffix appended, as Live does.
     */
    public ArrayList<String> getSmallImages() {
        // A fresh list on each call, so callers may change it without touching images. An empty
        // images list gives an empty result.
        ArrayList<String> _images = new ArrayList<String>();
        for (int i = 0; i < images.size(); i++) {
            // For example, "a.jpg" becomes "a.jpg@300w_300h_1e_1c_90Q".
            _images.add(images.get(i) + "@300w_300h_1e_1c_90Q");
        }
        return _images;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getReplyCount() {
        return reply_count;
    }

    public boolean isLike() {
        return is_like;
    }

    public boolean isCollect() {
        return is_collect;
    }
}
