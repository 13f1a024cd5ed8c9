/*
 * Stand-in for the Xiaomi MiPush SDK, which is not served: the receiver the app extends.
 * Written from the app's callers (receiver/PushMessageReceiver), not from the SDK's code.
 *
 * A push is delivered by broadcasting an Intent to the app's receiver with the string extra
 * EXTRA_CONTENT ("content") holding the pass-through message (JSON); it reaches
 * onReceivePassThroughMessage. The stand-in raises no other callback.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushMessage message = new MiPushMessage(intent.getStringExtra(EXTRA_CONTENT));
        onReceivePassThroughMessage(context, message);
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
