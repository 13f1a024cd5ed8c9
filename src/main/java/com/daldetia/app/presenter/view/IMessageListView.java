/*
 * Callbacks a view implements to get a list of messages: the wrapped Message list, an error, or a
 * finish notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Message;
import com.daldetia.app.model.entity.Result;

import java.util.List;

public interface IMessageListView {
    void onGetMessageListOk(Result.Data<List<Message>> result);

    void onGetMessageListError(Result.Error error);

    void onGetMessageListFinish();
}
