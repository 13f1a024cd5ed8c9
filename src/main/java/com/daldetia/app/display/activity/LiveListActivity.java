/*
 * Shows one user's posts in a paged list whose header shows that user's details, with
 * pull-to-refresh. Two presenters report back through the view callbacks. The live-list presenter
 * delivers pages into liveList. The user-detail presenter runs on refresh, fills the header and
 * then reloads page 1. The scroll listener asks for more through onLoadMore, which stops once the
 * adapter is flagged load-complete. currentPage mirrors the last page received, so the next
 * request is currentPage + 1.
 */
package com.daldetia.app.display.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.r0adkll.slidr.Slidr;
import com.daldetia.app.R;
import com.daldetia.app.display.adapter.LiveListAdapter;
import com.daldetia.app.display.listener.RecyclerViewLoadMoreListener;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.util.RefreshUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.display.viewholder.LiveListItemHeaderViewHolder;
import com.daldetia.app.model.entity.Live;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.presenter.LiveListPresenter;
import com.daldetia.app.presenter.UserDetailPresenter;
import com.daldetia.app.presenter.view.ILiveListView;
import com.daldetia.app.presenter.view.IUserDetailView;

import java.util.ArrayList;
import java.util.List;

public class LiveListActivity extends BaseActivity implements ILiveListView, RecyclerViewLoadMoreListener.OnLoadMoreListener, IUserDetailView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page size sent with every list request and also given to the scroll listener.
     */
    private final static int PAGE_LIMIT = 40;

    public static final String EXTRA_USER_ID = "user_id";

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;

    private Integer userId;
    /**
     * Handed to the adapter at creation and only cleared or appended in place, never reassigned.
     */
    private List<Live> liveList = new ArrayList<>();
    private LiveListPresenter presenter;
    private UserDetailPresenter userDetailPresenter;
    /**
     * Set from each server response rather than counted locally, so out-of-order pages move it to
     * whatever arrived last.
     */
    private Integer currentPage = 1;
    private LiveListAdapter adapter;
    private LiveListItemHeaderViewHolder liveListItemHeaderViewHolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);
        ButterKnife.bind(this);
        DisplayUtils.setStatusBarLightMode(getWindow(), true);
        Slidr.attach(this);

        // A missing extra yields 0, which is then sent as the user id to both presenters.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LiveListAdapter(this, liveList);
        liveListItemHeaderViewHolder = new LiveListItemHeaderViewHolder(this, recyclerView, adapter);
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, PAGE_LIMIT));

        presenter = new LiveListPresenter(this, this);
        userDetailPresenter = new UserDetailPresenter(this, this);
        // Page 1 is requested as soon as the presenters exist, independent of the refresh below.
        presenter.getLiveList(userId, 1, PAGE_LIMIT);

        // The layout is set up before the on-create refresh is started.
        RefreshUtils.initOnCreate(refreshLayout, this);
        RefreshUtils.refreshOnCreate(refreshLayout, this);
    }

    @Override
    public void onGetLiveListOk(Result.Data<List<Live>> data) {
        // Page 1 means a fresh load, so the old rows are dropped and the completion flag is reset
        // before new rows are added.
        currentPage = data.getCurrentPage();

        if (currentPage == 1) {
            adapter.setLoadComplete(false);
            liveList.clear();
        }

        // The last page is reached when current equals count, as with page 3 of 3. A count of 0
        // means nothing exists, and that is also marked complete so onLoadMore stops asking.
        if (data.getCurrentPage().equals(data.getPageCount()) || data.getPageCount() == 0) {
            adapter.setLoadComplete(true);//加载完成
        }

        liveList.addAll(data.getData());
        if (currentPage == 1) {
            adapter.notifyDataSetChanged();
        } else {
            // Only the appended range is announced. For example, 40 old rows plus 40 new gives 80,
            // so the insert starts at 80 - 40 = 40 and spans 40.
            adapter.notifyItemRangeInserted(liveList.size() - data.getData().size(), data.getData().size());
        }
    }

    @Override
    public void onGetLiveListError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onGetLiveListFinish() {

    }

    @Override
    public void onLoadMore() {
        // Once the last page has arrived, scroll events past the end no longer trigger requests.
        if (!adapter.isLoadComplete()) {
            presenter.getLiveList(userId, currentPage + 1, PAGE_LIMIT);
        }
    }

    @Override
    public void onGetUserDetailOk(Result.Data<User> data) {
        // Fresh user details restart the list from page 1, which clears the old rows in
        // onGetLiveListOk.
        presenter.getLiveList(userId, 1, PAGE_LIMIT);
        liveListItemHeaderViewHolder.updateViews(data.getData());
    }

    @Override
    public void onGetUserDetailError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onGetUserDetaiFinish() {
        // The refresh indicator is tied to the detail request, not to the list request it
        // triggers.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        userDetailPresenter.getUserDetail(userId);
    }
}
