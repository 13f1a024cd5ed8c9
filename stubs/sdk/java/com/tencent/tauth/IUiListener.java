/*
 * Stand-in for the Tencent QQ SDK, which is not served: the listener the sign-in calls back.
 * Written from the app's callers (QQLoginActivity), not from the SDK's code.
 */
package com.tencent.tauth;

public interface IUiListener {

    /** The call succeeded; the stand-in always passes an org.json.JSONObject. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
