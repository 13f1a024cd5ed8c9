/*
 * Lists one user's replies page by page, with PAGE_LIMIT items per request. onCreate sets up a
 * RecyclerView whose adapter shares userReplyList, adds a scroll listener built with this activity
 * as its load-more callback, and requests page 1. Each page arrives in onGetUserReplyListOk, which
 * appends to the shared list and tells the adapter what changed. The adapter's load-complete flag
 * is the shared state that stops further page requests once the last page is in.
 */
package com.daldetia.app.display.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.r0adkll.slidr.Slidr;
import com.daldetia.app.R;
import com.daldetia.app.display.adapter.UserReplyListAdapter;
import com.daldetia.app.display.listener.RecyclerViewLoadMoreListener;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.UserReply;
import com.daldetia.app.presenter.UserReplyListPresenter;
import com.daldetia.app.presenter.view.IUserReplyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * User reply list activity.
 */
public class UserReplyListActivity
        extends BaseActivity
        implements IUserReplyListView, RecyclerViewLoadMoreListener.OnLoadMoreListener
{
    /**
     * The constant EXTRA_USER_ID of intent data key.
     */
    public final static String EXTRA_USER_ID = "user_id";

    /**
     * This page size is sent with every request and is also given to the scroll listener.
     */
    private static final int PAGE_LIMIT = 40;

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.progress_wheel)
    protected ProgressWheel progressWheel;
    @BindView(R.id.iv_no_data)
    protected ImageView ivNoData;

    private UserReplyListPresenter presenter;
    private UserReplyListAdapter adapter;
    /**
     * The adapter holds this same list instance, so the list is changed in place and never
     * reassigned. The notify calls report each change to the adapter.
     */
    private List<UserReply> userReplyList = new ArrayList<>();

    /**
     * The page number of the latest response. onLoadMore requests the page after it.
     */
    private Integer currentPage = 1;
    private Integer userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_reply_list);
        ButterKnife.bind(this);
        DisplayUtils.setStatusBarLightMode(getWindow(), true);
        Slidr.attach(this);
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new UserReplyListAdapter(this, userReplyList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(
                new RecyclerViewLoadMoreListener(linearLayoutManager, this, PAGE_LIMIT)
        );

        presenter = new UserReplyListPresenter(this, this);
        presenter.getUserReplyList(userId, 1, PAGE_LIMIT);
    }

    @Override
    public void onGetUserReplyListOk(Result.Data<List<UserReply>> data) {
        currentPage = data.getCurrentPage();
        // A page 1 response is a fresh load, so it resets the complete flag and clears any old
        // items; otherwise the old items would be duplicated.
        if (currentPage == 1) {
            adapter.setLoadComplete(false);
            userReplyList.clear();
        }
        // Paging ends when the current page equals the page count, for example page 3 of 3. A page
        // count of 0 means there are no results, which also ends paging.
        if (data.getCurrentPage().equals(data.getPageCount()) || data.getPageCount() == 0) {
            adapter.setLoadComplete(true);
        }
        userReplyList.addAll(data.getData());

        // The empty-state image shows only when the accumulated list is empty, for example when
        // page 1 returns nothing.
        if (userReplyList.size() > 0) {
            ivNoData.setVisibility(View.GONE);
        } else {
            ivNoData.setVisibility(View.VISIBLE);
        }
        if (currentPage == 1) {
            adapter.notifyDataSetChanged();
        } else {
            // The new items sit at the end of the list, so the range starts at the new size minus
            // the batch size. With 40 items loaded and a second batch of 40, the size becomes 80
            // and the insert covers positions 40 to 79.
            adapter.notifyItemRangeInserted(
                    userReplyList.size() - data.getData().size(),
                    data.getData().size()
            );
        }
    }

    @Override
    public void onGetUserReplyListError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onGetUserReplyListFinish() {
        progressWheel.stopSpinning();
    }

    @Override
    public void onLoadMore() {
        // Once the last page has set the adapter's flag, scroll callbacks make no further
        // requests.
        if (! adapter.isLoadComplete()) {
            presenter.getUserReplyList(userId, currentPage + 1, PAGE_LIMIT);
        }
    }
}
