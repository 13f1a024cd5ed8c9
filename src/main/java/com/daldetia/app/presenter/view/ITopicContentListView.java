/*
 * Callbacks a view implements to get a list of topic contents: the wrapped TopicContent list, an
 * error, or a finish notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.TopicContent;

import java.util.List;

public interface ITopicContentListView {
    void onGetTopicListOk(Result.Data<List<TopicContent>> result);

    void onGetTopicListError(Result.Error error);

    void onGetTopicListFinish();
}
