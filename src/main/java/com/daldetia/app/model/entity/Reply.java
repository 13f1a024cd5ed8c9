/*
 * Holds one reply: its target id and type, floor, text, image URLs, time, author, the user it
 * answers and the replies nested under it. There are no setters or constructor, so the fields only
 * get values by reflection, for example from a JSON parser. The field names stay snake_case while
 * the getters use camelCase.
 */
package com.daldetia.app.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Reply.
 * 评论实体类
 */
public class Reply {

    private int id;
    private Integer target_id;
    private String target_type;
    private Integer floor;
    private String content;
    /**
     * getSmallImages needs this list to be non-null, because it calls size() on it directly.
     */
    private ArrayList<String> images;
    private Long create_time;
    private User user;
    private User target_user;
    /**
     * This type is recursive: each child is itself a Reply and may have children of its own.
     */
    private List<Reply> children;

    public int getId() {
        return id;
    }

    public Integer getTargetId() {
        return target_id;
    }

    public String getTargetType() {
        return target_type;
    }

    public Integer getFloor() {
        return floor;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * Each image URL with the thumbnail suffix appended, as Live does.
     */
    public ArrayList<String> getSmallImages() {
        // A new list is built on every call, so the stored images list keeps its plain URLs. The
        // order of the images is unchanged.
        ArrayList<String> _images = new ArrayList<String>();
        for (int i = 0; i < images.size(); i++) {
            _images.add(images.get(i) + "@300w_300h_1e_1c_90Q");
        }
        return _images;
    }

    public Long getCreateTime() {
        return create_time;
    }

    public User getUser() {
        return user;
    }

    public User getTargetUser() {
        return target_user;
    }

    public List<Reply> getChildren() {
        return children;
    }
}
