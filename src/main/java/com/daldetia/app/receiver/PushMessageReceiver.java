/*
 * Receives Xiaomi push pass-through messages and parses their JSON content into a Push. For type
 * "message", it posts a notification when the notification setting is enabled. Tapping that
 * notification sends a broadcast carrying the push url, which MyMessageReceiver opens. The other
 * push callbacks are empty.
 */
package com.daldetia.app.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.daldetia.app.R;
import com.daldetia.app.model.entity.Push;
import com.daldetia.app.model.storage.SettingShared;
import com.daldetia.app.model.util.EntityUtils;

public class PushMessageReceiver extends com.xiaomi.mipush.sdk.PushMessageReceiver {

    /**
     * Rebuilt on each showNotification call, so it holds only the latest notification's settings.
     */
    NotificationCompat.Builder builder;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

        // Gson returns null for empty content, so nothing is shown then; malformed JSON throws
        // instead of returning null.
        Push push = EntityUtils.gson.fromJson(message.getContent(), Push.class);
        if (push != null) {

            // Types other than the two handled here fall through and are ignored.
            if (push.getType().equals("message")) { // 新消息

                if (SettingShared.isEnableNotification(context))
                    showNotification(context, push.getTitle(), push.getContent(), push.getUrl());
            } else if (push.getType().equals("update_user_info")) { // 用户个人资料更新
            }
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

    }

    public void showNotification(Context context, String title, String content, String url) {

        builder = new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.ic_launcher)
        .setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_ALL)
        .setContentTitle(title).setContentText(content);
        // Removes the notification from the shade once the user taps it.
        builder.setAutoCancel(true);

        // The url travels under EXTRA_URL, the same key MyMessageReceiver reads back.
        Intent intent = new  Intent(MyMessageReceiver.ACTION_PUSH_MESSAGE_CLICK);
        intent.putExtra(MyMessageReceiver.EXTRA_URL, url);

        // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one
        // PendingIntent, and its url extra is overwritten by the latest push.
        PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        NotificationManager notificationManager = (NotificationManager)context.getSystemService
        (Context.NOTIFICATION_SERVICE);

        // The fixed id 0 replaces any earlier notification, so only the newest push stays visible.
        notificationManager.notify(0, builder.build());
    }
}
