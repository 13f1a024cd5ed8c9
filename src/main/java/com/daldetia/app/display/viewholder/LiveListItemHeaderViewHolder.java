/*
 * Shows a user's avatar and nickname as a header row above a RecyclerView list, wrapping the
 * caller's adapter in a HeaderViewRecyclerAdapter. The constructor inflates, binds and installs
 * the header. updateViews stores the user and fills the views, and a tap on either view opens that
 * user's detail screen.
 */
package com.daldetia.app.display.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daldetia.app.R;
import com.daldetia.app.display.adapter.HeaderViewRecyclerAdapter;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.model.entity.User;

public class LiveListItemHeaderViewHolder {
    @BindView(R.id.iv_avatar)
    protected ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    protected TextView tvNickname;

    /**
     * Null until updateViews runs. onAvatarClick dereferences it, so the header must be filled
     * before it is tapped.
     */
    private User user;
    private Activity activity;

    public LiveListItemHeaderViewHolder(Activity activity, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Inflated against recyclerView to get its layout params but not attached; the header
        // adapter adds the view.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.include_live_list_item_header, recyclerView, false);
        ButterKnife.bind(this, headerView);

        HeaderViewRecyclerAdapter headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        headerAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(headerAdapter);
        this.activity = activity;
    }

    public void updateViews(User user) {
        this.user = user;
        tvNickname.setText(user.getNickname());
        // Uses the activity, so the Glide load is cleared when the activity is destroyed.
        Glide.with(activity)
                .load(user.getSmallAvatar())
                .placeholder(R.mipmap.image_placeholder)
                .dontAnimate()
                .into(ivAvatar);
    }

    @OnClick({R.id.iv_avatar, R.id.tv_nickname})
    protected void onAvatarClick() {
        // Uses the user stored by the latest updateViews call.
        DisplayHelper.openUserDetail(activity, user.getId());
    }
}
