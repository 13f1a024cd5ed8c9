/*
 * Loads a topic with one page of its data and reports it to an ITopicDetailView. getTopicDetail
 * combines the topic id, paging values and the access token read from UserShared through the
 * stored activity into one service call. It queues the call, and CallbackAdapter overrides map its
 * outcomes to the view's ok, error and finish methods.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.Topic;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.view.ITopicDetailView;

import retrofit2.Call;
import retrofit2.Response;

public class TopicDetailPresenter {
    private final Activity activity;
    private final ITopicDetailView IView;

    public TopicDetailPresenter(@NonNull Activity activity, @NonNull ITopicDetailView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    /**
     * The token is fetched per call, and page and limit are forwarded as given. Requesting page 2
     * with limit 20 sends exactly 2 and 20, with no paging state kept here.
     */
    public void getTopicDetail(Integer topicId, Integer page, Integer limit) {
        Call<Result.Data<Topic>> call = ApiClient.service.getTopicDetail(
                topicId,
                UserShared.getUserAccessToken(activity),
                page,
                limit);
        // The call is asynchronous; the view receives the result later.
        call.enqueue(new CallbackAdapter<Result.Data<Topic>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<Topic>> response, Result.Data<Topic> result) {
                IView.onGetTopicDetailOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<Topic>> response, Result.Error error) {
                IView.onGetTopicDetailError(error);
                return true;
            }

            // A call failure uses the same error method as a server error.
            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onGetTopicDetailError(error);
                return true;
            }

            @Override
            public void onFinish() {
                // super.onFinish runs before the view's finish method.
                super.onFinish();
                IView.onGetTopicDetailFinish();
            }
        });
    }
}
