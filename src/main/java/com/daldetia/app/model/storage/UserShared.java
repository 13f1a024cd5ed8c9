/*
 * Stores the signed-in User as one object and keeps the MiPushClient user account in step with it:
 * setUser registers the user's id as the account, and clearUser unregisters it before clearing the
 * store. getUserAccessToken is the read path the presenters use to attach a token to requests.
 */
package com.daldetia.app.model.storage;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.daldetia.app.model.entity.User;

@SuppressWarnings("unused")
public final class UserShared {

    private static final String TAG = "UserShared";

    private static final String KEY_DATA = "data";

    private UserShared() {
    }

    public static void setUser(Context context, User user) {
        // user must not be null, since getId() is called on it after the write.
        SharedWrapper.with(context, TAG).setObject(KEY_DATA, user);
        MiPushClient.setUserAccount(context, String.valueOf(user.getId()), null);
    }

    public static void clearUser(Context context) {
        // 这里需要先取出用户信息 再注销小米推送服务（因为要用到用户id）
        User user = getUser(context);
        // With no stored user, neither the push account nor the store is touched.
        if (user != null) {
            MiPushClient.unsetUserAccount(context, String.valueOf(user.getId()), null);
            SharedWrapper.with(context, TAG).clear();
        }
    }

    public static User getUser(Context context) {
        return SharedWrapper.with(context, TAG).getObject(KEY_DATA, User.class);
    }


    public static String getUserAccessToken(Context context) {
        User user = getUser(context);
        // With no stored user, the empty string is returned instead of null.
        return user != null ? user.getAccessToken() : "";
    }

}
