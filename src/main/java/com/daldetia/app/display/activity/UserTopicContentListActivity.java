/*
 * Lists the topic contents posted by one user, fetched in pages of PAGE_LIMIT. onCreate binds
 * views, reads the user id from the intent, and attaches an adapter that shares
 * userTopicContentList. It also registers a scroll listener built with this activity as its
 * load-more callback, then requests page 1. Responses land in onGetUserTopicContentListOk, which
 * merges the page into the shared list and notifies the adapter. onLoadMore asks for the next page
 * until the adapter's load-complete flag is set.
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
import com.daldetia.app.display.adapter.UserTopicContentListAdapter;
import com.daldetia.app.display.listener.RecyclerViewLoadMoreListener;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.TopicContent;
import com.daldetia.app.presenter.UserTopicContentListPresenter;
import com.daldetia.app.presenter.view.IUserTopicContentListView;

import java.util.ArrayList;
import java.util.List;

/**
 * User topic content list activity.
 */
public class UserTopicContentListActivity
        extends BaseActivity
        implements IUserTopicContentListView, RecyclerViewLoadMoreListener.OnLoadMoreListener
{
    /**
     * The constant EXTRA_USER_ID of intent data key.
     */
    public final static String EXTRA_USER_ID = "user_id";

    /**
     * The number of items requested per page, which is also passed to the scroll listener.
     */
    private static final int PAGE_LIMIT = 40;

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.progress_wheel)
    protected ProgressWheel progressWheel;
    @BindView(R.id.iv_no_data)
    protected ImageView ivNoData;

    private UserTopicContentListPresenter presenter;
    private UserTopicContentListAdapter adapter;
    /**
     * Shared with the adapter by reference, so every change must be made on this instance and
     * followed by a notify call.
     */
    private List<TopicContent> userTopicContentList = new ArrayList<>();

    /**
     * Tracks the page of the last response, so the next request asks for currentPage + 1.
     */
    private Integer currentPage = 1;
    private Integer userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_topic_content_list);
        ButterKnife.bind(this);
        DisplayUtils.setStatusBarLightMode(getWindow(), true);
        Slidr.attach(this);
        // An intent without the extra yields a user id of 0.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new UserTopicContentListAdapter(this, userTopicContentList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(
                new RecyclerViewLoadMoreListener(linearLayoutManager, this, PAGE_LIMIT)
        );

        presenter = new UserTopicContentListPresenter(this, this);
        presenter.getUserTopicContentList(userId, 1, PAGE_LIMIT);
    }

    @Override
    public void onGetUserTopicContentListOk(Result.Data<List<TopicContent>> data) {
        currentPage = data.getCurrentPage();
        // Page 1 marks a fresh load: the complete flag is reset and earlier items are dropped
        // before the page is added.
        if (currentPage == 1) {
            adapter.setLoadComplete(false);
            userTopicContentList.clear();
        }
        // This is the last page when current equals page count, for example 2 of 2. A page count
        // of 0 means the user has no topics, and that also stops paging.
        if (data.getCurrentPage().equals(data.getPageCount()) || data.getPageCount() == 0) {
            adapter.setLoadComplete(true);
        }
        userTopicContentList.addAll(data.getData());

        // The visibility is decided from the whole accumulated list, not just this page.
        if (userTopicContentList.size() > 0) {
            ivNoData.setVisibility(View.GONE);
        } else {
            ivNoData.setVisibility(View.VISIBLE);
        }
        if (currentPage == 1) {
            adapter.notifyDataSetChanged();
        } else {
            // The batch was appended at the tail, so the first inserted position is the total
            // minus the batch. For example, 40 existing items plus 25 new ones give a total of 65,
            // and the insert starts at 40 with a count of 25.
            adapter.notifyItemRangeInserted(
                    userTopicContentList.size() - data.getData().size(),
                    data.getData().size()
            );
        }
    }

    @Override
    public void onGetUserTopicContentListError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onGetUserTopicContentListFinish() {
        progressWheel.stopSpinning();
    }

    @Override
    public void onLoadMore() {
        // After the final page has set the adapter's flag, further scroll triggers are ignored.
        if (! adapter.isLoadComplete()) {
            presenter.getUserTopicContentList(userId, currentPage + 1, PAGE_LIMIT);
        }
    }
}
