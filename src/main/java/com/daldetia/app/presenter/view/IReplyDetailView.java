/*
 * Callbacks a view implements to get a reply's detail: the Reply, an error, or a finish notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Reply;
import com.daldetia.app.model.entity.Result;

public interface IReplyDetailView {
    void onGetReplyDetailOk(Result.Data<Reply> result);

    void onGetReplyDetailError(Result.Error error);

    void onGetReplyDetailFinish();
}
