/*
 * Shows a topic and its paged contents in a RecyclerView with swipe to refresh. onCreate reads the
 * topic id, builds the adapter and header holder over topicContentList, and has RefreshUtils set
 * up and start a refresh; onResume starts one again, and since Android calls onResume right after
 * onCreate it also runs on first start. Each refresh asks for page 1, scrolling asks for
 * currentPage + 1, and onGetTopicDetailOk updates the header and either replaces or appends
 * contents. The post button passes through DisplayHelper.vestPost and then opens the content
 * posting screen with the supplied User.
 */
package com.daldetia.app.display.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.r0adkll.slidr.Slidr;
import com.daldetia.app.R;
import com.daldetia.app.display.adapter.TopicDetailAdapter;
import com.daldetia.app.display.listener.RecyclerViewLoadMoreListener;
import com.daldetia.app.display.listener.VestPostListener;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.util.RefreshUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.display.viewholder.TopicHeaderViewHolder;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.Topic;
import com.daldetia.app.model.entity.TopicContent;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.presenter.TopicDetailPresenter;
import com.daldetia.app.presenter.view.ITopicDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题详情界面
 *
 */
public class TopicDetailActivity extends BaseActivity implements
        RecyclerViewLoadMoreListener.OnLoadMoreListener,
        ITopicDetailView,
        SwipeRefreshLayout.OnRefreshListener {

    public static final String EXTRA_TOPIC_ID = "topicId";
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;

    private Integer topicId;
    private TopicDetailAdapter adapter;
    private TopicDetailPresenter presenter;

    /**
     * Shared with TopicDetailAdapter and only changed in place, so the adapter always reads the
     * current contents.
     */
    private final List<TopicContent> topicContentList = new ArrayList<>();

    /**
     * 每页数量
     */
    public static final int PAGE_LIMIT = 40;
    private TopicHeaderViewHolder topicHeaderViewHolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.bind(this);
        DisplayUtils.setStatusBarLightMode(getWindow(), true);

        Slidr.attach(this);

        // An absent extra gives topicId 0, and every request then uses that id.
        topicId = getIntent().getIntExtra(EXTRA_TOPIC_ID, 0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TopicDetailAdapter(this, topicContentList);

        topicHeaderViewHolder = new TopicHeaderViewHolder(this, recyclerView, adapter);
        recyclerView.addOnScrollListener(
                new RecyclerViewLoadMoreListener(linearLayoutManager, this, PAGE_LIMIT));
        presenter = new TopicDetailPresenter(this, this);

        RefreshUtils.initOnCreate(refreshLayout, this);
        RefreshUtils.refreshOnCreate(refreshLayout, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen reloads page 1, so the header and list reflect contents posted
        // from the posting screen.
        RefreshUtils.refreshOnCreate(refreshLayout, this);
    }

    @Override
    public void onLoadMore() {

        if (!adapter.isLoadComplete()) {
            // Skipped once the adapter is marked complete, which happens when the last page has
            // arrived.
            presenter.getTopicDetail(topicId, currentPage + 1, PAGE_LIMIT);
        }

    }

    private int currentPage = 1;

    @Override
    public void onGetTopicDetailOk(Result.Data<Topic> data) {
        // The header is refreshed from every page response, not only page 1.
        topicHeaderViewHolder.updateViews(data.getData());

        currentPage = data.getCurrentPage();
        // A page 1 response is a refresh: the spinner stops, more pages are allowed again and old
        // contents are cleared.
        if (currentPage == 1) {
            adapter.setLoadComplete(false);
            refreshLayout.setRefreshing(false);
            topicContentList.clear();
        }

        // Example: page 2 of 2 is the last, so loading stops; pageCount 0 means the topic has no
        // contents.
        if (data.getCurrentPage() == data.getPageCount() || data.getPageCount() == 0) {
            adapter.setLoadComplete(true);
        }

        topicContentList.addAll(data.getData().getContents());

        if (currentPage == 1) {
            adapter.notifyDataSetChanged();
        } else {
            // Example: 40 held plus 15 new gives size 55, so the insert starts at 55 - 15 = 40
            // with count 15.
            adapter.notifyItemRangeInserted(
                    topicContentList.size() - data.getData().getContents().size(),
                    data.getData().getContents().size());
        }

    }

    @Override
    public void onGetTopicDetailError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onGetTopicDetailFinish() {
        // Runs after success or error, so the refresh indicator stops either way.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for page 1, which makes onGetTopicDetailOk clear the list before
        // refilling it.
        presenter.getTopicDetail(topicId, 1, PAGE_LIMIT);
    }

    @OnClick(R.id.ib_post)
    protected void OnPostClick() {
        DisplayHelper.vestPost(this, new VestPostListener() {
            @Override
            public void ok(User user) {
                // Runs only after vestPost supplies a user, who is passed on with the topic id.
                DisplayHelper.openPostTopicContent(TopicDetailActivity.this, topicId, user);
            }
        });
    }
}
