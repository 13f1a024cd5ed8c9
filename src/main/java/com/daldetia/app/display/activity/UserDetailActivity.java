/*
 * Shows one user's profile: nickname, avatar, registration date and four counters, each of which
 * opens a related list when tapped. onCreate reads the user id from the launching intent, binds
 * views, and asks UserDetailPresenter for the detail. The presenter answers through
 * onGetUserDetailOk with the data and through onGetUserDetaiFinish, which stops the spinner. The
 * click handlers read from the user field, which starts as an empty User and is replaced once the
 * detail arrives, so taps made before that use the empty object's values.
 */
package com.daldetia.app.display.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.r0adkll.slidr.Slidr;
import com.daldetia.app.R;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.presenter.UserDetailPresenter;
import com.daldetia.app.presenter.view.IUserDetailView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * User detail activity.
 */
public class UserDetailActivity
        extends BaseActivity
        implements IUserDetailView
{
    /**
     * The constant EXTRA_USER_ID of intent data key.
     */
    public final static String EXTRA_USER_ID = "user_id";

    /**
     * These fields are protected rather than private so that the binder class in the same package
     * can assign them directly.
     */
    @BindView(R.id.progress_wheel)
    protected ProgressWheel progressWheel;
    @BindView(R.id.iv_avatar)
    protected ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    protected TextView tvNickname;
    @BindView(R.id.tv_register_time)
    protected TextView tvRegsiterTime;
    @BindView(R.id.post_count)
    protected TextView tvPostCount;
    @BindView(R.id.reply_count)
    protected TextView tvReplyCount;
    @BindView(R.id.collect_count)
    protected TextView tvCollectCount;
    @BindView(R.id.live_count)
    protected TextView tvLiveCount;

    private UserDetailPresenter presenter;
    /**
     * Starts non-null so the click handlers can call its getters before any result has arrived.
     */
    private User user = new User();
    private Integer userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Must follow setContentView, because binding looks up each view id in the inflated
        // layout.
        ButterKnife.bind(this);
        DisplayUtils.setStatusBarLightMode(getWindow(), true);
        Slidr.attach(this);
        // A missing extra yields 0, which is passed on to the presenter unchanged as the user id.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        presenter = new UserDetailPresenter(this, this);
        presenter.getUserDetail(userId);
    }

    @Override
    public void onGetUserDetailOk(Result.Data<User> data) {
        // Replaces the empty placeholder user, so later clicks use the loaded avatar and id.
        user = data.getData();
        tvNickname.setText(user.getNickname());
        Glide.with(this)
                .load(user.getSmallAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .dontAnimate()
                .into(ivAvatar);

        // new Date treats createTime as epoch milliseconds. The pattern renders year, month and
        // day with zero-padded month and day in the device's default time zone, and a fixed label
        // is prepended.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String datatimeStr = format.format(new Date(user.getCreateTime()));
        tvRegsiterTime.setText("注册时间：" + datatimeStr);
        tvPostCount.setText(String.valueOf(user.getPostCount()));
        tvReplyCount.setText(String.valueOf(user.getReplyCount()));
        tvCollectCount.setText(String.valueOf(user.getCollectCount()));
        tvLiveCount.setText(String.valueOf(user.getLiveCount()));
    }

    @Override
    public void onGetUserDetailError(Result.Error error) {
    }

    @Override
    public void onGetUserDetaiFinish() {
        // The spinner is stopped only here, not in the success callback.
        progressWheel.stopSpinning();
    }

    @OnClick(R.id.iv_avatar)
    protected void onAvatarClick() {
        // The preview opens getAvatar, while the header image loads getSmallAvatar.
        DisplayHelper.openImagePreview(this, user.getAvatar());
    }

    @OnClick(R.id.ll_my_topic)
    protected void onTopicClick() {
        // This handler and the three below pass the loaded user's getId, not the userId read from
        // the intent.
        DisplayHelper.openUserTopicContentList(this, user.getId());
    }

    @OnClick(R.id.ll_my_reply)
    protected void onReplyClick() {
        DisplayHelper.openUserReplyList(this, user.getId());
    }

    @OnClick(R.id.ll_my_collect)
    protected void onCollectClick() {
        DisplayHelper.openCollectList(this, user.getId());
    }

    @OnClick(R.id.ll_my_live)
    protected void onLiveClick() {
        DisplayHelper.openLiveList(this, user.getId());
    }
}
