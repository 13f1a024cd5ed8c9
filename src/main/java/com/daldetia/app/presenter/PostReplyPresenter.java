/*
 * Posts a reply to a target and passes the outcome to an IPostReplyView. postReply sends the
 * target id and type, a reply id, the content and the images through one queued Retrofit call.
 * CallbackAdapter hooks route success to onPostReplyOk. Both a server error and a call failure
 * route to onPostReplyError, and onFinish then signals the end of the request.
 */
package com.daldetia.app.presenter;

import android.app.Activity;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Reply;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.util.EntityUtils;
import com.daldetia.app.presenter.view.IPostReplyView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class PostReplyPresenter {
    private final Activity activity;
    private final IPostReplyView IView;

    public PostReplyPresenter(Activity activity, IPostReplyView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    /**
     * None of the boxed Integer or String arguments are checked here; they go to the service as
     * given. Only the image list is reshaped, into a single JSON array string by Gson.
     */
    public void postReply(
            String accessToken,
            Integer targetId,
            String targetType,
            Integer replyId,
            String content,
            ArrayList<String> images) {
        Call<Result.Data<Reply>> call = ApiClient.service.postReply
                (
                        accessToken,
                        targetId,
                        targetType,
                        replyId,
                        content,
                        EntityUtils.gson.toJson(images)
                );
        // The call runs asynchronously, so the caller learns the result only through the view
        // methods below.
        call.enqueue(new CallbackAdapter<Result.Data<Reply>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<Reply>> response, Result.Data<Reply> result) {
                IView.onPostReplyOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<Reply>> response, Result.Error error) {
                IView.onPostReplyError(error);
                return true;
            }

            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                // A call failure reuses the error path, so the view shows call failures and server
                // errors through the same method.
                IView.onPostReplyError(error);
                return true;
            }

            @Override
            public void onFinish() {
                // super.onFinish is kept ahead of the view notification so the adapter finishes
                // its own work before the view reacts.
                super.onFinish();
                IView.onPostReplyFinish();
            }
        });
    }
}
