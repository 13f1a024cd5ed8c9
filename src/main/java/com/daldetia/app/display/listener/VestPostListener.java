/*
 * Callback that receives the User to post as; DisplayHelper.vestPost calls it once that user is
 * known.
 */
package com.daldetia.app.display.listener;

import com.daldetia.app.model.entity.User;

public interface VestPostListener {
    void ok(User vest);
}
