/*
 * Persists the article category list as one object under KEY_DATA in the store that SharedWrapper
 * opens with TAG, and reads it back with a non-null fallback.
 */
package com.daldetia.app.model.storage;

import android.content.Context;

import com.daldetia.app.model.entity.ArticleCategories;
import com.daldetia.app.model.entity.ArticleCategory;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public final class ArticleCategoryShared {

    private static final String TAG = "ArticleCategoryShared";

    private static final String KEY_DATA = "data";

    private ArticleCategoryShared() {
    }

    public static void setData(Context context, List<ArticleCategory> data) {
        SharedWrapper.with(context, TAG).setObject(KEY_DATA, data);
    }

    /**
     * Never returns null: when nothing is stored, or the stored value reads back as null, a fresh
     * empty ArrayList is returned and nothing is written back.
     */
    public static List<ArticleCategory> getData(Context context) {
        // Reads back as ArticleCategories.class, so the stored value must deserialize to that
        // type.
        List<ArticleCategory> list = SharedWrapper.with(context, TAG).getObject(KEY_DATA, ArticleCategories.class);
        if (list == null) {
            return new ArrayList<>();
        } else {
            return list;
        }
    }

}
