/*
 * Submits new content for a topic and reports the result to an IPostTopicContentView. postTopic
 * packs the topic id, text, images and access token into one service call, in the order the
 * service method takes them. It queues that call, and a CallbackAdapter subclass maps its outcomes
 * onto the view's ok, error and finish methods.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.TopicContent;
import com.daldetia.app.model.util.EntityUtils;
import com.daldetia.app.presenter.view.IPostTopicContentView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class PostTopicContentPresenter {
    private final Activity activity;
    private final IPostTopicContentView IView;

    public PostTopicContentPresenter(@NonNull Activity activity, @NonNull IPostTopicContentView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    /**
     * The token is the last parameter here and is passed last to the service as well. The images
     * become a JSON array string via Gson, for example ["x.png"] for a one-item list.
     */
    public void postTopic(int topicId, String content, ArrayList<String> images, String accessToken) {
        Call<Result.Data<TopicContent>> call = ApiClient.service.postTopicContent(
                topicId,
                content,
                EntityUtils.gson.toJson(images),
                accessToken);
        // Queued rather than executed, so postTopic returns before any view method runs.
        call.enqueue(new CallbackAdapter<Result.Data<TopicContent>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<TopicContent>> response, Result.Data<TopicContent> result) {
                IView.onPostTopicContentOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<TopicContent>> response, Result.Error error) {
                IView.onPostTopicContentError(error);
                return true;
            }

            // A failed call is reported through onPostTopicContentError, the same method used for
            // a server error.
            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onPostTopicContentError(error);
                return true;
            }

            @Override
            public void onFinish() {
                // The adapter's finish logic runs before the view is told the request has ended.
                super.onFinish();
                IView.onPostTopicContentFinish();
            }
        });
    }
}
