/*
 * Callbacks a view implements after posting a reply: the returned Reply, an error, or a finish
 * notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Reply;
import com.daldetia.app.model.entity.Result;

public interface IPostReplyView {
    void onPostReplyOk(Result.Data<Reply> result);

    void onPostReplyError(Result.Error error);

    void onPostReplyFinish();

}
