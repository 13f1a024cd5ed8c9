/*
 * UserReplyListPresenter calls the Ok or the Error method for each request, then calls Finish from
 * its onFinish.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.UserReply;

import java.util.List;

public interface IUserReplyListView {
    void onGetUserReplyListOk(Result.Data<List<UserReply>> result);

    void onGetUserReplyListError(Result.Error error);

    void onGetUserReplyListFinish();
}
