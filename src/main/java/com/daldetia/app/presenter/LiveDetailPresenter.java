/*
 * Loads the detail of one Live for the held view. getLiveDetail sends the id with the current
 * access token, enqueues a fresh call and routes the outcome: success data to onGetLiveDetailOk, a
 * server error or call exception to onGetLiveDetailError, and completion to onGetLiveDetailFinish
 * after the base onFinish. Unlike the list presenters with FIELDS, no field list is sent.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Live;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.view.ILiveDetailView;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("unused")
public class LiveDetailPresenter {

    private final Activity activity;
    private final ILiveDetailView IView;

    public LiveDetailPresenter(@NonNull Activity activity, @NonNull ILiveDetailView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    /**
     * liveId is an Integer and goes to the service unchanged.
     */
    public void getLiveDetail(Integer liveId) {
        Call<Result.Data<Live>> call = ApiClient.service.getLiveDetail(liveId, UserShared.getUserAccessToken(activity));
        call.enqueue(new CallbackAdapter<Result.Data<Live>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<Live>> response, Result.Data<Live> result) {
                IView.onGetLiveDetailOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<Live>> response, Result.Error error) {
                IView.onGetLiveDetailError(error);
                return true;
            }

            // A call exception reaches the view through the same error method as a server error,
            // so the view gets only the Result.Error, not the Throwable.
            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onGetLiveDetailError(error);
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                IView.onGetLiveDetailFinish();
            }
        });
    }
}
