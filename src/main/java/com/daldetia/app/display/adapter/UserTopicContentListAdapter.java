/*
 * Shows a user's topic posts in a RecyclerView list, with one load-more row at the end. Each post
 * row shows its text, an optional three-column image grid, a relative time, the reply count, the
 * author and the topic title. Tapping the row opens the post, tapping the title opens its topic,
 * and tapping the author opens the author's profile. A long press by a manager user offers a
 * delete action. The request goes through a presenter, and on success the adapter removes that
 * post from the caller's shared list and refreshes everything. The caller owns the list and the
 * loaded-all flag and must notify the adapter after changing either one.
 */
package com.daldetia.app.display.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.daldetia.app.R;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.display.widget.MyTextView;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.TopicContent;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.DeleteTopicContentPresenter;
import com.daldetia.app.presenter.view.IDeleteTopicContentView;
import com.daldetia.app.util.TimeUtils;

import java.util.List;

public class UserTopicContentListAdapter extends RecyclerView.Adapter<UserTopicContentListAdapter.ViewHolder> {
    /**
     * Here the footer is 0 and posts are 1. Only getItemViewType and onCreateViewHolder compare
     * against these values, so they just need to differ.
     */
    private static final int TYPE_LOAD_MORE = 0, TYPE_NORMAL = 1;
    private final List<TopicContent> topicContentList;//话题内容列表
    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * It starts true, so the footer shows the finished icon until the caller sets it to false
     * while more pages remain.
     */
    private boolean isLoadComplete = true;              //是否加载完全部
    public UserTopicContentListAdapter(@NonNull Activity activity, @NonNull List<TopicContent> topicContentList) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.topicContentList = topicContentList;
    }

    public void setLoadComplete(boolean loadComplete) {
        isLoadComplete = loadComplete;
    }
    public boolean isLoadComplete() {
        return isLoadComplete;
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows, not even the footer. 3 posts give 4 rows, with the footer
        // at position 3.
        return topicContentList.size() == 0 ? 0 : topicContentList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 posts, position 3 is the footer and positions 0-2 are posts, which matches the
        // extra row from getItemCount.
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
                holder = new NormalViewHolder(inflater.inflate(R.layout.item_user_topic_content_list, parent, false));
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
         * The base does nothing. Each subclass overrides it to fill its own views.
         */
        protected void update(int position) { }
    }

    public class NormalViewHolder extends ViewHolder {
        @BindView(R.id.tv_content)  protected MyTextView tvContent;
        @BindView(R.id.iv_avatar)   protected ImageView ivAvatar;
        @BindView(R.id.tv_nickname) protected TextView tvNickname;
        @BindView(R.id.tv_time)     protected TextView tvTime;
        @BindView(R.id.tv_reply_count) protected TextView tvReplyCount;
        @BindView(R.id.rv_images)      protected RecyclerView rvImages;
        @BindView(R.id.tv_topic_title) protected TextView tvTopicTitle;
        private TopicContent topicContent;//保存topicContent
        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        @Override
        protected void update(int position) {
            // The post is kept on the holder so that every click handler acts on the post shown by
            // the latest update.
            topicContent = topicContentList.get(position);
            //设置内容
            DisplayUtils.setContentView(tvContent, topicContent.getContent());
            //为文字内容加载图片
            if(topicContent.getImages().size() > 0) {
                rvImages.setVisibility(View.VISIBLE);
                // A new grid manager and a new image adapter are set on each update, because a
                // recycled holder may still carry the grid of an earlier post.
                rvImages.setLayoutManager(new GridLayoutManager(activity, 3));
                // The small images fill the grid and the full image list is passed alongside, in
                // that order.
                ImagesListAdapter adapter = new ImagesListAdapter(activity,
                        topicContent.getSmallImages(), topicContent.getImages());
                rvImages.setAdapter(adapter);
            } else {
                // The grid is hidden for text-only posts so that a recycled holder does not keep
                // showing the previous post's images.
                rvImages.setVisibility(View.GONE);
            }
            tvTime.setText(TimeUtils.friendly_time(topicContent.getLastOperateTime()));
            tvReplyCount.setText(String.valueOf(topicContent.getReplyCount()));//设置评论数量
            tvNickname.setText(topicContent.getUser().getNickname());
            // The placeholder covers the avatar while it loads, and dontAnimate skips the fade, so
            // a recycled view does not cross-fade from the previous author's picture.
            Glide.with(activity).load(topicContent.getUser().getSmallAvatar())
                    .placeholder(R.mipmap.image_placeholder).dontAnimate()
                    .into(ivAvatar);
            tvTopicTitle.setText(topicContent.getTopic().getTitle());
        }

        @OnClick(R.id.container)
        protected void onItemClick() {
            // This opens the post kept by the latest update, using its id.
            DisplayHelper.openTopicContentDetail(activity, topicContent.getId());
        }

        //进入话题详情
        @OnClick(R.id.tv_topic_title)
        protected void onTopicTitleClick() {
            // The topic id is read from the post's nested topic. The tap target is the title text,
            // not the whole row.
            DisplayHelper.openTopicDetail(activity, topicContent.getTopic().getId());
        }

        @OnLongClick(R.id.container)
        protected boolean onItemLongClick() {
            // The user is read at press time, so a login or role change takes effect on the next
            // long press.
            User user = UserShared.getUser(activity);
            // The pressed row is kept, since the holder may show another row when the answer comes.
            final TopicContent pressedTopicContent = topicContent;
            // Non-managers and logged-out users get no dialog and a false result.
            boolean isManager = false;
            if(user != null && user.isManager()) {
                isManager = true;
                // The dialog has one item, and which is not checked, so picking it always starts
                // the delete.
                new AlertDialog.Builder(activity).setItems(new CharSequence[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeleteTopicContentPresenter deleteTopicContentPresenter = new DeleteTopicContentPresenter(activity, new IDeleteTopicContentView() {
                            @Override
                            public void onDeleteTopicContentOk(Result.Data<Boolean> result) {
                                //删除完成
                                topicContentList.remove(pressedTopicContent);
                                // The removed post's position is not tracked, so the whole list is
                                // refreshed. If it was the only post, the list becomes empty and
                                // the footer row goes too.
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onDeleteTopicContentError(Result.Error error) {
                                //删除失败弹出提示
                                ToastUtils.with(activity).show(error.getErrorMessage());
                            }

                            @Override
                            public void onDeleteTopicContentFinish() {

                            }
                        });
                        // The id comes from the pressed post, not from whatever the holder shows
                        // when the dialog is answered.
                        deleteTopicContentPresenter.deleteTopicContent(pressedTopicContent.getId());
                    }
                }).show();
            }
            // This is true only when the dialog was shown, which marks the long press as handled.
            return isManager;
        }
        @OnClick({R.id.iv_avatar, R.id.tv_nickname})
        protected void OnAvatarClick() {
            // The avatar and the nickname both route here, so both open the profile of the post's
            // author.
            DisplayHelper.openUserDetail(activity, topicContent.getUser().getId());
        }
    }

    //加载更多
    public class LoadMoreViewHolder extends ViewHolder {
        @BindView(R.id.icon_loading) protected View iconLoading;
        @BindView(R.id.icon_finish)  protected View iconFinish;
        protected LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        @Override
        protected void update(int position) {
            // The two icons never show together: the loading icon is visible while more data is
            // expected, and the finish icon once everything is loaded.
            iconLoading.setVisibility(isLoadComplete() ? View.GONE : View.VISIBLE);
            iconFinish.setVisibility(!isLoadComplete() ? View.GONE : View.VISIBLE);
        }
    }
}
