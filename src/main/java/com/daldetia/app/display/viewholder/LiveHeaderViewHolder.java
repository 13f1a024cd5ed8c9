/*
 * Builds the live detail header above a RecyclerView list and fills it from a Live. The
 * constructor inflates and binds the header, wraps the caller's adapter in a
 * HeaderViewRecyclerAdapter and keeps the activity for image loading and navigation. updateViews
 * stores the Live and shows its content, the author's nickname and small avatar, and a
 * three-column image grid when there are images. Tapping the avatar or the nickname opens the
 * author's user detail screen.
 */
package com.daldetia.app.display.viewholder;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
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
import com.daldetia.app.display.adapter.ImagesListAdapter;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.widget.MyTextView;
import com.daldetia.app.model.entity.Live;

public class LiveHeaderViewHolder {
    @BindView(R.id.iv_avatar)
    protected ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    protected TextView tvNickname;
    @BindView(R.id.tv_content)
    protected MyTextView tvContent;
    @BindView(R.id.rv_images)
    protected RecyclerView rvImages;

    /**
     * Set by updateViews and read by onAvatarClick, so updateViews must run before the header is
     * tapped.
     */
    private Live live;
    private Activity activity;

    public LiveHeaderViewHolder(Activity activity, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        View headerView = LayoutInflater.from(activity).inflate(R.layout.include_live_detail, recyclerView, false);
        ButterKnife.bind(this, headerView);

        HeaderViewRecyclerAdapter headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        headerAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(headerAdapter);
        this.activity = activity;
    }

    public void updateViews(Live live) {
        this.live = live;
        DisplayUtils.setContentView(tvContent, live.getContent());
        tvNickname.setText(live.getUser().getNickname());
        Glide.with(activity)
                .load(live.getUser().getSmallAvatar())
                .placeholder(R.mipmap.image_placeholder)
                .dontAnimate()
                .into(ivAvatar);
        // An empty image list hides the grid with GONE, so it takes no space. Otherwise the layout
        // manager and the adapter are rebuilt on every call.
        if (live.getImages().size() > 0) {
            rvImages.setVisibility(View.VISIBLE);
            rvImages.setLayoutManager(new GridLayoutManager(activity, 3));
            // The adapter receives both the small image list and the full image list.
            ImagesListAdapter adapter = new ImagesListAdapter(activity, live.getSmallImages(), live.getImages());
            rvImages.setAdapter(adapter);
        } else {
            rvImages.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_avatar, R.id.tv_nickname})
    protected void onAvatarClick() {
        DisplayHelper.openUserDetail(activity, live.getUser().getId());
    }
}
