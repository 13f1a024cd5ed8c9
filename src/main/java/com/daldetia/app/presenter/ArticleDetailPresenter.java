/*
 * Loads one article's detail for the held view. getArticleDetail sends the article id, the stored
 * access token from UserShared and the FIELDS list, then routes the enqueued call's outcome:
 * success to onGetArticleDetailOk, server errors and call exceptions alike to
 * onGetArticleDetailError, and completion to onGetArticleDetailFinish after the adapter's own
 * onFinish. Every result hook returns true.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Article;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.view.IArticleDetailView;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("unused")
public class ArticleDetailPresenter {

    /**
     * Comma-separated list of seven field names, passed as the last argument of getArticleDetail.
     */
    public static final String FIELDS = "id,reply_count,is_like,is_collect,title,content,url";

    private final Activity activity;
    private final IArticleDetailView IView;

    public ArticleDetailPresenter(@NonNull Activity activity, @NonNull IArticleDetailView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    public void getArticleDetail(Integer articleId) {
        // When no user is stored the token is the empty string, and the request is still sent.
        Call<Result.Data<Article>> call = ApiClient.service.getArticleDetail(articleId, UserShared.getUserAccessToken(activity), FIELDS);
        call.enqueue(new CallbackAdapter<Result.Data<Article>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<Article>> response, Result.Data<Article> result) {
                IView.onGetArticleDetailOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<Article>> response, Result.Error error) {
                IView.onGetArticleDetailError(error);
                return true;
            }

            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onGetArticleDetailError(error);
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                IView.onGetArticleDetailFinish();
            }
        });
    }

}
