/*
 * Fetches one page of topics and passes it to an ITopicListView. getTopicList sends only page and
 * limit, with no access token. It queues the call, and the CallbackAdapter overrides hand a result
 * to onGetTopicListOk, send both server errors and call failures to onGetTopicListError, and close
 * with onGetTopicListFinish.
 */
package com.daldetia.app.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daldetia.app.model.api.ApiClient;
import com.daldetia.app.model.api.CallbackAdapter;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.Topic;
import com.daldetia.app.presenter.view.ITopicListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TopicListPresenter {
    private final Activity activity;
    private final ITopicListView IView;

    public TopicListPresenter(@NonNull Activity activity, @NonNull ITopicListView IView) {
        this.activity = activity;
        this.IView = IView;
    }

    /**
     * Each call fetches exactly the page and limit passed in; advancing through pages is the
     * caller's job.
     */
    public void getTopicList(Integer page, Integer limit) {
        Call<Result.Data<List<Topic>>> call = ApiClient.service.getTopicList(
                page,
                limit);
        // Queued, so getTopicList returns before any view method runs.
        call.enqueue(new CallbackAdapter<Result.Data<List<Topic>>>() {
            @Override
            public boolean onResultOk(Response<Result.Data<List<Topic>>> response, Result.Data<List<Topic>> result) {
                IView.onGetTopicListOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data<List<Topic>>> response, Result.Error error) {
                IView.onGetTopicListError(error);
                return true;
            }

            // Call failures and server errors share onGetTopicListError.
            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                IView.onGetTopicListError(error);
                return true;
            }

            @Override
            public void onFinish() {
                // The adapter's finish handling comes first, then the view's.
                super.onFinish();
                IView.onGetTopicListFinish();
            }
        });
    }
}
