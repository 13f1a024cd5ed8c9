package com.daldetia.app.display.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled down (or laid out, which RecyclerView reports
 * as a scroll of 0) and at most half a page (limit is the page size) remains below the last
 * visible row. It fires once each time the list enters that
 * zone: it is armed again when the list leaves the zone or its item count changes (a page arrived
 * or the list was reloaded), so a failed request is retried by scrolling up and down again.
 * Callers still check whether the last page has been loaded.
 */
public class RecyclerViewLoadMoreListener extends RecyclerView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final LinearLayoutManager layoutManager;
    private final OnLoadMoreListener listener;
    private final int threshold;

    private boolean armed = true;
    private int lastItemCount = -1;

    public RecyclerViewLoadMoreListener(LinearLayoutManager layoutManager, OnLoadMoreListener listener, int limit) {
        this.layoutManager = layoutManager;
        this.listener = listener;
        this.threshold = limit / 2;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int itemCount = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        boolean nearEnd = lastVisible >= itemCount - 1 - threshold;

        if (itemCount != lastItemCount || !nearEnd) {
            lastItemCount = itemCount;
            armed = true;
        }

        if (dy >= 0 && nearEnd && armed && itemCount > 0) {
            armed = false;
            listener.onLoadMore();
        }
    }
}
