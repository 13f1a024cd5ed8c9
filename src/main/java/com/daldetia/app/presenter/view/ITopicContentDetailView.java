/*
 * Callbacks a view implements to get a topic content's detail: the TopicContent, an error, or a
 * finish notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.TopicContent;

public interface ITopicContentDetailView {
    void onGetTopicContentDetailOk(Result.Data<TopicContent> result);

    void onGetTopicContentDetailError(Result.Error error);

    void onGetTopicContentDetailFinish();
}
