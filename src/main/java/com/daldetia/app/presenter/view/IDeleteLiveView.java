/*
 * Callbacks for deleting a live entry: a Boolean result, an error, or a finish notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Result;

public interface IDeleteLiveView {
    void onDeleteLiveOk(Result.Data<Boolean> result);

    void onDeleteLiveError(Result.Error error);

    void onDeleteLiveFinish();

}
