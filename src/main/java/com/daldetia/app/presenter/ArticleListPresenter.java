/*
 * Loads one page of articles in a category for the held view. getArticleList passes category id,
 * page, limit and FIELDS to ApiClient.service, enqueues the call and forwards success to
 * onGetArticleOk, both error paths to onGetArticleError, and completion to onGetArticleFinish
 * after the base onFinish. No access token is sent with this request.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Article;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.presenter.view.IArticleListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("unused")
public class ArticleListPresenter {

    /**
     * Comma-separated list of four field names, sent as the last argument of getArticleList.
     */
    public static final String FIELDS = "id,title,thumbnail,images";

    private final Activity activity;
    private final IArticleListView IView;

    public ArticleListPresenter(@NonNull Activity activity, @NonNull IArticleListView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    /**
     * page and limit are passed through unchecked; the Integer parameters may be null and go to
     * the service as they are.
     */
    public void getArticleList(Integer categoryId, Integer page, Integer limit) {
        Call<Result.Data<List<Article>>> call = ApiClient.service.getArticleList(categoryId, page, limit, FIELDS);
        call.enqueue(new CallbackAdapter<Result.Data<List<Article>>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<List<Article>>> response, Result.Data<List<Article>> result) {
                IView.onGetArticleOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<List<Article>>> response, Result.Error error) {
                IView.onGetArticleError(error);
                return true;
            }

            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onGetArticleError(error);
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                IView.onGetArticleFinish();
            }
        });
    }

}
