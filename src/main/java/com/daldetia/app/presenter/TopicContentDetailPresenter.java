/*
 * Loads one piece of topic content and reports it to an ITopicContentDetailView.
 * getTopicContentDetail reads the user's access token from UserShared using the stored activity
 * and sends it with the content id. It queues the call, and CallbackAdapter overrides forward a
 * result or an error to the view, then signal completion.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.TopicContent;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.view.ITopicContentDetailView;

import retrofit2.Call;
import retrofit2.Response;

public class TopicContentDetailPresenter {
    private final Activity activity;
    private final ITopicContentDetailView IView;

    public TopicContentDetailPresenter(@NonNull Activity activity, @NonNull ITopicContentDetailView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    /**
     * The token is read from UserShared on every call rather than cached. A login or logout
     * between two calls therefore changes what the next request sends.
     */
    public void getTopicContentDetail(Integer topicContentId) {
        // The activity field is what gives access to UserShared here, so the presenter needs the
        // activity it was built with.
        Call<Result.Data<TopicContent>> call = ApiClient.service.getTopicContentDetail(
                topicContentId,
                UserShared.getUserAccessToken(activity));
        // Queued asynchronously; the outcome reaches the caller only through the view methods.
        call.enqueue(new CallbackAdapter<Result.Data<TopicContent>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<TopicContent>> response, Result.Data<TopicContent> result) {
                IView.onGetTopicContentDetailOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<TopicContent>> response, Result.Error error) {
                IView.onGetTopicContentDetailError(error);
                return true;
            }

            // A failed call and a server error both end in onGetTopicContentDetailError.
            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onGetTopicContentDetailError(error);
                return true;
            }

            @Override
            public void onFinish() {
                // The adapter finishes its own handling before onGetTopicContentDetailFinish runs.
                super.onFinish();
                IView.onGetTopicContentDetailFinish();
            }
        });
    }
}
