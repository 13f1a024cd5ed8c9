/*
 * Deletes one Live on the server for the held view. deleteLive sends the id with the token from
 * UserShared, enqueues the call and reports through the view: the Boolean result data on success,
 * one shared error method for server errors and call exceptions, and a finish call after the base
 * onFinish.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.view.IDeleteLiveView;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("unused")
public class DeleteLivePresenter {

    private final Activity activity;
    private final IDeleteLiveView IView;

    public DeleteLivePresenter(@NonNull Activity activity, @NonNull IDeleteLiveView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    public void deleteLive(int liveId) {
        // The token is read at call time, so a user who signs in or out between calls changes what
        // the next request carries.
        Call<Result.Data<Boolean>> call = ApiClient.service.deleteLive(liveId, UserShared.getUserAccessToken(activity));
        call.enqueue(new CallbackAdapter<Result.Data<Boolean>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<Boolean>> response, Result.Data<Boolean> result) {
                IView.onDeleteLiveOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<Boolean>> response, Result.Error error) {
                IView.onDeleteLiveError(error);
                return true;
            }

            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onDeleteLiveError(error);
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                IView.onDeleteLiveFinish();
            }
        });
    }
}
