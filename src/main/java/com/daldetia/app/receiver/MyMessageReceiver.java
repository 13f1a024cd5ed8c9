/*
 * Handles the broadcast sent when a push notification is tapped: it reads the url extra set by
 * PushMessageReceiver.showNotification and passes it to DisplayHelper.openURL.
 */
package com.daldetia.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daldetia.app.display.util.DisplayHelper;

/**
 * 接收推送消息，一般是点击事件
 * 广播：根据url打开相应页面
 */
public class MyMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE_CLICK = "com.daldetia.app.PushMessageClick";
    public static final String EXTRA_URL = "url";

    @Override
    public void onReceive(final Context context, Intent intent) {

        // The url is null if the intent lacks the extra, and it is passed on unchecked.
        String url = intent.getStringExtra(EXTRA_URL);
        DisplayHelper.openURL(context, url);
    }
}
