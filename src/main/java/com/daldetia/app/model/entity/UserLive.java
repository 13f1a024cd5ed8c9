/*
 * Pairs a user with a list of Live objects; its fields are set only by reflection.
 */
package com.daldetia.app.model.entity;

import java.util.List;

/**
 * The type UserLive.
 * 用户及其最新直播
 */
public class UserLive {

    private User user;
    private List<Live> lives;

    public User getUser() {
        return user;
    }

    public List<Live> getLives() {
        return lives;
    }
}
