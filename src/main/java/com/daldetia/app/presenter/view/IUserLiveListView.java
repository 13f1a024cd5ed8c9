/*
 * Callbacks a view implements to get a user's live list: the wrapped UserLive list, an error, or a
 * finish notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.UserLive;

import java.util.List;

public interface IUserLiveListView {
    void onGetUserLiveListOk(Result.Data<List<UserLive>> result);

    void onGetUserLiveListError(Result.Error error);

    void onGetUserLiveListFinish();
}
