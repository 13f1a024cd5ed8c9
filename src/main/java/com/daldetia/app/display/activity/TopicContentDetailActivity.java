/*
 * Shows one topic content with its paged replies in a RecyclerView. onCreate reads the id, builds
 * the adapter and header holder over the shared replyList, creates four presenters and requests
 * only the detail; when it arrives the header and like state are filled and page 1 of replies is
 * requested, and later pages come from onLoadMore while scrolling, with currentPage tracking the
 * last page received. Posting a reply and liking first go through DisplayHelper.vestPost, which
 * supplies the User whose access token is sent, and results come back through the view callbacks.
 * Replies changed in ReplyDetailActivity are merged back in onActivityResult.
 */
package com.daldetia.app.display.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.r0adkll.slidr.Slidr;
import com.daldetia.app.R;
import com.daldetia.app.display.adapter.ReplyListAdapter;
import com.daldetia.app.display.dialog.InputDialog;
import com.daldetia.app.display.listener.InputDialogClickListener;
import com.daldetia.app.display.listener.RecyclerViewLoadMoreListener;
import com.daldetia.app.display.listener.VestPostListener;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.display.viewholder.TopicContentHeaderViewHolder;
import com.daldetia.app.model.entity.Reply;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.TopicContent;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.util.EntityUtils;
import com.daldetia.app.presenter.PostReplyPresenter;
import com.daldetia.app.presenter.ReplyListPresenter;
import com.daldetia.app.presenter.RsPresenter;
import com.daldetia.app.presenter.TopicContentDetailPresenter;
import com.daldetia.app.presenter.view.IPostReplyView;
import com.daldetia.app.presenter.view.IReplyListView;
import com.daldetia.app.presenter.view.IRsView;
import com.daldetia.app.presenter.view.ITopicContentDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题内容详情界面
 *
 */
public class TopicContentDetailActivity extends BaseActivity implements
        RecyclerViewLoadMoreListener.OnLoadMoreListener,
        IReplyListView,
        ITopicContentDetailView,
        IRsView,
        IPostReplyView {

    /**
     * Intent extra key for the topic content id; if the extra is absent, onCreate falls back to 0.
     */
    public static final String EXTRA_TOPIC_CONTENT_ID = "topicContentId";

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.progress_wheel)
    protected ProgressWheel progressWheel;

    @BindView(R.id.ib_like)
    protected ImageButton ibLike;


    private ReplyListAdapter adapter;
    private InputDialog inputDialog;
    private RsPresenter rsPresenter;
    private PostReplyPresenter postReplyPresenter;
    private TopicContentDetailPresenter topicContentDetailPresenter;
    private ReplyListPresenter replyListPresenter;

    /**
     * 每页数量
     */
    public static final int PAGE_LIMIT = 40;
    private Integer topicContentId;
    /**
     * The same list object is handed to ReplyListAdapter and is only changed in place with clear,
     * add and addAll, never replaced, so the adapter always sees the current replies.
     */
    private final List<Reply> replyList = new ArrayList<>();
    private TopicContentHeaderViewHolder topicContentHeaderViewHolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_content_detail);
        // Binding must come before the lines below, since it fills recyclerView, progressWheel and
        // ibLike, which are used right after.
        ButterKnife.bind(this);
        DisplayUtils.setStatusBarLightMode(getWindow(), true);
        Slidr.attach(this);

        topicContentId = getIntent().getIntExtra(EXTRA_TOPIC_CONTENT_ID, 0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ReplyListAdapter(this, replyList);
        topicContentHeaderViewHolder = new TopicContentHeaderViewHolder(
                this,
                recyclerView,
                adapter);
        // Scrolling near the end makes this listener call onLoadMore, sized by the same PAGE_LIMIT
        // used for each reply request.
        recyclerView.addOnScrollListener(
                new RecyclerViewLoadMoreListener(linearLayoutManager, this, PAGE_LIMIT));
        rsPresenter = new RsPresenter(this, this);
        replyListPresenter = new ReplyListPresenter(this, this);
        postReplyPresenter = new PostReplyPresenter(this, this);
        topicContentDetailPresenter = new TopicContentDetailPresenter(this, this);

        // Replies are not requested yet; the first reply page is fetched only after the detail
        // succeeds, in onGetTopicContentDetailOk.
        topicContentDetailPresenter.getTopicContentDetail(topicContentId);
    }

    @Override
    public void onLoadMore() {
        // onGetReplyListOk marks the adapter complete once the last page arrives, so scrolling
        // past the end sends no further requests.
        if (!adapter.isLoadComplete()) {
            replyListPresenter.getReplyList(topicContentId, "topic", currentPage + 1, PAGE_LIMIT);
        }

    }

    @Override
    public void onGetTopicContentDetailOk(Result.Data<TopicContent> data) {
        topicContentHeaderViewHolder.updateViews(data.getData());
        ibLike.setSelected(data.getData().isLike());
        progressWheel.stopSpinning();
        // On first load currentPage is still 1, so this fetches page 1 and onGetReplyListOk clears
        // the list before filling it.
        replyListPresenter.getReplyList(topicContentId, "topic", currentPage, PAGE_LIMIT);
    }

    @Override
    public void onGetTopicContentDetailError(Result.Error error) {
        // If the detail fails no reply request is made, so the list stays empty and only the error
        // is shown.
        progressWheel.stopSpinning();
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onGetTopicContentDetailFinish() {
    }

    @Override
    public void onPostReplyOk(Result.Data<Reply> data) {
        // A posted reply is appended at the end and the whole list is redrawn; the dialog set in
        // onInputClick is then dismissed and dropped.
        replyList.add(data.getData());
        adapter.notifyDataSetChanged();
        inputDialog.dismiss();
        inputDialog = null;
        ToastUtils.with(this).show("评论成功");
    }

    @Override
    public void onPostReplyError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onPostReplyFinish() {
        showLoadingDialog(false);
    }

    /**
     * Page number of the most recent reply response, starting at 1; onLoadMore asks for the page
     * after it.
     */
    private int currentPage = 1;

    @Override
    public void onGetReplyListOk(Result.Data<List<Reply>> data) {
        currentPage = data.getCurrentPage();
        // A page 1 response means a fresh load: the old replies are cleared and the adapter may
        // load more again.
        if (currentPage == 1) {
            adapter.setLoadComplete(false);
            replyList.clear();
        }

        // Example: currentPage 3 with pageCount 3 is the last page, so loading stops; pageCount 0
        // means there are no replies at all.
        if (data.getCurrentPage() == data.getPageCount() || data.getPageCount() == 0) {
            adapter.setLoadComplete(true);
        }

        replyList.addAll(data.getData());

        if (currentPage == 1) {
            adapter.notifyDataSetChanged();
        } else {
            // Example: 40 replies held and a page of 40 added gives size 80, so the insert starts
            // at 80 - 40 = 40 with count 40.
            adapter.notifyItemRangeInserted(replyList.size() - data.getData().size(), data.getData().size());
        }
    }

    @Override
    public void onGetReplyListError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onGetReplyListFinish() {

    }

    @OnClick(R.id.tv_input)
    protected void onInputClick() {
        DisplayHelper.vestPost(this, new VestPostListener() {
            @Override
            public void ok(final User user) {
                // The dialog is kept in a field so onPostReplyOk can dismiss it once the reply is
                // accepted.
                inputDialog = new InputDialog();
                inputDialog
                        .canSelectImages(true)
                        .setListener(new InputDialogClickListener() {
                            @Override
                            public void ok(String body, ArrayList<String> images) {
                                showLoadingDialog("发表中");
                                // Sends the access token, content id, the "topic" type, 0, the
                                // typed text and the chosen image paths; onPostReplyFinish hides
                                // the loading dialog on either outcome.
                                postReplyPresenter.postReply(
                                        user.getAccessToken(),
                                        topicContentId,
                                        "topic",
                                        0,
                                        body,
                                        images);
                            }
                        })
                        .show(getSupportFragmentManager(), "InputDialog");
            }
        });
    }


    @OnClick(R.id.ib_like)
    protected void onLikeClick() {
        DisplayHelper.vestPost(this, new VestPostListener() {
            @Override
            public void ok(User user) {
                // This loading dialog is hidden in onLikeFinish whether the like succeeds or
                // fails.
                showLoadingDialog(true);
                rsPresenter.like(
                        topicContentId,
                        "topic",
                        user.getAccessToken());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a refresh result coming back from ReplyDetailActivity's request triggers the merge;
        // any other result is ignored.
        if (
                resultCode == ReplyDetailActivity.RESULT_CODE_ON_REFRESH
                        && requestCode == ReplyDetailActivity.REQUEST_CODE) {
            // The updated reply is passed as a JSON string in the "reply" extra and parsed with
            // the shared Gson instance.
            Reply reply = EntityUtils.gson.fromJson(
                    data.getStringExtra("reply"),
                    Reply.class);

            if (reply != null) {
                for (int i = 0; i < replyList.size(); i++) {
                    // Each listed reply with the returned id has its children list emptied and
                    // refilled in place, so the reply objects held by the adapter stay the same.
                    if (replyList.get(i).getId() == reply.getId()) {
                        replyList.get(i).getChildren().clear();
                        replyList.get(i).getChildren().addAll(reply.getChildren());
                    }
                }
                // The whole list is redrawn because the changed position is not tracked.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLikeOk(Result.Data<Boolean> data) {
        // Success only sets the button to selected; nothing here clears it again.
        ibLike.setSelected(true);
        ToastUtils.with(this).show("点赞成功");
    }

    @Override
    public void onLikeError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onLikeFinish() {
        showLoadingDialog(false);
    }

    @Override
    public void onCollectOk(Result.Data<Boolean> data) {

    }

    @Override
    public void onCollectError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onCollectFinish() {

    }
}
