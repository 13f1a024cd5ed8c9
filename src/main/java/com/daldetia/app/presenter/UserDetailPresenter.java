/*
 * Loads a user's details and reports them to an IUserDetailView, and offers a static helper that
 * saves the result locally. getUserDetail takes the access token from the stored user, falling
 * back to an empty string, and queues the service call. The overrides forward the outcome to the
 * view. updateUserToLocal builds a throwaway presenter whose view writes the returned user back
 * into UserShared.
 */
package com.daldetia.app.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.view.IUserDetailView;

import retrofit2.Call;
import retrofit2.Response;

public class UserDetailPresenter {
    /**
     * A Context is enough here, unlike the other presenters that take an Activity, because it is
     * used only for UserShared lookups.
     */
    private final Context context;
    private final IUserDetailView IView;

    public UserDetailPresenter(@NonNull Context context, @NonNull IUserDetailView IView) {
        this.context = context;
        this.IView = IView;
    }

    /**
     * The success callback replaces the stored user with result.getData(). Errors and the finish
     * signal are ignored, so a failed refresh leaves the stored user unchanged.
     */
    public static void updateUserToLocal(final Context context) {
        UserDetailPresenter presenter = new UserDetailPresenter(context, new IUserDetailView() {
            @Override
            public void onGetUserDetailOk(Result.Data<User> result) {
                UserShared.setUser(context, result.getData());
            }

            @Override
            public void onGetUserDetailError(Result.Error error) {

            }

            @Override
            public void onGetUserDetaiFinish() {

            }
        });
        // The user id passed is 0, used as is.
        presenter.getUserDetail(0);
    }

    /**
     * If no user is stored, an empty access token is sent along with the given id.
     */
    public void getUserDetail(Integer UserId) {
        String accessToken = "";
        User user = UserShared.getUser(context);
        if (user != null) {
            accessToken = user.getAccessToken();
        }
        Call<Result.Data<User>> call = ApiClient.service.getUserDetail(UserId, accessToken);
        // Queued asynchronously; the view methods are the only route for the result.
        call.enqueue(new CallbackAdapter<Result.Data<User>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<User>> response, Result.Data<User> result) {
                IView.onGetUserDetailOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<User>> response, Result.Error error) {
                IView.onGetUserDetailError(error);
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The finish method is called by the name it has in the view interface. Renaming
                // it requires changing both places.
                IView.onGetUserDetaiFinish();
            }

            // A call failure is reported through onGetUserDetailError, the same as a server error.
            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onGetUserDetailError(error);
                return true;
            }
        });
    }
}
