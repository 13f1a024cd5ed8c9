/*
 * Adapts a list of replies for a RecyclerView and appends one footer row that shows either a
 * loading or a finished icon. getItemCount and getItemViewType reserve the last position for that
 * footer, onCreateViewHolder builds the holder for the type, and onBindViewHolder hands the
 * position to the holder's update. Normal rows show the author, floor, time, content, an image
 * grid and a nested list of child replies, and open user or reply screens when tapped. For
 * managers, a long press offers a delete that removes the reply from the shared list once the
 * presenter reports success.
 */
package com.daldetia.app.display.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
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
import butterknife.OnLongClick;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;
import com.daldetia.app.R;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.display.widget.MyTextView;
import com.daldetia.app.model.entity.Reply;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.DeleteReplyPresenter;
import com.daldetia.app.presenter.view.IDeleteReplyView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description：留言列表
 */
public class ReplyListAdapter extends RecyclerView.Adapter<ReplyListAdapter.ViewHolder> {
    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * This list is owned by the caller and read on every count and bind; a successful delete
     * removes an entry from it directly.
     */
    private final List<Reply> replyList;

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;

    /**
     * Starts true, so the footer shows the finished icon until setLoadComplete(false) is called.
     * The setter redraws nothing itself, and the footer picks up the value at its next bind.
     */
    private boolean isLoadComplete = true;

    public ReplyListAdapter(Activity activity, List<Reply> replyList) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.replyList = replyList;
    }

    public void setLoadComplete(boolean loadComplete) {
        isLoadComplete = loadComplete;
    }

    public boolean isLoadComplete() {
        return isLoadComplete;
    }

    @Override
    public int getItemCount() {
        // Example: 5 replies give 6 rows, the last being the footer; an empty list gives 0 rows,
        // so no footer appears at all.
        return replyList.size() == 0 ? 0 : replyList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, so positions 0 to size - 1 index replyList
        // directly.
        return position == getItemCount()-1 ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.item_load_more, parent, false));
                break;
            default:
                holder = new NormalViewHolder(inflater.inflate(R.layout.item_reply_list, parent, false));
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
            // The two icons use opposite conditions, so exactly one of them is visible at a time.
            iconLoading.setVisibility(isLoadComplete() ? View.GONE : View.VISIBLE);
            iconFinish.setVisibility(!isLoadComplete() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 普通 holder
     */
    public class NormalViewHolder extends ViewHolder {
        @BindView(R.id.iv_avatar)
        protected ImageView ivAvatar;
        @BindView(R.id.tv_nickname)
        protected TextView tvNickname;
        @BindView(R.id.tv_floor)
        protected TextView tvFloor;
        @BindView(R.id.tv_datetime)
        protected TextView tvDatetime;
        @BindView(R.id.tv_content)
        protected MyTextView tvContent;
        @BindView(R.id.rv_reply_children)
        protected RecyclerView rvReplyChildren;
        @BindView(R.id.rv_images)
        protected RecyclerView rvImages;
        @BindView(R.id.reply_area)
        protected View replyArea;

        /**
         * Reply last bound to this holder; every click, long-press and touch handler acts on it.
         */
        private Reply reply;

        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            reply = replyList.get(position);
            // createTime is passed to Date as epoch milliseconds and formatted with the device's
            // default time zone into year-month-day hour:minute.
            String datatimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(reply.getCreateTime()));
            tvNickname.setText(reply.getUser().getNickname());
            Glide.with(activity).load(reply.getUser().getSmallAvatar()).placeholder(R.mipmap.image_placeholder).dontAnimate().into(ivAvatar);
            tvFloor.setText(reply.getFloor() + "楼");
            tvDatetime.setText(datatimeStr);
            DisplayUtils.setContentView(tvContent, reply.getContent());

            // 显示回复的图片
            if(reply.getImages().size() > 0) {
                // A recycled holder still shows the previous row, so each bind sets a new
                // three-column grid with a fresh adapter of small and full images. The else branch
                // hides the grid.
                rvImages.setVisibility(View.VISIBLE);
                rvImages.setLayoutManager(new GridLayoutManager(activity, 3));
                ImagesListAdapter adapter = new ImagesListAdapter(activity, reply.getSmallImages(), reply.getImages());
                rvImages.setAdapter(adapter);
            } else {
                rvImages.setVisibility(View.GONE);
            }

            // 显示回复的子回复
            if(reply.getChildren().size() > 0) {
                // The child list is shown in replyArea only when children exist; its adapter
                // limits it to two entries plus a footer.
                replyArea.setVisibility(View.VISIBLE);
                rvReplyChildren.setLayoutManager(new LinearLayoutManager(activity));
                ReplyChildrenSimpleListAdapter adapter = new ReplyChildrenSimpleListAdapter(activity, reply);
                rvReplyChildren.setAdapter(adapter);
            } else {
                replyArea.setVisibility(View.GONE);
            }
        }

        /**
         * 点击用户，跳转到用户主页
         */
        @OnClick({R.id.iv_avatar, R.id.tv_nickname})
        protected void onAvatarClick() {
            // Opens the profile of the bound reply's author by user id.
            DisplayHelper.openUserDetail(activity, reply.getUser().getId());
        }

        /**
         * 点击跳转到回复详情
         */
        @OnClick(R.id.container)
        protected void onItemClick() {
            DisplayHelper.openReplyDetail(activity, reply, reply);
        }

        /**
         * 长按回复 item，管理员可删除
         */
        @OnLongClick(R.id.container)
        protected boolean onItemLongClick() {
            User user = UserShared.getUser(activity);
            // The pressed row is kept, since the holder may show another row when the answer comes.
            final Reply pressedReply = reply;
            // Only a logged-in manager gets the menu and a true result, which consumes the long
            // press; anyone else gets false.
            if(user != null && user.isManager()) {
                // 创建菜单
                CharSequence[] items = new CharSequence[]{
                        "删除",
                };
                // The menu has one item, so any choice starts the delete.
                new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 删除
                        DeleteReplyPresenter deleteReplyPresenter = new DeleteReplyPresenter(activity, new IDeleteReplyView() {
                            @Override
                            public void onDeleteReplyOk(Result.Data<Boolean> result) {
                                // Removes the pressed reply, then redraws the whole list, which
                                // also refreshes the footer.
                                replyList.remove(pressedReply);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onDeleteReplyError(Result.Error error) {
                                // A failed delete leaves the list unchanged and shows the error
                                // message as a toast.
                                ToastUtils.with(activity).show(error.getErrorMessage());
                            }

                            @Override
                            public void onDeleteReplyFinish() {

                            }
                        });
                        // The request uses the captured reply's id, not the holder's current
                        // reply.
                        deleteReplyPresenter.deleteReply(pressedReply.getId());
                    }
                }).show();

                return true;
            }
            return false;
        }

        /**
         * 点击图片跳转到回复详情
         */
        @OnTouch(R.id.rv_images)
        protected boolean onImagesTouch(MotionEvent event) {
            // Only ACTION_UP opens the detail, once per gesture. Returning false leaves every
            // event to the image list, so the list still receives it.
            if(event.getAction() == MotionEvent.ACTION_UP) {
                DisplayHelper.openReplyDetail(activity, reply, reply);
            }
            return false;
        }
    }

    /**
     * 基础 holder
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The default does nothing; each holder overrides it to fill its views for the position.
         */
        protected void update(int position) {
        }
    }
}
