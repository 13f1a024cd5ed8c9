/*
 * Sends a new live post to the server and hands the outcome to an IPostLiveView. postLive builds
 * the request from the access token, text and image list and queues it on a Retrofit Call. A
 * CallbackAdapter subclass then forwards a normal result, a server error or a call failure to the
 * matching view method, and reports the end of the request separately.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Live;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.util.EntityUtils;
import com.daldetia.app.presenter.view.IPostLiveView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class PostLivePresenter {
    private final Activity activity;
    private final IPostLiveView IView;

    public PostLivePresenter(@NonNull Activity activity, @NonNull IPostLiveView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    /**
     * Gson turns the image list into one JSON array string before it is sent, so a list of a.jpg
     * and b.jpg travels as the text ["a.jpg","b.jpg"].
     */
    public void postLive(String accessToken, String content, ArrayList<String> images) {
        Call<Result.Data<Live>> call = ApiClient.service.postLive
                (
                        accessToken,
                        content,
                        EntityUtils.gson.toJson(images)
                );
        // enqueue returns at once and the overrides below run later, so the view has not been
        // updated when postLive returns.
        call.enqueue(new CallbackAdapter<Result.Data<Live>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<Live>> response, Result.Data<Live> result) {
                IView.onPostLiveOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<Live>> response, Result.Error error) {
                IView.onPostLiveError(error);
                return true;
            }

            // A failed call goes to the same view error method as a server error; the view can
            // tell them apart only through the Result.Error it is given.
            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onPostLiveError(error);
                return true;
            }

            @Override
            public void onFinish() {
                // The adapter's own finish handling runs first, then the view is told the request
                // is over.
                super.onFinish();
                IView.onPostLiveFinish();
            }
        });
    }
}
