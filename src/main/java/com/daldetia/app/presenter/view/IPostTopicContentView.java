/*
 * Callbacks a view implements after posting a topic content: the returned TopicContent, an error,
 * or a finish notice.
 */
package com.daldetia.app.presenter.view;

import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.TopicContent;

public interface IPostTopicContentView {
    void onPostTopicContentOk(Result.Data<TopicContent> result);

    void onPostTopicContentError(Result.Error error);

    void onPostTopicContentFinish();

}
