/*
 * Callbacks a view implements to get a list of articles: the wrapped list, an error, or a finish
 * notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Article;
import com.daldetia.app.model.entity.Result;

import java.util.List;

public interface IArticleListView {
    void onGetArticleOk(Result.Data<List<Article>> result);

    void onGetArticleError(Result.Error error);

    void onGetArticleFinish();
}
