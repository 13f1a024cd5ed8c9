/*
 * Callbacks a view implements to get a live entry's detail: the Live, an error, or a finish
 * notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Live;
import com.daldetia.app.model.entity.Result;

public interface ILiveDetailView {
    void onGetLiveDetailOk(Result.Data<Live> result);

    void onGetLiveDetailError(Result.Error error);

    void onGetLiveDetailFinish();
}
