/*
 * Callbacks a view implements after posting a live entry: the created Live, an error, or a finish
 * notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Live;
import com.daldetia.app.model.entity.Result;

public interface IPostLiveView {
    void onPostLiveOk(Result.Data<Live> result);

    void onPostLiveError(Result.Error error);

    void onPostLiveFinish();

}
