/*
 * Shows one live item with its paged replies, and lets a user like it or post a reply. onCreate
 * requests only the detail. Its ok callback fills the header, sets the like state and then
 * requests the first reply page. Reply pages replace or append to one list shared with the
 * adapter, and scrolling asks for the next page until the adapter is marked complete. Liking and
 * posting both get a User from DisplayHelper.vestPost and send its access token. Each shows the
 * loading dialog, which the matching finish callback hides. A result from the reply detail screen
 * replaces the children of the matching reply.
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
import com.daldetia.app.display.viewholder.LiveHeaderViewHolder;
import com.daldetia.app.model.entity.Live;
import com.daldetia.app.model.entity.Reply;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.util.EntityUtils;
import com.daldetia.app.presenter.LiveDetailPresenter;
import com.daldetia.app.presenter.PostReplyPresenter;
import com.daldetia.app.presenter.ReplyListPresenter;
import com.daldetia.app.presenter.RsPresenter;
import com.daldetia.app.presenter.view.ILiveDetailView;
import com.daldetia.app.presenter.view.IPostReplyView;
import com.daldetia.app.presenter.view.IReplyListView;
import com.daldetia.app.presenter.view.IRsView;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailActivity extends BaseActivity implements RecyclerViewLoadMoreListener.OnLoadMoreListener,
        IReplyListView, ILiveDetailView, IPostReplyView, IRsView {

    public static final String EXTRA_LIVE_ID = "liveId";
    /**
     * Used for every reply page request and also given to the scroll listener.
     */
    public static final int PAGE_LIMIT = 40;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.progress_wheel)
    protected ProgressWheel progressWheel;
    @BindView(R.id.ib_like)
    protected ImageButton ibLike;
    /**
     * Shared with the adapter and edited in place, so the notify calls below are what refresh the
     * screen.
     */
    private final List<Reply> replyList = new ArrayList<>();
    /**
     * Starts at 1, then tracks the page number reported by the server.
     */
    private int currentPage = 1;
    private ReplyListAdapter adapter;
    private RsPresenter rsPresenter;
    private ReplyListPresenter replyListPresenter;
    private Integer liveId;
    private LiveDetailPresenter liveDetailPresenter;
    private LiveHeaderViewHolder liveHeaderViewHolder;
    private PostReplyPresenter postReplyPresenter;
    /**
     * Set when the input dialog opens and cleared after a reply posts successfully.
     */
    private InputDialog inputDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        ButterKnife.bind(this);
        DisplayUtils.setStatusBarLightMode(getWindow(), true);
        Slidr.attach(this);
        // A missing extra falls back to id 0.
        liveId = getIntent().getIntExtra(EXTRA_LIVE_ID, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ReplyListAdapter(this, replyList);
        liveHeaderViewHolder = new LiveHeaderViewHolder(this, recyclerView, adapter);
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, PAGE_LIMIT));
        rsPresenter = new RsPresenter(this, this);
        replyListPresenter = new ReplyListPresenter(this, this);
        postReplyPresenter = new PostReplyPresenter(this, this);
        liveDetailPresenter = new LiveDetailPresenter(this, this);
        // Replies are not requested here; they wait until the detail has loaded.
        liveDetailPresenter.getLiveDetail(liveId);
    }

    @Override
    public void onLoadMore() {
        if (!adapter.isLoadComplete()) {
            // Asks for the page after the last one received, using the same "live" type string as
            // every other request on this screen.
            replyListPresenter.getReplyList(liveId, "live", currentPage + 1, PAGE_LIMIT);
        }
    }

    @Override
    public void onGetLiveDetailOk(Result.Data<Live> result) {
        liveHeaderViewHolder.updateViews(result.getData());
        // On the first load currentPage is still 1, so this fetches page 1, and onGetReplyListOk
        // then resets the list.
        replyListPresenter.getReplyList(liveId, "live", currentPage, PAGE_LIMIT);
        // The button's selected state mirrors the server's liked flag for this user.
        ibLike.setSelected(result.getData().isLike());
    }

    @Override
    public void onGetLiveDetailError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onGetLiveDetailFinish() {
        progressWheel.stopSpinning();
    }

    @Override
    public void onPostReplyOk(Result.Data<Reply> result) {
        // The new reply is appended after the loaded pages, and a full refresh redraws the list.
        replyList.add(result.getData());
        adapter.notifyDataSetChanged();
        // The input dialog closes only on success, so after an error it stays open with the typed
        // content.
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
        // Hides the loading dialog shown when the reply was submitted, whatever the outcome.
        showLoadingDialog(false);
    }

    @Override
    public void onGetReplyListOk(Result.Data<List<Reply>> result) {
        currentPage = result.getCurrentPage();
        // Page 1 means a fresh load: the list is emptied and loading is reopened before adding.
        if (currentPage == 1) {
            adapter.setLoadComplete(false);
            replyList.clear();
        }
        // For example, page 2 of 2, or an empty result with 0 pages, marks loading complete so
        // onLoadMore stops.
        if (result.getCurrentPage() == result.getPageCount() || result.getPageCount() == 0) {
            adapter.setLoadComplete(true);
        }
        replyList.addAll(result.getData());
        if (currentPage == 1) {
            adapter.notifyDataSetChanged();
        } else {
            // With 40 replies shown and 12 more received, the size is 52, so the inserted range
            // starts at 40 with 12 items.
            adapter.notifyItemRangeInserted(replyList.size() - result.getData().size(), result.getData().size());
        }
    }

    @Override
    public void onGetReplyListError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    /**
     * Reply loading shows no spinner or dialog of its own, so there is nothing to hide here.
     */
    @Override
    public void onGetReplyListFinish() {

    }

    @OnClick(R.id.tv_input)
    protected void onInputClick() {
        // The input dialog is only created inside vestPost's ok callback, which supplies the
        // posting user.
        DisplayHelper.vestPost(this, new VestPostListener() {
            @Override
            public void ok(final User user) {
                inputDialog = new InputDialog();
                inputDialog.canSelectImages(true).setListener(new InputDialogClickListener() {
                    @Override
                    public void ok(String content, ArrayList<String> images) {
                        // Shown before posting and hidden in onPostReplyFinish.
                        showLoadingDialog("发表中");
                        postReplyPresenter.postReply(user.getAccessToken(), liveId,
                                "live", 0, content, images);
                    }
                }).show(getSupportFragmentManager(), "InputDialog");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match the constants declared on
        // ReplyDetailActivity.
        if (resultCode == ReplyDetailActivity.RESULT_CODE_ON_REFRESH && requestCode == ReplyDetailActivity.REQUEST_CODE) {
            // The updated reply comes back as a JSON string in the "reply" extra. If nothing
            // parses, no entry is updated.
            Reply reply = EntityUtils.gson.fromJson(data.getStringExtra("reply"), Reply.class);
            if (reply != null) {
                for (int i = 0; i < replyList.size(); i++) {
                    // Only the entry with a matching id is touched. Its children list is refilled
                    // in place, so the reply object and its position stay the same.
                    if (replyList.get(i).getId() == reply.getId()) {
                        replyList.get(i).getChildren().clear();
                        replyList.get(i).getChildren().addAll(reply.getChildren());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.ib_like)
    protected void onLikeClick() {
        DisplayHelper.vestPost(this, new VestPostListener() {
            @Override
            public void ok(User user) {
                // Shown before the like request and hidden in onLikeFinish.
                showLoadingDialog(true);
                rsPresenter.like(liveId, "live", user.getAccessToken());
            }
        });
    }

    @Override
    public void onCollectOk(Result.Data<Boolean> result) {
    }

    @Override
    public void onCollectError(Result.Error error) {
    }

    @Override
    public void onCollectFinish() {
    }

    @Override
    public void onLikeOk(Result.Data<Boolean> result) {
        // Any ok response marks the button as liked; the Boolean payload is not read.
        ibLike.setSelected(true);
        ToastUtils.with(this).show("点赞成功");
    }

    @Override
    public void onLikeError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onLikeFinish() {
        // Runs after the like request ends and hides the dialog shown in onLikeClick.
        showLoadingDialog(false);
    }
}
