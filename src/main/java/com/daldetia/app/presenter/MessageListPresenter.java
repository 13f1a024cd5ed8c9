/*
 * Loads one page of messages for the held view. getMessageList sends the access token read from
 * UserShared, then page and limit, enqueues the call, and forwards success to onGetMessageListOk,
 * server errors and call exceptions to onGetMessageListError, and completion to
 * onGetMessageListFinish after the base onFinish.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Message;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.view.IMessageListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("unused")
public class MessageListPresenter {

    private final Activity activity;
    private final IMessageListView IView;

    public MessageListPresenter(@NonNull Activity activity, @NonNull IMessageListView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    public void getMessageList(Integer page, Integer limit) {
        // No user id is sent, only the token; with no stored user that token is the empty string.
        Call<Result.Data<List<Message>>> call = ApiClient.service.getMessageList(UserShared.getUserAccessToken(activity), page, limit);
        call.enqueue(new CallbackAdapter<Result.Data<List<Message>>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<List<Message>>> response, Result.Data<List<Message>> result) {
                IView.onGetMessageListOk(result);
                return true;
            }

            // Each hook returns true, as in the other presenters here except
            // ArticleCategoryPresenter, which returns the base result from its error hooks.
            @Override
            public boolean onResultError(Response<Result.Data<List<Message>>> response, Result.Error error) {
                IView.onGetMessageListError(error);
                return true;
            }

            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onGetMessageListError(error);
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                IView.onGetMessageListFinish();
            }
        });
    }

}
