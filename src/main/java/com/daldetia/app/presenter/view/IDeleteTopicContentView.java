/*
 * Callbacks for deleting a topic content: a Boolean result, an error, or a finish notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Result;

public interface IDeleteTopicContentView {
    void onDeleteTopicContentOk(Result.Data<Boolean> result);

    void onDeleteTopicContentError(Result.Error error);

    void onDeleteTopicContentFinish();

}
