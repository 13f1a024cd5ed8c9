/*
 * Callbacks a view implements to get the outcome of fetching article categories: a list, an error,
 * or a finish notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.ArticleCategory;
import com.daldetia.app.model.entity.Result;

import java.util.List;

public interface IArticleCategoryView {
    void onGetArticleCategoriesOk(Result.Data<List<ArticleCategory>> result);

    void onGetActicleCategoriesError(Result.Error error);

    void onGetActicleCategoriesFinish();
}
