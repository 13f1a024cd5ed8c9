/*
 * Shows one reply with its child replies and lets the user answer it or any child. onCreate takes
 * the reply as JSON from the intent; when that is absent, it fetches the reply by id through
 * ReplyDetailPresenter, whose success callback fills the screen through initView. To answer,
 * postReply gets a User from DisplayHelper.vestPost, opens an InputDialog and sends the text
 * through PostReplyPresenter. The success callback adds the new child to the shown reply and
 * returns the updated reply as the activity result. The reply field is shared by all these paths
 * and stays null until it arrives, so the click handlers check it first.
 */
package com.daldetia.app.display.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.r0adkll.slidr.Slidr;
import com.daldetia.app.R;
import com.daldetia.app.display.adapter.ReplyChildrenListAdapter;
import com.daldetia.app.display.dialog.InputDialog;
import com.daldetia.app.display.listener.InputDialogClickListener;
import com.daldetia.app.display.listener.ReplyItemClickListener;
import com.daldetia.app.display.listener.VestPostListener;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.display.widget.MyTextView;
import com.daldetia.app.model.entity.Reply;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.util.EntityUtils;
import com.daldetia.app.presenter.PostReplyPresenter;
import com.daldetia.app.presenter.ReplyDetailPresenter;
import com.daldetia.app.presenter.view.IPostReplyView;
import com.daldetia.app.presenter.view.IReplyDetailView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReplyDetailActivity extends BaseActivity implements
        IPostReplyView,
        ReplyItemClickListener,
        IReplyDetailView {
    /**
     * RESULT_CODE_ON_REFRESH is set together with the updated reply JSON under EXTRA_REPLY after a
     * successful post.
     */
    public static final Integer REQUEST_CODE = 1001;
    public static final Integer RESULT_CODE_ON_REFRESH = 1001;

    /**
     * Intent extras: the reply id, the reply as JSON and, optionally, a reply as JSON to answer as
     * soon as the screen opens.
     */
    public static final String EXTRA_REPLY_ID = "reply_id";
    public static final String EXTRA_REPLY = "reply";

    public static final String EXTRA_POST_REPLY = "post_reply";

    /**
     * replyId is 0 when the extra is missing; reply is null until it is parsed from the intent or
     * loaded.
     */
    private int replyId;
    private Reply reply;

    @BindView(R.id.tv_nickname)
    protected TextView tvNickname;

    @BindView(R.id.iv_avatar)
    protected ImageView ivAvatar;

    @BindView(R.id.tv_floor)
    protected TextView tvFloor;

    @BindView(R.id.tv_datetime)
    protected TextView tvDatetime;

    @BindView(R.id.tv_content)
    protected MyTextView tvContent;

    @BindView(R.id.reply_area)
    protected View replyArea;

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.tv_input)
    protected TextView tvInput;

    @BindView(R.id.progress_wheel)
    protected ProgressWheel progressWheel;

    /**
     * inputDialog is created once vestPost hands back a user and is cleared after a successful
     * post; both post callbacks use it.
     */
    private InputDialog inputDialog;
    private PostReplyPresenter postReplyPresenter;
    private ReplyDetailPresenter replyDetailPresenter;
    private ReplyChildrenListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_detail);
        ButterKnife.bind(this);
        DisplayUtils.setStatusBarLightMode(getWindow(), true);
        Slidr.attach(this);
        replyId = getIntent().getIntExtra(EXTRA_REPLY_ID, 0);

        // Gson returns null for a missing EXTRA_REPLY string, and that null is what later sends
        // the screen down the fetch path.
        reply = EntityUtils.gson.fromJson(getIntent().getStringExtra(EXTRA_REPLY), Reply.class);

        // A reply passed under EXTRA_POST_REPLY starts the answer flow at once.
        Reply postReply = EntityUtils.gson.fromJson(getIntent().getStringExtra(EXTRA_POST_REPLY), Reply.class);
        if (postReply != null) {
            postReply(postReply);
        }

        postReplyPresenter = new PostReplyPresenter(this, this);
        replyDetailPresenter = new ReplyDetailPresenter(this, this);

        // Without a passed-in reply, the screen is filled only when onGetReplyDetailOk arrives;
        // otherwise it is filled now.
        if (reply == null) {
            replyDetailPresenter.getReplyDetail(replyId);
        } else {
            initView();
        }
    }

    /**
     * Answers the top reply. Tapping a child answers that child instead, through onClick. Until
     * the reply has arrived there is nothing to answer.
     */
    @OnClick(R.id.tv_input)
    protected void onInputClick() {
        if (reply != null) {
            postReply(reply);
        }
    }

    /**
     * The parameter, not the field, decides who is answered: the hint names its author and its id
     * is sent as the parent, while its target id and type are passed on unchanged.
     */
    private void postReply(final Reply reply) {
        DisplayHelper.vestPost(this, new VestPostListener() {
            @Override
            public void ok(final User user) {
                inputDialog = new InputDialog();
                inputDialog.setHint("回复：" + reply.getUser().getNickname())
                        .setListener(new InputDialogClickListener() {
                            @Override
                            public void ok(String content, ArrayList<String> images) {
                                // The dialog stays open in a loading state until onPostReplyOk
                                // dismisses it or onPostReplyError turns the loading off.
                                inputDialog.showLoadingDialog("发表中");
                                postReplyPresenter.postReply(
                                        user.getAccessToken(),
                                        reply.getTargetId(),
                                        reply.getTargetType(),
                                        reply.getId(),
                                        content,
                                        images);
                            }
                        })
                        .show(getSupportFragmentManager(), "InputDialog");
            }
        });
    }

    /**
     * Nickname and avatar share this handler; a tap before the reply has loaded does nothing.
     */
    @OnClick({R.id.tv_nickname, R.id.iv_avatar})
    protected void onAvatarClick() {
        if (reply != null) {
            DisplayHelper.openUserDetail(this, reply.getUser().getId());
        }
    }

    @Override
    public void onPostReplyOk(Result.Data<Reply> data) {
        // The new child goes into the shown reply's children even when a child was answered. The
        // adapter holds that same reply, so notifyDataSetChanged shows it, and the area is made
        // visible because the list may have been empty.
        reply.getChildren().add(data.getData());
        replyArea.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        inputDialog.dismiss();
        inputDialog = null;
        ToastUtils.with(this).show("回复成功");

        // The result carries the whole updated reply as JSON so the calling screen can replace its
        // copy; it is set without finishing, so it applies whenever the user leaves.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_REPLY, EntityUtils.gson.toJson(reply));
        setResult(RESULT_CODE_ON_REFRESH, intent);
    }

    @Override
    public void onPostReplyError(Result.Error error) {
        // The dialog is kept rather than dismissed, with only its loading state turned off.
        inputDialog.showLoadingDialog(false);
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onPostReplyFinish() {

    }

    @Override
    public void onClick(Reply reply) {
        postReply(reply);
    }

    @Override
    public void onGetReplyDetailOk(Result.Data<Reply> data) {
        reply = data.getData();
        initView();
    }

    @Override
    public void onGetReplyDetailError(Result.Error error) {
        // initView is not called on failure, so the screen stays unfilled, the wheel stops and
        // only the message is shown.
        progressWheel.stopSpinning();
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onGetReplyDetailFinish() {
    }

    /**
     * Requires reply to be set; it is reached only from onCreate with a passed-in reply or from
     * onGetReplyDetailOk.
     */
    private void initView() {
        progressWheel.stopSpinning();

        // Formats the creation time, in milliseconds, as month-day hour:minute with no year, in
        // the device's default time zone.
        String datatimeStr = new SimpleDateFormat("MM-dd HH:mm").format(new Date(reply.getCreateTime()));
        tvNickname.setText(reply.getUser().getNickname());
        Glide.with(this)
                .load(reply.getUser().getSmallAvatar())
                .placeholder(R.mipmap.image_placeholder)
                .dontAnimate()
                .into(ivAvatar);
        // Floor 3, for example, is shown as "3楼".
        tvFloor.setText(reply.getFloor() + "楼");
        tvDatetime.setText(datatimeStr);
        DisplayUtils.setContentView(tvContent, reply.getContent());
        tvInput.setText("回复：" + reply.getUser().getNickname());

        // The child area is hidden when there are no children, so an empty list leaves no blank
        // block.
        if (reply.getChildren().size() > 0) {
            replyArea.setVisibility(View.VISIBLE);
        } else {
            replyArea.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this activity as its click listener, which sends child taps to onClick.
        adapter = new ReplyChildrenListAdapter(this, reply, this);
        recyclerView.setAdapter(adapter);
    }
}
