/*
 * Callbacks a view implements to get a user's detail: the User, an error, or a finish notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;

public interface IUserDetailView {
    void onGetUserDetailOk(Result.Data<User> result);

    void onGetUserDetailError(Result.Error error);

    void onGetUserDetaiFinish();
}
