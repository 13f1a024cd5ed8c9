/*
 * Loads one page of a user's replies from the API and hands the outcome to a view.
 * getUserReplyList builds the request and enqueues it, so it returns before any answer arrives.
 * The callback then passes a success or an error to IView, and onFinish sends a finish notice
 * after the adapter's own finish step.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.UserReply;
import com.daldetia.app.presenter.view.IUserReplyListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UserReplyListPresenter {

    @NonNull
    private final Activity       activity;
    @NonNull
    private final IUserReplyListView IView;

    public UserReplyListPresenter(@NonNull Activity activity, @NonNull IUserReplyListView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    /**
     * userId, page and limit go to the service unchanged, next to the fixed "user_replies"
     * argument; nothing here checks them for null or range.
     */
    public void getUserReplyList(Integer userId, Integer page, Integer limit)
    {
        Call<Result.Data<List<UserReply>>> call = ApiClient.service.getUserReplyList("user_replies", userId, page, limit);

        call.enqueue(new CallbackAdapter<Result.Data<List<UserReply>>>()
        {
            @Override
            public boolean onResultOk(Response<Result.Data<List<UserReply>>> response, Result.Data<List<UserReply>> result)
            {
                IView.onGetUserReplyListOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<List<UserReply>>> response, Result.Error error)
            {
                IView.onGetUserReplyListError(error);
                return true;
            }

            // A thrown call failure goes to the same view method as a server error, so the view
            // gets only the Result.Error, never the Throwable.
            @Override
            public boolean onCallException(Throwable t, Result.Error error)
            {
                IView.onGetUserReplyListError(error);
                return true;
            }

            @Override
            public void onFinish()
            {
                // super.onFinish runs first, so the adapter's finish handling is done before the
                // view hears the request is over.
                super.onFinish();
                IView.onGetUserReplyListFinish();
            }
        });


    }


}
