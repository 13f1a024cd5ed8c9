/*
 * Round-trips a user through UserShared. Nothing is stored at first, and a user parsed from JSON
 * comes back with its fields and nested vests. Its token can be read on its own, and clearing
 * returns to the empty state.
 */
package com.daldetia.app.model;

import com.daldetia.app.App;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.model.util.EntityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UserSharedTest {

    @Test
    public void storesAndClearsTheUser() {
        assertNull(UserShared.getUser(App.getContext()));
        // With no stored user, the token lookup gives an empty string rather than null.
        assertEquals("", UserShared.getUserAccessToken(App.getContext()));

        User user = EntityUtils.gson.fromJson(
                "{\"id\":7,\"nickname\":\"A\",\"access_token\":\"t7\",\"is_manager\":true,\"vests\":[{\"id\":8,\"access_token\":\"t8\"}]}",
                User.class);
        UserShared.setUser(App.getContext(), user);
        User stored = UserShared.getUser(App.getContext());
        assertEquals(7, stored.getId());
        assertEquals("A", stored.getNickname());
        // The vest's own token survives storage, so nested users are kept along with their parent.
        assertEquals("t8", stored.getVests().get(0).getAccessToken());
        assertEquals("t7", UserShared.getUserAccessToken(App.getContext()));

        UserShared.clearUser(App.getContext());
        assertNull(UserShared.getUser(App.getContext()));
        assertEquals("", UserShared.getUserAccessToken(App.getContext()));
    }
}
