/*
 * Shows a paged list of collected items for the user id passed in the launching intent. onCreate
 * wires the list, adapter, scroll listener and presenter, then requests page 1. The presenter
 * answers through the ok, error and finish callbacks. The ok callback either replaces or appends
 * to the one list shared with the adapter. Further scrolling asks for the page after the last one
 * received, until the adapter is marked complete.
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
import com.daldetia.app.display.adapter.CollectListAdapter;
import com.daldetia.app.display.listener.RecyclerViewLoadMoreListener;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.model.entity.Collect;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.presenter.CollectListPresenter;
import com.daldetia.app.presenter.view.ICollectListView;

import java.util.ArrayList;
import java.util.List;

public class CollectListActivity extends BaseActivity implements ICollectListView, RecyclerViewLoadMoreListener.OnLoadMoreListener {

    public static final String EXTRA_USER_ID = "user_id";
    /**
     * The same size is used for every page request and is also given to the scroll listener.
     */
    private static final int PAGE_LIMIT = 40;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.progress_wheel)
    protected ProgressWheel progressWheel;

    @BindView(R.id.iv_no_data)
    protected ImageView ivNoData;
    private Integer userId;
    /**
     * Handed to the adapter in onCreate and afterwards only cleared and appended in place, never
     * reassigned.
     */
    private List<Collect> collectList = new ArrayList<>();
    private CollectListAdapter adapter;
    private Integer currentPage = 1;
    private CollectListPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);
        ButterKnife.bind(this);
        DisplayUtils.setStatusBarLightMode(getWindow(), true);
        Slidr.attach(this);
        // A missing extra falls back to user id 0.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CollectListAdapter(this, collectList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, PAGE_LIMIT));
        presenter = new CollectListPresenter(this, this);
        presenter.getCollectList(userId, 1, PAGE_LIMIT);
    }

    @Override
    public void onGetCollectListOk(Result.Data<List<Collect>> result) {
        // The page number comes from the server's reply, and onLoadMore requests the one after it.
        currentPage = result.getCurrentPage();
        // A first page means a fresh load. The old items are dropped and loading is reopened
        // before the new data is added.
        if (currentPage == 1) {
            adapter.setLoadComplete(false);
            collectList.clear();
        }
        // For example, page 3 of 3, or an empty result reporting 0 pages, marks loading complete
        // so onLoadMore stops requesting.
        if (result.getCurrentPage() == result.getPageCount() || result.getPageCount() == 0) {
            adapter.setLoadComplete(true);
        }
        collectList.addAll(result.getData());
        // The empty-state image follows the whole list, not just the latest page.
        if (collectList.size() > 0) {
            ivNoData.setVisibility(View.GONE);
        }else {
            ivNoData.setVisibility(View.VISIBLE);
        }
        if (currentPage == 1) {
            adapter.notifyDataSetChanged();
        } else {
            // With 40 items shown and 15 more received, the size becomes 55, so the inserted range
            // starts at 40 and has 15 items.
            adapter.notifyItemRangeInserted(collectList.size() - result.getData().size(), result.getData().size());
        }
    }

    @Override
    public void onGetCollectListError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onGetCollectListFinish() {
        // The spinner is stopped here, separately from the ok and error paths.
        progressWheel.stopSpinning();
    }

    @Override
    public void onLoadMore() {
        // Once the last page has arrived, further scroll events send no request.
        if (!adapter.isLoadComplete()) {
            presenter.getCollectList(userId, currentPage + 1, PAGE_LIMIT);
        }
    }
}
