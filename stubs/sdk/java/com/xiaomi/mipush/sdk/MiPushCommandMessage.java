/*
 * Stand-in for the Xiaomi MiPush SDK, which is not served: the result of a push command.
 * The app only names the type (receiver/PushMessageReceiver); the stand-in sends none.
 */
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
}
