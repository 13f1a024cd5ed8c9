/*
 * Two separate callback sets for a view: like and collect each report a Boolean result, an error,
 * or a finish notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Result;

public interface IRsView {

    void onLikeOk(Result.Data<Boolean> result);

    void onLikeError(Result.Error error);

    void onLikeFinish();

    void onCollectOk(Result.Data<Boolean> result);

    void onCollectError(Result.Error error);

    void onCollectFinish();

}
