/*
 * Sends like and collect actions for a target and reports each outcome to an IRsView. like and
 * collect build separate service calls from the same three values: target id, target type and
 * access token. Each call is queued on its own, and its CallbackAdapter maps the Boolean result,
 * an error or a call failure onto that action's view methods. No state is shared between the two
 * requests. A like and a collect may therefore be in flight at once, and each ends with its own
 * finish callback.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.presenter.view.IRsView;

import retrofit2.Call;
import retrofit2.Response;

public class RsPresenter {
    private final Activity activity;
    private final IRsView IView;

    public RsPresenter(@NonNull Activity activity, @NonNull IRsView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    /**
     * Only the like call is made here; the Boolean carried in the result is passed to the view
     * untouched for it to interpret.
     */
    public void like(Integer targetId, String targetType, String accessToken) {
        Call<Result.Data<Boolean>> call = ApiClient.service.like
                (
                        targetId,
                        targetType,
                        accessToken
                );
        // The request is asynchronous, so like returns before onLikeOk or onLikeError is called.
        call.enqueue(new CallbackAdapter<Result.Data<Boolean>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<Boolean>> response, Result.Data<Boolean> result) {
                IView.onLikeOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<Boolean>> response, Result.Error error) {
                IView.onLikeError(error);
                return true;
            }

            // A failed call is folded into onLikeError, the same method used for a server error.
            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onLikeError(error);
                return true;
            }

            @Override
            public void onFinish() {
                // super.onFinish runs first, then onLikeFinish.
                super.onFinish();
                IView.onLikeFinish();
            }
        });
    }

    /**
     * Same shape as like but calls the collect endpoint and reports through the collect-specific
     * view methods, so the view can track both actions separately.
     */
    public void collect(Integer targetId, String targetType, String accessToken) {
        Call<Result.Data<Boolean>> call = ApiClient.service.collect
                (
                        targetId,
                        targetType,
                        accessToken
                );
        call.enqueue(new CallbackAdapter<Result.Data<Boolean>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<Boolean>> response, Result.Data<Boolean> result) {
                IView.onCollectOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<Boolean>> response, Result.Error error) {
                IView.onCollectError(error);
                return true;
            }

            // A call failure is reported through onCollectError, the same method as a server
            // error.
            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onCollectError(error);
                return true;
            }

            @Override
            public void onFinish() {
                // The adapter's finish step precedes onCollectFinish.
                super.onFinish();
                IView.onCollectFinish();
            }
        });
    }
}
