/*
 * Callbacks a view implements to get a list of live entries: the wrapped list, an error, or a
 * finish notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Live;
import com.daldetia.app.model.entity.Result;

import java.util.List;

public interface ILiveListView {
    void onGetLiveListOk(Result.Data<List<Live>> result);

    void onGetLiveListError(Result.Error error);

    void onGetLiveListFinish();
}
