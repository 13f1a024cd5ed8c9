/*
 * Fetches one page of replies for a target and passes it to an IReplyListView. getReplyList sends
 * the target id, target type, page and limit to the service and queues the call. Overridden
 * CallbackAdapter hooks deliver the list result or an error to the view and then signal the end of
 * the request.
 */
package com.daldetia.app.presenter;

import android.app.Activity;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Reply;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.presenter.view.IReplyListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ReplyListPresenter {
    private final Activity activity;
    private final IReplyListView IView;

    public ReplyListPresenter(Activity activity, IReplyListView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    /**
     * No paging state is kept here: each call asks for exactly the page and limit given. To load
     * page 3 after page 2, the caller must pass 3 itself.
     */
    public void getReplyList(Integer targetId, String targetType, Integer page, Integer limit) {
        Call<Result.Data<List<Reply>>> call = ApiClient.service.getReplyList
                (
                        targetId,
                        targetType,
                        page,
                        limit
                );
        // The call is queued, so results arrive later through the view methods rather than as a
        // return value.
        call.enqueue(new CallbackAdapter<Result.Data<List<Reply>>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<List<Reply>>> response, Result.Data<List<Reply>> result) {
                IView.onGetReplyListOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<List<Reply>>> response, Result.Error error) {
                IView.onGetReplyListError(error);
                return true;
            }

            // A failed call and a server error both reach onGetReplyListError.
            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onGetReplyListError(error);
                return true;
            }

            @Override
            public void onFinish() {
                // The adapter's finish step runs before the view's finish method.
                super.onFinish();
                IView.onGetReplyListFinish();
            }
        });
    }
}
