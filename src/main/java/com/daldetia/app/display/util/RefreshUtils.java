package com.daldetia.app.display.util;

import android.support.v4.widget.SwipeRefreshLayout;

import com.daldetia.app.R;

/**
 * Shared setup for the pull-to-refresh lists.
 */
public class RefreshUtils {

    /**
     * Attaches the listener and the spinner colour. Call before refreshOnCreate on the same layout.
     */
    public static void initOnCreate(SwipeRefreshLayout layout, SwipeRefreshLayout.OnRefreshListener listener) {
        layout.setOnRefreshListener(listener);
        layout.setColorSchemeResources(R.color.accent);
    }

    /**
     * Shows the spinner at once and runs listener.onRefresh() posted to the layout, so a caller
     * may still finish its own setup (e.g. create its presenter) after this call. The callers stop
     * the spinner themselves.
     */
    public static void refreshOnCreate(SwipeRefreshLayout layout, final SwipeRefreshLayout.OnRefreshListener listener) {
        layout.setRefreshing(true);
        layout.post(new Runnable() {
            @Override
            public void run() {
                listener.onRefresh();
            }
        });
    }
}
