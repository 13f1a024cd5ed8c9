/*
 * Category id and name, read through getters only. The boxed Integer id may be null.
 */
package com.daldetia.app.model.entity;

/**
 * The type ArticleCategory.
 * 文章分类实体类
 */
public class ArticleCategory {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
