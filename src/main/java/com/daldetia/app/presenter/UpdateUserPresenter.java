/*
 * Sends a new avatar value for the current user and reports the result to an IUpdateUserView.
 * updateUser takes the user id and access token from the user saved in UserShared, then queues one
 * update call. CallbackAdapter overrides forward the returned user or an error to the view and
 * signal when the request ends.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.view.IUpdateUserView;

import retrofit2.Call;
import retrofit2.Response;

public class UpdateUserPresenter {
    private final Activity activity;
    private final IUpdateUserView IView;

    public UpdateUserPresenter(@NonNull Activity activity, @NonNull IUpdateUserView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    /**
     * The defaults below are what the request carries when no user is stored: an empty token and
     * an id of 0, sent as they stand.
     */
    public void updateUser(String avatar) {
        String accessToken = "";
        int UserId = 0;
        // The user is read fresh on each call, so the id and token always match what is stored at
        // that moment.
        User user = UserShared.getUser(activity);
        if (user != null) {
            accessToken = user.getAccessToken();
            UserId = user.getId();
        }
        Call<Result.Data<User>> call = ApiClient.service.updateUser(
                UserId,
                accessToken,
                avatar);
        // The call runs asynchronously; results come back only through the view methods.
        call.enqueue(new CallbackAdapter<Result.Data<User>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<User>> response, Result.Data<User> result) {
                IView.onUpdateUserOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<User>> response, Result.Error error) {
                IView.onUpdateUserError(error);
                return true;
            }

            // The order in which these overrides are declared has no effect; the adapter decides
            // when each is invoked.
            @Override
            public void onFinish() {
                super.onFinish();
                IView.onUpdateUserFinish();
            }

            // A call failure is passed to onUpdateUserError, just like a server error.
            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onUpdateUserError(error);
                return true;
            }
        });
    }
}
