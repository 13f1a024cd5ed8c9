/*
 * Deletes one piece of topic content on the server and reports the outcome to the held view. The
 * single method enqueues a new call carrying the id and the token read from UserShared at that
 * moment, sends the Boolean data of a success to onDeleteTopicContentOk, routes both onResultError
 * and onCallException to onDeleteTopicContentError, and calls onDeleteTopicContentFinish after the
 * base onFinish.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.view.IDeleteTopicContentView;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("unused")
public class DeleteTopicContentPresenter {
    private final Activity activity;
    private final IDeleteTopicContentView IView;

    public DeleteTopicContentPresenter(@NonNull Activity activity, @NonNull IDeleteTopicContentView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    /**
     * topicContentId is sent as the first argument of deleteTopicContent, together with the stored token.
     */
    public void deleteTopicContent(int topicContentId) {
        Call<Result.Data<Boolean>> call = ApiClient.service.deleteTopicContent(topicContentId, UserShared.getUserAccessToken(activity));
        // enqueue returns at once, so deleteTopicContent finishes before the server answers; the
        // outcome reaches the view only through the hooks below.
        call.enqueue(new CallbackAdapter<Result.Data<Boolean>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<Boolean>> response, Result.Data<Boolean> result) {
                IView.onDeleteTopicContentOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<Boolean>> response, Result.Error error) {
                IView.onDeleteTopicContentError(error);
                return true;
            }

            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onDeleteTopicContentError(error);
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                IView.onDeleteTopicContentFinish();
            }
        });
    }
}
