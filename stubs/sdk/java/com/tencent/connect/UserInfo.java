/*
 * Stand-in for the Tencent QQ SDK, which is not served: reads the signed-in QQ user's profile.
 * Written from the app's callers (QQLoginActivity), not from the SDK's code.
 *
 * getUserInfo() answers on the main thread with a JSONObject holding "nickname" and
 * "figureurl_2", taken from the Java system properties:
 *   qq.nickname  default "QQ用户"
 *   qq.avatar    default: the origin of the api.base.url property (scheme://host:port)
 *                followed by "/uploads/avatar_qq.jpg"
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.net.URISyntaxException;

public class UserInfo {

    public static final String PROPERTY_NICKNAME = "qq.nickname";
    public static final String PROPERTY_AVATAR = "qq.avatar";
    public static final String PROPERTY_API_BASE_URL = "api.base.url";

    public static final String DEFAULT_NICKNAME = "QQ用户";
    public static final String DEFAULT_AVATAR_PATH = "/uploads/avatar_qq.jpg";

    /** Origin of the app's own API host, used when api.base.url is not set or not a URL. */
    private static final String FALLBACK_ORIGIN = "https://api.app-site.example";

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final boolean signedIn = token != null && token.isSessionValid();
        final String nickname = System.getProperty(PROPERTY_NICKNAME, DEFAULT_NICKNAME);
        final String avatar = System.getProperty(PROPERTY_AVATAR, defaultAvatar());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!signedIn) {
                    listener.onError(new UiError(-1, "not signed in", null));
                    return;
                }
                try {
                    JSONObject response = new JSONObject();
                    response.put("nickname", nickname);
                    response.put("figureurl_2", avatar);
                    listener.onComplete(response);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
    }

    private static String defaultAvatar() {
        String origin = FALLBACK_ORIGIN;
        String base = System.getProperty(PROPERTY_API_BASE_URL);
        if (base != null) {
            try {
                URI uri = new URI(base);
                if (uri.getScheme() != null && uri.getHost() != null) {
                    origin = uri.getScheme() + "://" + uri.getHost();
                    if (uri.getPort() != -1) {
                        origin += ":" + uri.getPort();
                    }
                }
            } catch (URISyntaxException e) {
                // not a URL: keep the fallback origin
            }
        }
        return origin + DEFAULT_AVATAR_PATH;
    }
}
