/*
 * Shows the stored user's lives in a paged, pull-to-refresh list. The view is inflated and bound
 * once and then returned again on later onCreateView calls, and onViewCreated wires the
 * RecyclerView, header, load-more scroll listener and refresh layout. Requests go through
 * LiveListPresenter, which answers through onGetLiveListOk, onGetLiveListError and
 * onGetLiveListFinish. Page 1 replaces liveList, while later pages are appended to it. onResume
 * reloads page 1 for the stored user, or with userId 0 when none is stored, and the finish
 * callback switches between the list and the empty-state panel.
 */
package com.daldetia.app.display.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldetia.app.R;
import com.daldetia.app.display.adapter.LiveListAdapter;
import com.daldetia.app.display.listener.RecyclerViewLoadMoreListener;
import com.daldetia.app.display.listener.VestPostListener;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.RefreshUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.display.viewholder.LiveListItemHeaderViewHolder;
import com.daldetia.app.model.entity.Live;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.LiveListPresenter;
import com.daldetia.app.presenter.view.ILiveListView;

import java.util.ArrayList;
import java.util.List;

public class MyLiveListFragment extends BaseFragment implements RecyclerViewLoadMoreListener.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, ILiveListView {

    @BindView(R.id.no_post) protected LinearLayout llNoPost;
    @BindView(R.id.recycler_view) protected RecyclerView recyclerView;
    @BindView(R.id.refresh_layout) protected SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ib_post_2) protected ImageButton ibPost2;

    /**
     * Id passed to every list request; it is 0 when no user is stored.
     */
    private int userId;
    /**
     * Set once the first view has been bound, so a re-created view hierarchy reuses that view and
     * skips setup.
     */
    private boolean isInit;
    private View view;
    private static final int PAGE_LIMIT = 40;
    /**
     * Holds a visibility hint that arrived before the view existed, so onViewCreated can start the
     * first refresh.
     */
    private boolean isVisibleToUser;
    private LiveListAdapter adapter;
    private final List<Live> liveList;
    /**
     * Last page number reported by the presenter; onLoadMore asks for the page after it.
     */
    private Integer currentPage;
    private LiveListItemHeaderViewHolder liveListItemHeaderViewHolder;
    private LiveListPresenter presenter;

    public MyLiveListFragment() {
        liveList = new ArrayList<>();
        currentPage = 1;
        userId = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view callback, because onResume, onRefresh and onLoadMore all use it.
        presenter = new LiveListPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the view inflated on first creation
        return isInit ? view : (view = inflater.inflate(R.layout.item_my_live, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs only for the first view, and its bindings are reused afterwards.
        if (!isInit) {
            ButterKnife.bind(this, view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new LiveListAdapter((AppCompatActivity) getActivity(), liveList);
            liveListItemHeaderViewHolder = new LiveListItemHeaderViewHolder(getActivity(), recyclerView, adapter);
            recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, PAGE_LIMIT));
            RefreshUtils.initOnCreate(refreshLayout, this);
            // Starts the first refresh here only if the fragment was already marked visible.
            if (isVisibleToUser) RefreshUtils.refreshOnCreate(refreshLayout, this);
            isInit = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;
        // view is non-null only after the first onCreateView, so this refreshes an empty list when
        // the fragment becomes visible after setup. Before that, the flag is left for
        // onViewCreated.
        if (isVisibleToUser && view != null) {
            if (liveList.size() == 0) {
                this.isVisibleToUser = false;
                RefreshUtils.refreshOnCreate(refreshLayout, this);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Once the adapter is marked load-complete, no further page is requested.
        if (!adapter.isLoadComplete()) presenter.getLiveList(userId, currentPage + 1, PAGE_LIMIT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so a sign-in or sign-out since the last visit changes which
        // list is requested.
        User user = UserShared.getUser(getContext());
        if (user != null) {
            userId = user.getId();
            liveListItemHeaderViewHolder.updateViews(user);
        } else {
            userId = 0;
        }

        // Always reloads from page 1, which makes onGetLiveListOk reset liveList.
        presenter.getLiveList(userId, 1, PAGE_LIMIT);
    }

    @Override
    public void onGetLiveListOk(Result.Data<List<Live>> result) {
        currentPage = result.getCurrentPage();
        // Page 1 means a fresh load: old items are dropped, load-more is enabled again and the
        // refresh spinner stops.
        if (currentPage == 1) {
            adapter.setLoadComplete(false);
            refreshLayout.setRefreshing(false);
            liveList.clear();
        }
        // Reaching the last page stops further load-more requests, and so does a pageCount of 0,
        // meaning no results; for example, page 3 of 3 sets the flag.
        if (result.getCurrentPage() == result.getPageCount() || result.getPageCount() == 0) adapter.setLoadComplete(true);
        liveList.addAll(result.getData());
        // A later page reports only its own rows: with 40 items already shown and 40 new ones, the
        // size is 80, so the inserted range starts at 80 - 40 = 40 and has 40 items.
        if (currentPage == 1) adapter.notifyDataSetChanged();
        else adapter.notifyItemRangeInserted(liveList.size() - result.getData().size(), result.getData().size());
    }

    @Override
    public void onGetLiveListError(Result.Error error) {
        // Emptying the list makes a following onGetLiveListFinish show the no-post panel.
        liveList.clear();
        ToastUtils.with(getActivity()).show(error.getErrorMessage());
    }

    @Override
    public void onGetLiveListFinish() {
        refreshLayout.setRefreshing(false);
        // The list and the second post button are shown only when there is at least one item;
        // otherwise the no-post panel takes their place.
        if (liveList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            ibPost2.setVisibility(View.VISIBLE);
            llNoPost.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            ibPost2.setVisibility(View.GONE);
            llNoPost.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        presenter.getLiveList(userId, 1, PAGE_LIMIT);
    }

    /**
     * Handles both post buttons; the post screen opens only after vestPost reports a user through
     * ok.
     */
    @OnClick({R.id.ib_post, R.id.ib_post_2})
    protected void onPostClick() {
        DisplayHelper.vestPost((AppCompatActivity) getActivity(), new VestPostListener() {
            @Override
            public void ok(User user) {
                DisplayHelper.openPostLive(getActivity(), user);
            }
        });
    }
}
