/*
 * Asks the server to delete one reply and reports back to the held view. deleteReply builds the
 * call from the reply id and the current access token, enqueues it, passes the Boolean result to
 * onDeleteReplyOk, sends both server errors and call exceptions to onDeleteReplyError, and ends
 * with onDeleteReplyFinish after the base onFinish.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.view.IDeleteReplyView;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("unused")
public class DeleteReplyPresenter {

    private final Activity activity;
    private final IDeleteReplyView IView;

    public DeleteReplyPresenter(@NonNull Activity activity, @NonNull IDeleteReplyView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    public void deleteReply(int replyId) {
        Call<Result.Data<Boolean>> call = ApiClient.service.deleteReply(replyId, UserShared.getUserAccessToken(activity));
        call.enqueue(new CallbackAdapter<Result.Data<Boolean>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<Boolean>> response, Result.Data<Boolean> result) {
                IView.onDeleteReplyOk(result);
                return true;
            }

            // The error hooks and the success hook all return true; how that value is used is
            // decided in CallbackAdapter.
            @Override
            public boolean onResultError(Response<Result.Data<Boolean>> response, Result.Error error) {
                IView.onDeleteReplyError(error);
                return true;
            }

            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onDeleteReplyError(error);
                return true;
            }

            @Override
            public void onFinish() {
                // super.onFinish() runs before the view is told, so the adapter's own finish work
                // is done first.
                super.onFinish();
                IView.onDeleteReplyFinish();
            }
        });
    }

}
