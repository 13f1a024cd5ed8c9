/*
 * Mutable data holder for one piece of topic content: its author, the Topic it belongs to, text,
 * image URLs, reply and like counts, a liked flag, a URL and two timestamps. The snake_case fields
 * are reached through camelCase getters and setters, and getSmallImages derives a resized-URL list
 * from the stored images.
 */
package com.daldetia.app.model.entity;

import java.util.ArrayList;

/**
 * The type Topic content.
 */
public class TopicContent {

    private int id;
    private User user;
    private Topic topic;
    private String content;
    private ArrayList<String> images;
    private Long create_time;
    private int reply_count;
    private int like_count;
    private boolean is_like;
    private String url;
    private Long last_operate_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;

    }

    public String getContent() {
        return content;
    }

    /**
     * Returns a fresh list in which each stored URL gets the fixed suffix shared with Live and
     * User.getSmallAvatar, so "b.png" becomes "b.png@300w_300h_1e_1c_90Q". The images field must
     * already be non-null, because size() is called on it without a check.
     */
    public ArrayList<String> getSmallImages() {
        ArrayList<String> _images;
        _images = new ArrayList<String>();
        for (int i = 0; i < images.size(); i++) {
            _images.add(images.get(i) + "@300w_300h_1e_1c_90Q");
        }
        return _images;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReplyCount() {
        return reply_count;
    }

    public void setReplyCount(int reply_count) {
        this.reply_count = reply_count;
    }

    public int getLikeCount() {
        return like_count;
    }

    public void setLikeCount(int like_count) {
        this.like_count = like_count;
    }

    public Boolean isLike() {
        return is_like;
    }

    /**
     * The argument is unboxed into a primitive field, so null throws a NullPointerException, while
     * isLike always returns a non-null Boolean.
     */
    public void setLike(Boolean is_like) {
        this.is_like = is_like;
    }

    public String getUrl() {
        return url;
    }

    public Long getCreateTime() {
        return create_time;
    }

    public void setCreateTime(Long createTime) {
        this.create_time = createTime;
    }

    public Long getLastOperateTime() {
        return last_operate_time;
    }

    public void setLastOperateTime(Long last_operate_time) {
        this.last_operate_time = last_operate_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
