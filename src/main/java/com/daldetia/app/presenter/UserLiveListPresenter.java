/*
 * Fetches one page of user live entries and passes it to an IUserLiveListView. getUserLiveList
 * sends only page and limit to the service and queues the call. CallbackAdapter overrides deliver
 * the list result to onGetUserLiveListOk, route both server errors and call failures to
 * onGetUserLiveListError, and finish with onGetUserLiveListFinish.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.UserLive;
import com.daldetia.app.presenter.view.IUserLiveListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UserLiveListPresenter {
    private final Activity activity;
    private final IUserLiveListView IView;

    public UserLiveListPresenter(@NonNull Activity activity, @NonNull IUserLiveListView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    /**
     * No access token or paging state is involved. Each call asks for the given page and limit, so
     * loading more means the caller passes the next page number.
     */
    public void getUserLiveList(Integer page, Integer limit) {
        Call<Result.Data<List<UserLive>>> call = ApiClient.service.getUserLiveList
                (
                        page,
                        limit
                );
        // The request runs asynchronously, so this method returns before the view is updated.
        call.enqueue(new CallbackAdapter<Result.Data<List<UserLive>>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<List<UserLive>>> response, Result.Data<List<UserLive>> result) {
                IView.onGetUserLiveListOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<List<UserLive>>> response, Result.Error error) {
                IView.onGetUserLiveListError(error);
                return true;
            }

            // A failed call and a server error reach the view through one method.
            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onGetUserLiveListError(error);
                return true;
            }

            @Override
            public void onFinish() {
                // super.onFinish runs before the view is told the request is done.
                super.onFinish();
                IView.onGetUserLiveListFinish();
            }
        });
    }
}
