/*
 * Shows a list of messages followed by a single footer row whose icons say whether more messages
 * are still loading. The adapter reads the caller's list directly, and position alone picks the
 * row type: the last position is the footer, and every other position is the message at the same
 * index. Callers change the load state through setLoadComplete, and the footer reads it on its
 * next bind, so a rebind is needed before the icons change. Tapping a message opens its URL in the
 * activity.
 */
package com.daldetia.app.display.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daldetia.app.R;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.widget.MyTextView;
import com.daldetia.app.model.entity.Message;
import com.daldetia.app.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;

    private final Activity activity;
    private final LayoutInflater inflater;
    private final List<Message> messageList;

    /**
     * Starts true, so a footer bound before any load shows the finish icon rather than the
     * spinner.
     */
    private boolean isLoadComplete = true;

    public MessageListAdapter(Activity activity, List<Message> messageList) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.messageList = messageList;
    }

    public void setLoadComplete(boolean isLoadComplete) {
        this.isLoadComplete = isLoadComplete;
    }

    public boolean isLoadComplete() {
        return isLoadComplete;
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, not even a footer. Otherwise one extra slot holds
        // the footer, so 3 messages give 4 items with the footer at position 3.
        return (messageList.size() == 0) ? 0 : messageList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: with 3 messages, position 3 equals 4 - 1 and is the
        // footer.
        if (position == getItemCount() - 1) {
            return TYPE_LOAD_MORE;
        }
        return TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.item_load_more, parent, false));
                break;
            default:
                // Every type other than the footer falls through to here and gets a message row.
                holder = new NormalViewHolder(inflater.inflate(R.layout.item_message_list, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(position);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The default does nothing; each subclass draws its own row from the position.
         */
        protected void update(int position) {

        }
    }

    public class NormalViewHolder extends ViewHolder {
        @BindView(R.id.tv_nickname)
        protected TextView tvNickname;
        @BindView(R.id.iv_avatar)
        protected ImageView ivAvatar;
        @BindView(R.id.tv_datetime)
        protected TextView tvDatetime;
        @BindView(R.id.tv_hint)
        protected TextView tvHint;
        @BindView(R.id.tv_content)
        protected MyTextView tvContent;
        @BindView(R.id.tv_target_content)
        protected MyTextView tvTargetContent;

        /**
         * Kept from the last update so the click handler knows which message this recycled row now
         * shows.
         */
        private Message message;

        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            message = messageList.get(position);
            // A new formatter is built on every bind and uses the device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String datatimeStr = sdf.format(new Date(message.getCreateTime()));
            tvNickname.setText(message.getUser().getNickname());
            Glide.with(activity).load(message.getUser().getSmallAvatar())
                    .placeholder(R.mipmap.image_placeholder).dontAnimate().into(ivAvatar);
            tvDatetime.setText(datatimeStr);
            String hint = "";
            // Picks a short action label from the target type. A type outside these four leaves
            // the label empty.
            if (message.getTargetType().equals("commentToArticle")) {
                hint = "评论了你的文章";
            }else if (message.getTargetType().equals("commentToTopic")) {
                hint = "评论了你的话题";
            }else if (message.getTargetType().equals("commentToLive")) {
                hint = "评论了你的直播";
            }else if (message.getTargetType().equals("reply")) {
                hint = "回复了你";
            }

            tvHint.setText(hint);
            tvDatetime.setText(TimeUtils.friendly_time(message.getCreateTime()));
            DisplayUtils.setContentView(tvContent, message.getContent());
            DisplayUtils.setContentView(tvTargetContent, message.getTargetContent());
        }

        @OnClick(R.id.container)
        protected void onItemClick() {
            // Opens the URL of whichever message this holder was last bound to.
            DisplayHelper.openURL(activity, message.getUrl());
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
            // Exactly one icon is visible: the spinner while loading, and the finish mark once
            // isLoadComplete is true.
            iconLoading.setVisibility(isLoadComplete() ? View.GONE : View.VISIBLE);
            iconFinish.setVisibility(isLoadComplete() ? View.VISIBLE : View.GONE);
        }
    }
}
