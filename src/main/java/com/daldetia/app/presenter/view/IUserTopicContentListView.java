/*
 * UserTopicContentListPresenter calls the Ok or the Error method for each request, then calls
 * Finish from its onFinish step.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.TopicContent;

import java.util.List;

public interface IUserTopicContentListView {
    void onGetUserTopicContentListOk(Result.Data<List<TopicContent>> result);

    void onGetUserTopicContentListError(Result.Error error);

    void onGetUserTopicContentListFinish();
}
