/*
 * Callbacks a view implements to get the collect list: the wrapped Collect list, an error, or a
 * finish notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Collect;
import com.daldetia.app.model.entity.Result;

import java.util.List;

public interface ICollectListView {
    void onGetCollectListOk(Result.Data<List<Collect>> result);

    void onGetCollectListError(Result.Error error);

    void onGetCollectListFinish();
}
