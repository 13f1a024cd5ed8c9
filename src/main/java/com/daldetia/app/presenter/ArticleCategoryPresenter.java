/*
 * Fetches the article category list for the view it holds: getArticleCategories builds a new
 * Retrofit call from ApiClient.service, enqueues it and maps each CallbackAdapter hook to a view
 * method. A success goes to onGetArticleCategoriesOk, a server-side error and a call exception
 * both go to the same error method, and onFinish runs the adapter's own finish step before telling
 * the view. Unlike the other presenters here, its error hooks return the base class's result
 * rather than true.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.ArticleCategory;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.presenter.view.IArticleCategoryView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Presenter一般都会持有一个View 因为对于哪个View自己是可以知道的
 */

@SuppressWarnings("unused")
public class ArticleCategoryPresenter {

    private final Activity activity;
    private final IArticleCategoryView IView;

    public ArticleCategoryPresenter(@NonNull Activity activity, @NonNull IArticleCategoryView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    public void getArticleCategories() {

        // A fresh call is built on each invocation because a Retrofit Call can be enqueued only
        // once; enqueue returns at once.
        Call<Result.Data<List<ArticleCategory>>> call = ApiClient.service.getArticleCategoryList();
        call.enqueue(new CallbackAdapter<Result.Data<List<ArticleCategory>>>() {

            @Override
            public boolean onResultOk(Response<Result.Data<List<ArticleCategory>>> response, Result.Data<List<ArticleCategory>> result) {
                IView.onGetArticleCategoriesOk(result);
                return true;
            }

            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onGetActicleCategoriesError(error);
                return super.onCallException(t, error);
            }

            @Override
            public boolean onResultError(Response<Result.Data<List<ArticleCategory>>> response, Result.Error error) {
                IView.onGetActicleCategoriesError(error);
                return super.onResultError(response, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                IView.onGetActicleCategoriesFinish();
            }
        });
    }
}
