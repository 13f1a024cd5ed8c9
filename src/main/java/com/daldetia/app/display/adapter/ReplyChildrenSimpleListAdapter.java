/*
 * Adapts a reply's children for a nested RecyclerView, showing at most SHOW_LIMIT of them and,
 * when more exist, a single footer row after them. getItemCount and getItemViewType both compare
 * the children count with SHOW_LIMIT, onCreateViewHolder picks the holder layout from the type,
 * and onBindViewHolder hands the position to the holder's update. Both holders read the adapter's
 * children list and parent reply, and their taps open the reply detail screen through
 * DisplayHelper.
 */
package com.daldetia.app.display.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldetia.app.R;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.widget.MyTextView;
import com.daldetia.app.model.entity.Reply;

import java.util.List;

/**
 * Description：子回复的简单列表，仅显示两条内容
 */
public class ReplyChildrenSimpleListAdapter extends RecyclerView.Adapter<ReplyChildrenSimpleListAdapter.ViewHolder> {
    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * List returned by reply.getChildren(), read on every count and bind, so item counts follow
     * its current size.
     */
    private final List<Reply> childrenList;
    private final Reply reply;

    private static final int SHOW_LIMIT = 2;

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;

    public ReplyChildrenSimpleListAdapter(Activity activity, Reply reply) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        childrenList = reply.getChildren();
        this.reply = reply;
    }

    @Override
    public int getItemCount() {
        // Example: 5 children give SHOW_LIMIT + 1 = 3 rows, two replies plus the footer; 2
        // children give 2 rows with no footer, and 0 give none.
        return childrenList.size() > SHOW_LIMIT ? SHOW_LIMIT + 1 : childrenList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer type needs both the last position and an overflowing list, so with exactly
        // two children the last row stays a normal reply.
        return (position == getItemCount() - 1 && (childrenList.size() > SHOW_LIMIT)) ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.item_show_more_reply, parent, false));
                break;
            default:
                holder = new NormalViewHolder(inflater.inflate(R.layout.item_reply_children_list, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(position);
    }

    /**
     * 加载更多 holder
     */
    public class LoadMoreViewHolder extends ViewHolder {
        @BindView(R.id.tv_text)
        protected TextView tvText;

        protected LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            // With 5 children the footer text carries 5 - 2 = 3, the count of children left out.
            int moreCount = childrenList.size() - SHOW_LIMIT;
            tvText.setText("更多" + moreCount + "条回复");
        }

        /**
         * 加载更多，跳转到回复详情
         */
        @OnClick(R.id.tv_text)
        protected void onMoreBtnClick() {
            DisplayHelper.openReplyDetail(activity, reply);
        }
    }

    /**
     * 普通 holder
     */
    public class NormalViewHolder extends ViewHolder {
        private Reply childrenReply;

        @BindView(R.id.tv_content)
        protected MyTextView tvContent;

        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            // Positions below the footer map straight to list indexes, and the child is kept for
            // the click handler.
            childrenReply = childrenList.get(position);
            String content = "<a href='http://community.example/users/" + childrenReply.getUser().getId() + "'>" + TextUtils.htmlEncode(String.valueOf(childrenReply.getUser().getNickname())) + "</a>";
            // The second link is added only when the child addresses someone other than the parent
            // reply's author. String.valueOf turns a null nickname into the text null before
            // encoding.
            if(childrenReply.getTargetUser().getId() != reply.getUser().getId()) {
                content += " 回复 <a href='http://community.example/users/" + childrenReply.getTargetUser().getId() + "'>" + TextUtils.htmlEncode(String.valueOf(childrenReply.getTargetUser().getNickname())) + "</a>";
            }
            content += "：" + childrenReply.getContent();
            DisplayUtils.setContentView(tvContent, content);
        }

        /**
         * 点击跳转到回复详情
         */
        @OnClick(R.id.container)
        protected void onBtnItemClick() {
            // Opens the detail of the parent reply together with the child last bound to this
            // holder.
            DisplayHelper.openReplyDetail(activity, reply, childrenReply);
        }
    }

    /**
     * 基础 holder
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        protected void update(int position) {
        }
    }
}
