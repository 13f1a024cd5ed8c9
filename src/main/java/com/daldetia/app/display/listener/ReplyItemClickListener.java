/*
 * Callback interface whose onClick method is handed the Reply that a clicked item refers to.
 */
package com.daldetia.app.display.listener;

import com.daldetia.app.model.entity.Reply;

public interface ReplyItemClickListener {
    void onClick(Reply reply);
}
