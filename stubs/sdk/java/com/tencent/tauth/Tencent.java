/*
 * Stand-in for the Tencent QQ SDK, which is not served: QQ sign-in without the QQ app.
 * Written from the app's callers (QQLoginActivity), not from the SDK's code.
 *
 * login() answers its listener on the main thread, posted like a real SDK callback. Which
 * callback and which user come from Java system properties, so a run or test can choose:
 *   qq.result  "complete" (default), "cancel" or "error"
 *   qq.openid  the signed-in user's open id (default "qq-openid-demo")
 * The nickname and avatar are read by UserInfo (qq.nickname, qq.avatar).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static final String PROPERTY_RESULT = "qq.result";
    public static final String PROPERTY_OPENID = "qq.openid";

    public static final String DEFAULT_OPENID = "qq-openid-demo";

    /** Lifetime of a stand-in token in seconds (90 days). */
    private static final String EXPIRES_IN = "7776000";

    private QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * A real SDK hands the QQ app's answer to the listener here. The stand-in starts no
     * activity, so there is never an answer to hand on.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void logout(Context context) {
        token = new QQToken(token.getAppId());
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        final String result = System.getProperty(PROPERTY_RESULT, "complete");
        final String openId = System.getProperty(PROPERTY_OPENID, DEFAULT_OPENID);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("cancel".equals(result)) {
                    listener.onCancel();
                } else if ("error".equals(result)) {
                    listener.onError(new UiError(-1, "QQ login failed", result));
                } else {
                    try {
                        JSONObject response = new JSONObject();
                        response.put("openid", openId);
                        response.put("access_token", "qq-token-" + openId);
                        response.put("expires_in", EXPIRES_IN);
                        listener.onComplete(response);
                    } catch (JSONException e) {
                        listener.onError(new UiError(-1, e.getMessage(), null));
                    }
                }
            }
        });
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }
}
