/*
 * Callbacks a view implements to get a list of topics: the wrapped Topic list, an error, or a
 * finish notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.Topic;

import java.util.List;

public interface ITopicListView {
    void onGetTopicListOk(Result.Data<List<Topic>> result);

    void onGetTopicListError(Result.Error error);

    void onGetTopicListFinish();
}
