/*
 * Stand-in for the Xiaomi MiPush SDK, which is not served: push is an outside service, so the
 * client only remembers which user account is registered for pushes.
 * Written from the app's callers (UserShared), not from the SDK's code.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private static volatile String userAccount;

    private MiPushClient() {
    }

    public static void setUserAccount(Context context, String account, String category) {
        userAccount = account;
    }

    public static void unsetUserAccount(Context context, String account, String category) {
        if (account != null && account.equals(userAccount)) {
            userAccount = null;
        }
    }
}
