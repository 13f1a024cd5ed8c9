/*
 * Loads one page of a user's collected items for the held view. getCollectList sends userId, page
 * and limit, with no token and no field list, enqueues the call, then forwards success to
 * onGetCollectListOk, a server error or call exception to onGetCollectListError, and completion to
 * onGetCollectListFinish once the base onFinish has run.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Collect;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.presenter.view.ICollectListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("unused")
public class CollectListPresenter {

    private final Activity activity;
    private final ICollectListView IView;

    public CollectListPresenter(@NonNull Activity activity, @NonNull ICollectListView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    public void getCollectList(Integer userId, Integer page, Integer limit) {
        // A new Call per invocation, since a Retrofit Call can run once; calling again while a
        // request is pending starts a second request, and both report to the same view.
        Call<Result.Data<List<Collect>>> call = ApiClient.service.getCollectList(userId, page, limit);
        call.enqueue(new CallbackAdapter<Result.Data<List<Collect>>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<List<Collect>>> response, Result.Data<List<Collect>> result) {
                IView.onGetCollectListOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<List<Collect>>> response, Result.Error error) {
                IView.onGetCollectListError(error);
                return true;
            }

            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onGetCollectListError(error);
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                IView.onGetCollectListFinish();
            }
        });
    }
}
