/*
 * Shows topics in a paged, pull-to-refresh list driven by TopicListPresenter. The view is inflated
 * and bound once and then reused. onViewCreated sets up the adapter, a load-more scroll listener
 * and the refresh layout, starts the first refresh and creates the presenter. Page 1 results
 * replace topicList and later pages are appended to it. currentPage tracks the last page received,
 * so onLoadMore can ask for the next one.
 */
package com.daldetia.app.display.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldetia.app.R;
import com.daldetia.app.display.adapter.TopicListAdapter;
import com.daldetia.app.display.listener.RecyclerViewLoadMoreListener;
import com.daldetia.app.display.util.RefreshUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.Topic;
import com.daldetia.app.presenter.TopicListPresenter;
import com.daldetia.app.presenter.view.ITopicListView;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends Fragment implements RecyclerViewLoadMoreListener.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, ITopicListView {

    @BindView(R.id.recycler_view) protected RecyclerView recyclerView;
    @BindView(R.id.refresh_layout) protected SwipeRefreshLayout refreshLayout;

    private static final int PAGE_LIMIT = 40;
    private View view;
    /**
     * True after the first onViewCreated; later onCreateView calls then return the stored view and
     * setup is skipped.
     */
    private boolean isInit;
    /**
     * Page number of the last successful result, starting at 1.
     */
    private Integer currentPage;
    private final List<Topic> topicList;
    private TopicListAdapter adapter;
    private TopicListPresenter presenter;

    public TopicFragment() {
        currentPage = 1;
        topicList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuse the view inflated on first creation
        return isInit ? view : (view = inflater.inflate(R.layout.fragment_topic, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isInit) {
            ButterKnife.bind(this, view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new TopicListAdapter(getActivity(), topicList);
            recyclerView.setAdapter(adapter);

            recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, PAGE_LIMIT));
            RefreshUtils.initOnCreate(refreshLayout, this);
            RefreshUtils.refreshOnCreate(refreshLayout, this);

            presenter = new TopicListPresenter(getActivity(), this);
            isInit = true;
        }
    }

    @Override
    public void onGetTopicListOk(Result.Data<List<Topic>> result) {
        currentPage = result.getCurrentPage();
        // Page 1 is a fresh load: old topics are dropped, load-more is enabled again and the
        // spinner stops.
        if (currentPage == 1) {
            adapter.setLoadComplete(false);
            refreshLayout.setRefreshing(false);
            topicList.clear();
        }
        // No more pages are requested after the last one, or at once when pageCount is 0; for
        // example, page 2 of 2 marks the adapter complete.
        if (result.getCurrentPage() == result.getPageCount() || result.getPageCount() == 0) adapter.setLoadComplete(true);
        topicList.addAll(result.getData());
        // Later pages announce only the appended range: 40 shown plus 25 new gives a size of 65, a
        // start of 65 - 25 = 40 and a count of 25.
        if (currentPage == 1) adapter.notifyDataSetChanged();
        else adapter.notifyItemRangeInserted(topicList.size() - result.getData().size(), result.getData().size());
    }

    @Override
    public void onGetTopicListError(Result.Error error) {
        ToastUtils.with(getActivity()).show(error.getErrorMessage());
    }

    @Override
    public void onGetTopicListFinish() {
        // Stops the spinner at the end of a request.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A pull always reloads from page 1, which clears topicList when the result arrives.
        presenter.getTopicList(1, PAGE_LIMIT);
    }

    @Override
    public void onLoadMore() {
        // Requests currentPage + 1 unless the adapter is already marked load-complete.
        if (!adapter.isLoadComplete()) presenter.getTopicList(currentPage + 1, PAGE_LIMIT);
    }
}
