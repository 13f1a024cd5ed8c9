/*
 * Loads one page of a user's topic contents from the API and hands the outcome to a view.
 * getUserTopicContentList builds the request and enqueues it, so it returns before any answer
 * arrives. The callback then reports a success or an error to IView, and onFinish sends a finish
 * notice after the adapter's own finish step.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.TopicContent;
import com.daldetia.app.presenter.view.IUserTopicContentListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UserTopicContentListPresenter {

    @NonNull
    private final Activity       activity;
    @NonNull
    private final IUserTopicContentListView IView;

    public UserTopicContentListPresenter(@NonNull Activity activity, @NonNull IUserTopicContentListView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    /**
     * userId, page and limit are passed straight to the service; nothing here checks them for null
     * or range.
     */
    public void getUserTopicContentList(Integer userId, Integer page, Integer limit)
    {
        Call<Result.Data<List<TopicContent>>> call = ApiClient.service.getUserTopicContentList(userId, page, limit);

        call.enqueue(new CallbackAdapter<Result.Data<List<TopicContent>>>()
        {
            @Override
            public boolean onResultOk(Response<Result.Data<List<TopicContent>>> response, Result.Data<List<TopicContent>> result)
            {
                IView.onGetUserTopicContentListOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<List<TopicContent>>> response, Result.Error error)
            {
                IView.onGetUserTopicContentListError(error);
                return true;
            }

            // A thrown call failure reaches the same view method as a server error, so the view
            // gets only the Result.Error, never the Throwable.
            @Override
            public boolean onCallException(Throwable t, Result.Error error)
            {
                IView.onGetUserTopicContentListError(error);
                return true;
            }

            @Override
            public void onFinish()
            {
                // super.onFinish runs first, so the adapter's finish handling is done before the
                // view hears the request is over.
                super.onFinish();
                IView.onGetUserTopicContentListFinish();
            }
        });


    }


}
