package com.daldetia.app.display.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts through the application context. A new toast cancels the one still showing, so
 * only one is on screen at a time.
 */
public class ToastUtils {
    private static Toast toast;

    private final Context context;

    private ToastUtils(Context context) {
        // A null context (e.g. getActivity() of a detached fragment) makes show do nothing.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static ToastUtils with(Context context) {
        return new ToastUtils(context);
    }

    /**
     * A null or empty text shows nothing.
     */
    public void show(String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void show(@StringRes int resId) {
        if (context != null) {
            show(context.getString(resId));
        }
    }
}
