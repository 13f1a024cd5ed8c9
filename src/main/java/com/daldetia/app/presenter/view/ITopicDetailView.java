/*
 * Callbacks a view implements to get a topic's detail: the Topic, an error, or a finish notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.Topic;

public interface ITopicDetailView {
    void onGetTopicDetailOk(Result.Data<Topic> result);

    void onGetTopicDetailError(Result.Error error);

    void onGetTopicDetailFinish();
}
