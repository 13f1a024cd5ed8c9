/*
 * Loads one reply by id and forwards the outcome to an IReplyDetailView. getReplyDetail creates
 * the service call with only the reply id, so no access token is sent. It queues the call, and
 * CallbackAdapter overrides pass a result to onGetReplyDetailOk. Both a server error and a call
 * failure go to onGetReplyDetailError, followed by onGetReplyDetailFinish.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Reply;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.presenter.view.IReplyDetailView;

import retrofit2.Call;
import retrofit2.Response;

public class ReplyDetailPresenter {
    private final Activity activity;
    private final IReplyDetailView IView;

    public ReplyDetailPresenter(@NonNull Activity activity, @NonNull IReplyDetailView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    /**
     * A boxed Integer is passed through without a null check, so any validation is left to the
     * caller or the service.
     */
    public void getReplyDetail(Integer replyId) {
        Call<Result.Data<Reply>> call = ApiClient.service.getReplyDetail
                (
                        replyId
                );
        // The request is asynchronous; the view methods are the only way the result comes back.
        call.enqueue(new CallbackAdapter<Result.Data<Reply>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<Reply>> response, Result.Data<Reply> result) {
                IView.onGetReplyDetailOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<Reply>> response, Result.Error error) {
                IView.onGetReplyDetailError(error);
                return true;
            }

            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onGetReplyDetailError(error);
                return true;
            }

            @Override
            public void onFinish() {
                // super.onFinish is called first so the adapter's handling completes before the
                // view's finish method.
                super.onFinish();
                IView.onGetReplyDetailFinish();
            }
        });
    }
}
