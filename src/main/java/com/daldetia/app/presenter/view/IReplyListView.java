/*
 * Callbacks a view implements to get a list of replies: the wrapped Reply list, an error, or a
 * finish notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Reply;
import com.daldetia.app.model.entity.Result;

import java.util.List;

public interface IReplyListView {
    void onGetReplyListOk(Result.Data<List<Reply>> result);

    void onGetReplyListError(Result.Error error);

    void onGetReplyListFinish();
}
