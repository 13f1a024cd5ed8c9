/*
 * Shows a paged, pull-to-refresh list of articles for one category. Swipe-to-refresh asks the
 * presenter for page 1, and RecyclerViewLoadMoreListener asks for the next page while scrolling,
 * both with PAGE_LIMIT items per page. Results return through IArticleListView: page 1 replaces
 * the list, later pages are appended, and the adapter's load-complete flag blocks further page
 * requests after the last page. setCategory must be called before requests can be made, and the
 * first load starts only once the fragment is visible with its view built.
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
import com.daldetia.app.display.adapter.ArticleListAdapter;
import com.daldetia.app.display.listener.RecyclerViewLoadMoreListener;
import com.daldetia.app.display.util.RefreshUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.model.entity.Article;
import com.daldetia.app.model.entity.ArticleCategory;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.presenter.ArticleListPresenter;
import com.daldetia.app.presenter.view.IArticleListView;

import java.util.ArrayList;
import java.util.List;

public class ArticleListFragment extends BaseFragment implements IArticleListView, RecyclerViewLoadMoreListener.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private static final int PAGE_LIMIT = 40;

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;

    private View view;
    private boolean isInit;
    private final List<Article> articleList = new ArrayList<>();
    private ArticleListAdapter adapter;
    private ArticleCategory category;
    private ArticleListPresenter presenter;
    /**
     * The last page the server returned; onLoadMore requests currentPage + 1.
     */
    private Integer currentPage = 1;
    private boolean isVisibleToUser;

    public void setCategory(ArticleCategory category) {
        this.category = category;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ArticleListPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isInit) {
            return view;
        }

        view = inflater.inflate(R.layout.item_article, container, false);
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
        adapter = new ArticleListAdapter(getActivity(), articleList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, PAGE_LIMIT));

        // RefreshLayout部分
        RefreshUtils.initOnCreate(refreshLayout, this);
        // Auto-refresh here only if visibility was reported before the view existed; otherwise
        // setUserVisibleHint starts the first load once the tab becomes visible.
        if (isVisibleToUser) {
            RefreshUtils.refreshOnCreate(refreshLayout, this);
        }

        isInit = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Loads only when the tab is visible, the view exists and nothing has been loaded yet, so
        // returning to a filled tab does not refetch.
        if (isVisibleToUser && view != null && articleList.size() == 0) {
            this.isVisibleToUser = false;
            RefreshUtils.refreshOnCreate(refreshLayout, this);
        }
    }

    @Override
    public void onGetArticleOk(Result.Data<List<Article>> result) {
        currentPage = result.getCurrentPage();
        // Page 1 means a fresh load: reopen paging, stop the refresh spinner and drop the old
        // items before adding the new ones.
        if (currentPage == 1) {
            adapter.setLoadComplete(false);
            refreshLayout.setRefreshing(false);
            articleList.clear();
        }

        // For example, with pageCount 3, page 3 marks the list complete; a pageCount of 0 means
        // there are no results, which also stops paging.
        if (result.getCurrentPage().equals(result.getPageCount()) || result.getPageCount() == 0) {
            adapter.setLoadComplete(true);
        }

        articleList.addAll(result.getData());

        if (currentPage == 1) {
            adapter.notifyDataSetChanged();
        } else {
            // The start index is the size before appending: with 40 items already and 40 new ones,
            // positions 40 to 79 are reported as inserted.
            adapter.notifyItemRangeInserted(articleList.size() - result.getData().size(), result.getData().size());
        }
    }

    @Override
    public void onGetArticleError(Result.Error error) {
        ToastUtils.with(getActivity()).show(error.getErrorMessage());
    }

    @Override
    public void onGetArticleFinish() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // With no category set, a refresh sends no request.
        if (category != null) {
            presenter.getArticleList(category.getId(), 1, PAGE_LIMIT);
        }
    }

    @Override
    public void onLoadMore() {
        if (!adapter.isLoadComplete()) {
            presenter.getArticleList(category.getId(), currentPage + 1, PAGE_LIMIT);
        }
    }
}
