/*
 * Keeps one boolean notification switch in the store SharedWrapper opens under TAG; the getter and
 * setter share KEY_ENABLE_NOTIFICATION.
 */
package com.daldetia.app.model.storage;

import android.content.Context;
import android.support.annotation.NonNull;

@SuppressWarnings("unused")
public final class SettingShared {

    private static final String TAG = "SettingShared";

    private static final String KEY_ENABLE_NOTIFICATION = "enable_notification";

    private SettingShared() {

    }

    public static boolean isEnableNotification(@NonNull Context context) {
        // true is passed as the default value for a key that has not been set.
        return SharedWrapper.with(context, TAG).getBoolean(KEY_ENABLE_NOTIFICATION, true);
    }

    public static void setEnableNotification(@NonNull Context context, boolean enable) {
        SharedWrapper.with(context, TAG).setBoolean(KEY_ENABLE_NOTIFICATION, enable);
    }
}
