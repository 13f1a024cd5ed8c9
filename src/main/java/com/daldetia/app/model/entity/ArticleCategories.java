package com.daldetia.app.model.entity;

import java.util.ArrayList;

/**
 * The type Article categories.
 * 文章分类列表
 */
public class ArticleCategories extends ArrayList<ArticleCategory> {

}
