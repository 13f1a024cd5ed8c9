/*
 * Loads one page of a user's Live entries for the held view. getLiveList sends userId, the current
 * access token, page, limit and FIELDS, enqueues the call and forwards success to onGetLiveListOk,
 * both error paths to onGetLiveListError, and completion to onGetLiveListFinish after the base
 * onFinish.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Live;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.view.ILiveListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("unused")
public class LiveListPresenter {

    /**
     * Comma-separated list of seven field names, sent as the last argument of getLiveList.
     */
    public static final String FIELDS = "id,images,content,reply_count,like_count,is_like,create_time";

    private final Activity activity;
    private final ILiveListView IView;

    public LiveListPresenter(@NonNull Activity activity, @NonNull ILiveListView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    public void getLiveList(int userId, Integer page, Integer limit) {
        // The token sits second, between userId and page; the other requests here place it first,
        // after an id, or omit it, so each call follows its own service signature.
        Call<Result.Data<List<Live>>> call = ApiClient.service.getLiveList(userId, UserShared.getUserAccessToken(activity), page, limit, FIELDS);
        call.enqueue(new CallbackAdapter<Result.Data<List<Live>>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<List<Live>>> response, Result.Data<List<Live>> result) {
                IView.onGetLiveListOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<List<Live>>> response, Result.Error error) {
                IView.onGetLiveListError(error);
                return true;
            }

            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onGetLiveListError(error);
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                IView.onGetLiveListFinish();
            }
        });
    }
}
