/*
 * Shows a user's replies in a RecyclerView list, with one load-more row at the end. Each reply row
 * shows the title and content of the article, topic or live item it replies to. getItemCount adds
 * the extra row whenever the list is non-empty, getItemViewType marks the last position as that
 * row, and onCreateViewHolder inflates a holder whose update fills the views for its position. The
 * caller owns both the reply list and the loaded-all flag. The adapter never notifies itself, so
 * the caller must notify it after changing either one. Tapping a reply row opens the detail screen
 * chosen by the target's type string.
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
import com.daldetia.app.model.entity.UserReply;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserReplyListAdapter extends RecyclerView.Adapter<UserReplyListAdapter.ViewHolder> {
    private static final int TYPE_NORMAL = 0, TYPE_LOAD_MORE = 1;
    /**
     * This is the caller's list as passed in. Positions 0 to size-1 index into it directly.
     */
    private final List<UserReply> userReplyList;//回复列表源
    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * It starts true, so the footer shows the finished icon until the caller sets it to false
     * while more pages remain.
     */
    private boolean isLoadComplete = true;              //是否加载完全部

    public UserReplyListAdapter(Activity activity, List<UserReply> userReplyList) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.userReplyList = userReplyList;
    }
    public void setLoadComplete(boolean loadComplete) {
        this.isLoadComplete = loadComplete;
    }

    public boolean isLoadComplete() {
        return isLoadComplete;
    }
    @Override
    public int getItemCount() {
        // An empty list gives no rows at all, so the footer is hidden too. Otherwise there is one
        // extra row: 5 replies give 6 rows, with positions 0-4 for replies and 5 for the footer.
        return userReplyList.size() == 0 ? 0 : userReplyList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position gets the footer type, which depends on the extra row from
        // getItemCount. With 5 replies, position 5 returns TYPE_LOAD_MORE and 0-4 return
        // TYPE_NORMAL.
        return position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.item_load_more, parent, false));
                break;
            default:
                holder = new NormalViewHolder(inflater.inflate(R.layout.item_user_reply_list, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position){
        // Each holder type fills itself. The footer ignores the position and only reads the
        // loaded-all flag.
        holder.update(position);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder{

        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
        /**
         * The base does nothing, so a subclass that does not override update leaves its row
         * unchanged.
         */
        protected void update(int position){}
    }

    //正常
    public class NormalViewHolder extends ViewHolder {
        @BindView(R.id.tv_target_title) protected TextView tvTargetTitle;     //文章或话题标题
        @BindView(R.id.tv_content) protected MyTextView tvContent;           //回复
        @BindView(R.id.tv_target_content) protected TextView tvTargetContent;  //文章、话题内容或直播
        @BindView(R.id.tv_floor) protected TextView tvFloor;               //楼层
        @BindView(R.id.tv_datetime) protected TextView tvDatetime;          //回复时间
        private UserReply userReply;
        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            // The position is always below the list size here, because the last position is given
            // a footer holder.
            userReply = userReplyList.get(position);
            //回复时间
            String datatimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(userReply.getCreateTime()));
            //是否有目标内容，没有则隐藏
            if(TextUtils.isEmpty(userReply.getTargetContent()))tvTargetContent.setVisibility(View.GONE);
            else tvTargetContent.setVisibility(View.VISIBLE);
            tvTargetTitle.setText(userReply.getTargetTitle());
            DisplayUtils.setContentView(tvContent,userReply.getContent());
            tvTargetContent.setText(userReply.getTargetContent());
            // The floor number gets a suffix character, so floor 12 shows as 12楼.
            tvFloor.setText(userReply.getFloor() + "楼");
            tvDatetime.setText(datatimeStr);
        }

        //回复单击，打开目标详情
        @OnClick(R.id.container)
        protected void onItemClick() {
            // The reply used is the one stored by the latest update. A target type other than the
            // three strings is ignored, so the tap does nothing.
            if (userReply.getTargetType().equals("article")) DisplayHelper.openArticleDetail(activity, userReply.getTargetId());
            else if (userReply.getTargetType().equals("topic")) DisplayHelper.openTopicContentDetail(activity,userReply.getTargetId());
            else if(userReply.getTargetType().equals("live"))DisplayHelper.openLiveDetail(activity,userReply.getTargetId());
        }
    }

    public class LoadMoreViewHolder extends ViewHolder {
        @BindView(R.id.icon_loading) protected View iconLoading;
        @BindView(R.id.icon_finish) protected View iconFinish;
        protected LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            // The two icons never show together: the loading icon is visible while more data is
            // expected, and the finish icon once everything is loaded.
            iconLoading.setVisibility(isLoadComplete() ? View.GONE : View.VISIBLE);
            iconFinish.setVisibility(!isLoadComplete() ? View.GONE:View.VISIBLE);
        }
    }
}
