/*
 * Lists messages page by page, with a spinner during loading and an empty-state image when nothing
 * is held. The presenter returns pages into messageList. Page 1 replaces its contents, later pages
 * append, and onLoadMore asks for currentPage + 1 until the adapter is marked load-complete. After
 * each successful page, the stored user is refreshed through UserDetailPresenter.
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
import com.daldetia.app.display.adapter.MessageListAdapter;
import com.daldetia.app.display.listener.RecyclerViewLoadMoreListener;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.model.entity.Message;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.presenter.MessageListPresenter;
import com.daldetia.app.presenter.UserDetailPresenter;
import com.daldetia.app.presenter.view.IMessageListView;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements IMessageListView, RecyclerViewLoadMoreListener.OnLoadMoreListener {
    /**
     * Page size for every request, also passed to the scroll listener.
     */
    private final static int PAGE_LIMIT = 40;

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.progress_wheel)
    protected ProgressWheel progressWheel;

    @BindView(R.id.iv_no_data)
    protected ImageView ivNoData;

    /**
     * Given to the adapter once and afterward only cleared or appended, so the same list stays in
     * use.
     */
    private List<Message> messageList = new ArrayList<>();
    private MessageListPresenter presenter;
    private Integer currentPage = 1;
    private MessageListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        DisplayUtils.setStatusBarLightMode(getWindow(), true);
        Slidr.attach(this);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MessageListAdapter(this, messageList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, PAGE_LIMIT));

        presenter = new MessageListPresenter(this, this);
        // The first page is requested directly; later pages come only through onLoadMore.
        presenter.getMessageList(1, PAGE_LIMIT);
    }

    @Override
    public void onGetMessageListOk(Result.Data<List<Message>> data) {
        currentPage = data.getCurrentPage();

        // Page 1 resets both the rows and the completion flag, so reloading from the start works
        // after the end was reached.
        if (currentPage == 1) {
            adapter.setLoadComplete(false);
            messageList.clear();
        }

        // The end is reached when the page number equals the page count, as with 2 of 2, or when
        // the count is 0 for no messages at all.
        if (data.getCurrentPage().equals(data.getPageCount()) || data.getPageCount() == 0) {
            adapter.setLoadComplete(true);//加载完成
        }

        messageList.addAll(data.getData());
        // The check runs after appending, so the image shows only when the whole list is empty,
        // not just this page.
        if (messageList.size() > 0) {
            ivNoData.setVisibility(View.GONE);
        } else {
            ivNoData.setVisibility(View.VISIBLE);
        }

        if (currentPage == 1) {
            adapter.notifyDataSetChanged();
        } else {
            // For example, 40 held rows plus a 12-row page gives 52, so the insert starts at 52 -
            // 12 = 40 and covers 12.
            adapter.notifyItemRangeInserted(messageList.size() - data.getData().size(), data.getData().size());
        }

        // This runs after every successful page, not only the first.
        UserDetailPresenter.updateUserToLocal(this);
    }

    @Override
    public void onGetMessageListError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onGetMessageListFinish() {
        // The finish callback stops the wheel whichever way the request ended, so it need not be
        // repeated in the success and error paths.
        progressWheel.stopSpinning();
    }

    @Override
    public void onLoadMore() {
        if (!adapter.isLoadComplete()) {
            presenter.getMessageList(currentPage + 1, PAGE_LIMIT);
        }
    }
}
