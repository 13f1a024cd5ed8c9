/*
 * Signs a user in through the login endpoint and reports back to the held view. qqLogin sends the
 * fixed "qq" literal as the first argument, followed by the open id, nickname and avatar, enqueues
 * the call, and passes the returned User data to onLoginOk, errors of either kind to onLoginError,
 * and completion to onLoginFinish after the base onFinish.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.presenter.view.ILoginView;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("unused")
public class LoginPresenter {

    private final Activity activity;
    private final ILoginView IView;

    public LoginPresenter(@NonNull Activity activity, @NonNull ILoginView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    /**
     * Nothing in this presenter stores the returned user or its token.
     */
    public void qqLogin(String qqOpenId, String nickname, String avatar) {
        Call<Result.Data<User>> call = ApiClient.service.login("qq", qqOpenId, nickname, avatar);
        call.enqueue(new CallbackAdapter<Result.Data<User>>() {

            @Override
            public boolean onResultOk(Response<Result.Data<User>> response, Result.Data<User> result) {
                IView.onLoginOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<User>> response, Result.Error error) {
                IView.onLoginError(error);
                return true;
            }

            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onLoginError(error);
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                IView.onLoginFinish();
            }
        });
    }
}
