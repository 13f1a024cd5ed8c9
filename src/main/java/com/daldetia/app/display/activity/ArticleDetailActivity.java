/*
 * Shows one article followed by its paged replies. onCreate reads the article id, sets up the list
 * with a header view holder, and requests only the article. Replies are first fetched in
 * onContentLoaded, which also stops the spinner. Later pages come from onLoadMore as the user
 * scrolls, until the adapter is marked complete. Like, collect, reply and share buttons go through
 * presenters, and their Ok/Error/Finish callbacks update button state, the shared replyList and
 * the loading dialog.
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
import com.daldetia.app.display.dialog.LoginDialog;
import com.daldetia.app.display.listener.InputDialogClickListener;
import com.daldetia.app.display.listener.RecyclerViewLoadMoreListener;
import com.daldetia.app.display.listener.VestPostListener;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.display.viewholder.ArticleHeaderViewHolder;
import com.daldetia.app.display.widget.ContentWebView;
import com.daldetia.app.model.entity.Article;
import com.daldetia.app.model.entity.Reply;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.model.util.EntityUtils;
import com.daldetia.app.presenter.ArticleDetailPresenter;
import com.daldetia.app.presenter.PostReplyPresenter;
import com.daldetia.app.presenter.ReplyListPresenter;
import com.daldetia.app.presenter.RsPresenter;
import com.daldetia.app.presenter.view.IArticleDetailView;
import com.daldetia.app.presenter.view.IPostReplyView;
import com.daldetia.app.presenter.view.IReplyListView;
import com.daldetia.app.presenter.view.IRsView;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailActivity extends BaseActivity implements RecyclerViewLoadMoreListener.OnLoadMoreListener, IReplyListView, IArticleDetailView, IRsView, ContentWebView.Listener, IPostReplyView {

    /**
     * Number of replies requested per page; the same value is handed to the load-more scroll
     * listener.
     */
    public static final int PAGE_LIMIT = 40;

    /**
     * Intent extra key for the integer article id read in onCreate.
     */
    public static final String EXTRA_ARTICLE_ID = "articleId";

    /**
     * Backing list the adapter renders; reply callbacks clear it, append to it or patch entries in
     * place.
     */
    private final List<Reply> replyList = new ArrayList<>();

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.progress_wheel)
    protected ProgressWheel progressWheel;
    @BindView(R.id.ib_like)
    protected ImageButton ibLike;
    @BindView(R.id.ib_collect)
    protected ImageButton ibCollect;

    private InputDialog inputDialog;
    private ArticleHeaderViewHolder articleHeaderViewHolder;
    private ReplyListAdapter adapter;

    private ReplyListPresenter replyListPresenter;
    private PostReplyPresenter postReplyPresenter;
    private ArticleDetailPresenter articleDetailPresenter;
    private RsPresenter rsPresenter;

    private Article article;
    private Integer articleId;
    /**
     * Last reply page reported by the server; it starts at 1 for the initial request.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        ButterKnife.bind(this);
        DisplayUtils.setStatusBarLightMode(getWindow(), true);
        Slidr.attach(this);

        // If the extra is missing this is 0, and that value is still passed to every presenter
        // call.
        articleId = getIntent().getIntExtra(EXTRA_ARTICLE_ID, 0);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new ReplyListAdapter(this, replyList);
        articleHeaderViewHolder = new ArticleHeaderViewHolder(this, recyclerView, adapter, this);
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, PAGE_LIMIT));

        rsPresenter = new RsPresenter(this, this);
        replyListPresenter = new ReplyListPresenter(this, this);
        postReplyPresenter = new PostReplyPresenter(this, this);
        articleDetailPresenter = new ArticleDetailPresenter(this, this);

        // Only the article is requested here; the first reply page waits for onContentLoaded.
        articleDetailPresenter.getArticleDetail(articleId);
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one received; currentPage only changes when
        // onGetReplyListOk reads the server's page number.
        if (!adapter.isLoadComplete()) {
            replyListPresenter.getReplyList(articleId, "article", currentPage + 1, PAGE_LIMIT);
        }
    }

    @Override
    public void onGetArticleDetailOk(Result.Data<Article> result) {
        // Stored for onShareClick; it stays null until this callback, so sharing does nothing
        // before then.
        this.article = result.getData();
        articleHeaderViewHolder.updateViews(result.getData());

        ibLike.setSelected(result.getData().isLike());
        ibCollect.setSelected(result.getData().isCollect());
    }

    @Override
    public void onGetArticleDetailError(Result.Error error) {
        // Within this class the spinner is otherwise stopped only in onContentLoaded, so it is
        // stopped here too on failure.
        progressWheel.stopSpinning();
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onGetArticleDetailFinish() {

    }

    @Override
    public void onPostReplyOk(Result.Data<Reply> result) {
        // The posted reply is appended after all loaded replies, whatever page it would fall on.
        replyList.add(result.getData());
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
        // Hides the loading dialog shown just before postReply was called.
        this.showLoadingDialog(false);
    }

    @Override
    public void onGetReplyListOk(Result.Data<List<Reply>> result) {
        // The page number comes from the server's result, not from the page that was requested.
        currentPage = result.getCurrentPage();
        // A first page replaces the whole list and re-enables load-more.
        if (currentPage == 1) {
            adapter.setLoadComplete(false);
            replyList.clear();
        }

        // Load-more stops when this page is the last one (for example page 3 of 3) or the server
        // reports zero pages.
        if (result.getCurrentPage().equals(result.getPageCount()) || result.getPageCount() == 0) {
            adapter.setLoadComplete(true);
        }

        replyList.addAll(result.getData());
        // Page 1 redraws everything; later pages notify only the appended range. For example, if
        // 40 replies arrive and the list now holds 80, the range starts at 40 with count 40.
        if (currentPage == 1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(replyList.size() - result.getData().size(), result.getData().size());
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
        // The dialog is built only inside vestPost's ok callback, which supplies the user whose
        // access token is sent with the reply.
        DisplayHelper.vestPost(this, new VestPostListener() {
            @Override
            public void ok(final User user) {
                inputDialog = new InputDialog();
                inputDialog.canSelectImages(true)
                        .setListener(new InputDialogClickListener() {
                            @Override
                            public void ok(String content, ArrayList<String> images) {
                                showLoadingDialog("发表中");
                                postReplyPresenter.postReply(user.getAccessToken(), articleId, "article", 0, content, images);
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
                // The loading dialog is hidden again in onLikeFinish.
                showLoadingDialog(true);
                rsPresenter.like(articleId, "article", user.getAccessToken());
            }
        });
    }

    @OnClick(R.id.ib_collect)
    protected void onCollectClick() {
        // Unlike like and reply, collect checks login through LoginDialog and then reads the
        // stored user directly.
        if (LoginDialog.startForResultWithLoginedCheck(this)) {
            showLoadingDialog(true);
            User user = UserShared.getUser(this);
            rsPresenter.collect(articleId, "article", user.getAccessToken());
        }
    }

    @OnClick(R.id.ib_share)
    protected void onShareClick() {
        // The share text is the title in 《》 brackets, then the URL on a new line.
        if (article != null) {
            DisplayHelper.openShare(this, "《" + article.getTitle() + "》\n" + article.getUrl());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the refresh result of ReplyDetailActivity's request; the updated reply
        // arrives as JSON in the reply extra.
        if (resultCode == ReplyDetailActivity.RESULT_CODE_ON_REFRESH && requestCode == ReplyDetailActivity.REQUEST_CODE) {
            Reply reply = EntityUtils.gson.fromJson(data.getStringExtra("reply"), Reply.class);
            if (reply != null) {
                for (int i = 0; i < replyList.size(); i++) {
                    // Each entry with a matching id has its child replies replaced in place, so
                    // the order of the list is kept.
                    if (replyList.get(i).getId() == reply.getId()) {
                        replyList.get(i).getChildren().clear();
                        replyList.get(i).getChildren().addAll(reply.getChildren());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLikeOk(Result.Data<Boolean> result) {
        // Like always marks the button as selected and ignores the result value, whereas collect
        // uses its result to toggle.
        ibLike.setSelected(true);
        ToastUtils.with(this).show("点赞成功");
    }

    @Override
    public void onLikeError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onLikeFinish() {
        this.showLoadingDialog(false);
    }

    @Override
    public void onCollectOk(Result.Data<Boolean> result) {
        // The Boolean result is the new collect state: true selects the button with the collected
        // toast, false clears it with the uncollected toast.
        ibCollect.setSelected(result.getData());
        ToastUtils.with(this).show(result.getData() ? "收藏成功" : "取消收藏成功");
    }

    @Override
    public void onCollectError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onCollectFinish() {
        this.showLoadingDialog(false);
    }

    @Override
    public void onContentLoaded() {
        progressWheel.stopSpinning();
        // currentPage is still 1 here unless a reply page has already been received, so this
        // normally fetches the first page.
        replyListPresenter.getReplyList(articleId, "article", currentPage, PAGE_LIMIT);
    }
}
