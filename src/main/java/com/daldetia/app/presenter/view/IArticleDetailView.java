/*
 * Callbacks a view implements to get an article's detail load result: the article, an error, or a
 * finish notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Article;
import com.daldetia.app.model.entity.Result;

public interface IArticleDetailView {
    void onGetArticleDetailOk(Result.Data<Article> result);

    void onGetArticleDetailError(Result.Error error);

    void onGetArticleDetailFinish();
}
