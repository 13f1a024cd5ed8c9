/*
 * Callbacks a view implements for a login attempt: the resulting User, an error, or a finish
 * notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;

public interface ILoginView {
    void onLoginOk(Result.Data<User> result);

    void onLoginError(Result.Error error);

    void onLoginFinish();

}
