/*
 * Stand-in for the Xiaomi MiPush SDK, which is not served: a received push message.
 * Written from the app's callers (receiver/PushMessageReceiver), not from the SDK's code.
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    /** The pass-through payload (the app sends JSON); null when the push carried none. */
    public String getContent() {
        return content;
    }
}
