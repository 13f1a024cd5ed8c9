/*
 * Lists users with their lives: each row shows an avatar, a nickname and a nested list built from
 * that user's entry, and one footer row follows. Row count, view types and the footer work as in
 * the topic list: the footer is added only when the list is non-empty and takes the last position.
 * Tapping the avatar or nickname opens the user's detail, while tapping the row or lifting a
 * finger inside the nested list opens that user's live list.
 */
package com.daldetia.app.display.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;
import com.daldetia.app.R;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.model.entity.UserLive;

import java.util.List;

public class UserLiveListAdapter extends RecyclerView.Adapter<UserLiveListAdapter.ViewHolder> {

    private static final int TYPE_LOAD_MORE = 0;
    private static final int TYPE_NORMAL = 1;

    private final Activity activity;
    private final LayoutInflater inflater;

    //是否加载完，即是否到最后一条
    private boolean isLoadComplete = true;

    /**
     * Held by reference; positions 0 to size-1 index it directly.
     */
    private final List<UserLive> liveList;

    public UserLiveListAdapter(@NonNull Activity activity, @NonNull List<UserLive> liveList) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.liveList = liveList;
    }

    public void setLoadComplete(boolean loadComplete) {
        this.isLoadComplete = loadComplete;
    }

    public boolean isLoadComplete(){
        return this.isLoadComplete;
    }

    @Override
    public int getItemCount() {
        // E.g. 4 users give 5 rows with the footer fifth; an empty list shows nothing, not even
        // the footer.
        return liveList.size() == 0 ? 0 : liveList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        //最后一项默认为加载更多
        return position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Any view type other than TYPE_LOAD_MORE falls back to the user row layout.
        switch (viewType) {
            case TYPE_LOAD_MORE:
                View loadMoreView = inflater.inflate(R.layout.item_load_more, parent, false);
                viewHolder = new LoadMoreViewHolder(loadMoreView);
                break;
            case TYPE_NORMAL:
            default:
                View contentView = inflater.inflate(R.layout.item_user_live_list, parent, false);
                viewHolder = new NormalViewHolder(contentView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(position);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        protected void update(int position) {

        }
    }

    public class NormalViewHolder extends ViewHolder {
        @BindView(R.id.iv_avatar)
        protected ImageView ivAvatar;

        @BindView(R.id.tv_nickname)
        protected TextView tvNickname;

        @BindView(R.id.recycler_view)
        protected RecyclerView recyclerView;

        private UserLive userLive;

        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            // Stored so the click and touch handlers act on the user bound last.
            userLive = liveList.get(position);
            tvNickname.setText(userLive.getUser().getNickname());
            Glide.with(activity).load(userLive.getUser().getSmallAvatar()).placeholder(R.mipmap.image_placeholder).dontAnimate().into(ivAvatar);

            // A new layout manager and adapter are built on every bind, so a recycled row never
            // keeps the previous user's nested list.
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(linearLayoutManager);

            SimpleLiveListAdapter adapter = new SimpleLiveListAdapter(activity, userLive);
            recyclerView.setAdapter(adapter);
        }

        @OnClick(R.id.container)
        protected void onBtnItemClick() {
            DisplayHelper.openLiveList(activity, userLive.getUser().getId());
        }

        @OnClick({R.id.iv_avatar, R.id.tv_nickname})
        protected void onAvatarClick() {
            DisplayHelper.openUserDetail(activity, userLive.getUser().getId());
        }

        @OnTouch(R.id.recycler_view)
        protected boolean onRecyclerViewClick(MotionEvent event) {
            // Only the finger lift opens the live list, so any gesture that ends over the nested
            // list triggers it, a scroll included. Returning false leaves the touch to the
            // RecyclerView so it can still scroll.
            if(event.getAction() == MotionEvent.ACTION_UP){
                DisplayHelper.openLiveList(activity, userLive.getUser().getId());
            }
            return false;
        }
    }

    public class LoadMoreViewHolder extends ViewHolder {
        @BindView(R.id.icon_loading)
        protected View iconLoading;
        @BindView(R.id.icon_finish)
        protected View iconFinish;

        protected LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            // The loading icon shows while isLoadComplete is false and the finish icon once it is
            // true; exactly one is visible.
            iconLoading.setVisibility(isLoadComplete() ? View.GONE : View.VISIBLE);
            iconFinish.setVisibility(isLoadComplete() ? View.VISIBLE : View.GONE);
        }
    }
}
