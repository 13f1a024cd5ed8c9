/*
 * Mutable data holder for one live post: its author, text, image URLs, counters, top, liked and
 * collected flags, a URL and two timestamps. The snake_case fields are reached through camelCase
 * getters and setters, and getSmallImages derives a second image list from the stored one.
 */
package com.daldetia.app.model.entity;

import java.util.ArrayList;

/**
 * The type Live.
 * 活体实体类
 */
public class Live {

    private int id;
    private User user;
    private String content;
    private ArrayList<String> images;
    private Long create_time;
    private int reply_count;
    private int like_count;
    private boolean is_top;
    private boolean is_like;
    private boolean is_collect;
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

    public String getContent() {
        return content;
    }

    /**
     * Builds a new list by adding to each stored URL the same fixed suffix that
     * User.getSmallAvatar uses, so "a.jpg" becomes "a.jpg@300w_300h_1e_1c_90Q". The stored list is
     * not changed, and setImages must have received a non-null list first, since size() is called
     * on it directly.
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

    public Boolean isTop() {
        return is_top;
    }

    /**
     * Each flag setter takes a Boolean but stores a primitive, so passing null throws a
     * NullPointerException on unboxing; the matching getters box the stored value and never return
     * null.
     */
    public void setTop(Boolean is_top) {
        this.is_top = is_top;
    }

    public Boolean isLike() {
        return is_like;
    }

    public void setLike(Boolean is_like) {
        this.is_like = is_like;
    }

    public Boolean isCollect() {
        return is_collect;
    }

    public void setCollect(Boolean is_collect) {
        this.is_collect = is_collect;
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
