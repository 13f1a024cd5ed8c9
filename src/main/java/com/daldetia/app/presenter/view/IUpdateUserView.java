/*
 * Callbacks a view implements after updating a user: the returned User, an error, or a finish
 * notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;

public interface IUpdateUserView {
    void onUpdateUserOk(Result.Data<User> result);

    void onUpdateUserError(Result.Error error);

    void onUpdateUserFinish();

}
