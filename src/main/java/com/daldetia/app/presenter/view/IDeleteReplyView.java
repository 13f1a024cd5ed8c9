/*
 * Callbacks for deleting a reply: a Boolean result, an error, or a finish notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Result;

public interface IDeleteReplyView {
    void onDeleteReplyOk(Result.Data<Boolean> result);

    void onDeleteReplyError(Result.Error error);

    void onDeleteReplyFinish();

}
