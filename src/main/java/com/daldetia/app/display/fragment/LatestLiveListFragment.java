/*
 * Shows a paged, pull-to-refresh list of user lives. Swipe-to-refresh requests page 1, and
 * RecyclerViewLoadMoreListener requests the next page while scrolling, each with PAGE_LIMIT items.
 * Results arrive through IUserLiveListView: page 1 replaces the list, later pages are appended,
 * and the adapter's load-complete flag stops page requests after the last page. Views are built
 * once, and the first load waits until the fragment is visible and its view exists.
 */
package com.daldetia.app.display.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldetia.app.R;
import com.daldetia.app.display.adapter.UserLiveListAdapter;
import com.daldetia.app.display.listener.RecyclerViewLoadMoreListener;
import com.daldetia.app.display.util.RefreshUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.UserLive;
import com.daldetia.app.presenter.UserLiveListPresenter;
import com.daldetia.app.presenter.view.IUserLiveListView;

import java.util.ArrayList;
import java.util.List;

public class LatestLiveListFragment extends BaseFragment implements IUserLiveListView, RecyclerViewLoadMoreListener.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private static final int PAGE_LIMIT = 40;

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;

    private View view;
    private boolean isInit;
    private final List<UserLive> userLiveList = new ArrayList<>();
    private UserLiveListAdapter adapter;
    private UserLiveListPresenter presenter;
    /**
     * The page number of the last successful response; the next load-more request uses currentPage
     * + 1.
     */
    private Integer currentPage = 1;
    private boolean isVisibleToUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UserLiveListPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isInit) {
            return view;
        }

        view = inflater.inflate(R.layout.item_latest_live, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isInit) {
            return;
        }

        ButterKnife.bind(this, view);

        // RecyclerView部分
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new UserLiveListAdapter(getActivity(), userLiveList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, PAGE_LIMIT));

        // RefreshLayout部分
        RefreshUtils.initOnCreate(refreshLayout, this);
        // Load immediately only if the tab was already marked visible before the view was created;
        // otherwise setUserVisibleHint triggers the first load later.
        if (isVisibleToUser) {
            RefreshUtils.refreshOnCreate(refreshLayout, this);
        }

        isInit = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Loads only for a visible tab whose view exists and whose list is still empty, so
        // switching back to a filled tab keeps its content without a new request.
        if (isVisibleToUser && view != null && userLiveList.size() == 0) {
            this.isVisibleToUser = false;
            RefreshUtils.refreshOnCreate(refreshLayout, this);
        }
    }

    @Override
    public void onGetUserLiveListOk(Result.Data<List<UserLive>> result) {
        currentPage = result.getCurrentPage();
        // A page-1 result is a refresh: it reopens paging, stops the spinner and clears the old
        // entries before the new ones are added.
        if (currentPage == 1) {
            adapter.setLoadComplete(false);
            refreshLayout.setRefreshing(false);
            userLiveList.clear();
        }

        // For example, page 5 of pageCount 5 ends paging, and pageCount 0 (nothing to show) ends
        // it too.
        if (result.getCurrentPage().equals(result.getPageCount()) || result.getPageCount() == 0) {
            adapter.setLoadComplete(true);
        }

        userLiveList.addAll(result.getData());

        if (currentPage == 1) {
            adapter.notifyDataSetChanged();
        } else {
            // Inserted range starts at the size before appending: with 80 entries and 40 new ones,
            // positions 80 to 119 are reported.
            adapter.notifyItemRangeInserted(userLiveList.size() - result.getData().size(), result.getData().size());
        }
    }

    @Override
    public void onGetUserLiveListError(Result.Error error) {
        ToastUtils.with(getActivity()).show(error.getErrorMessage());
    }

    @Override
    public void onGetUserLiveListFinish() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Unlike the article list, no filter is needed, so every refresh requests page 1.
        presenter.getUserLiveList(1, PAGE_LIMIT);
    }

    @Override
    public void onLoadMore() {
        if (!adapter.isLoadComplete()) {
            presenter.getUserLiveList(currentPage + 1, PAGE_LIMIT);
        }
    }
}
