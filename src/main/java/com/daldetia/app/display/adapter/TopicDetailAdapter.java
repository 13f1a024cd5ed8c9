/*
 * Shows a topic's contents as rows in a RecyclerView, followed by one footer row with a loading or
 * finished indicator. The item count is the list size plus one unless the list is empty, the last
 * position is the footer, and binding is delegated to each holder's update. Normal rows fill their
 * views from a TopicContent. Their handlers open user or content detail, send a like through a
 * presenter once DisplayHelper.vestPost supplies a user, and let manager users delete a row on
 * long press. Like and delete change the shared list or its entries, then call
 * notifyDataSetChanged.
 */
package com.daldetia.app.display.adapter;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.daldetia.app.display.activity.BaseActivity;
import com.daldetia.app.display.listener.VestPostListener;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.display.widget.MyTextView;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.TopicContent;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.DeleteTopicContentPresenter;
import com.daldetia.app.presenter.RsPresenter;
import com.daldetia.app.presenter.view.IDeleteTopicContentView;
import com.daldetia.app.presenter.view.IRsView;
import com.daldetia.app.util.TimeUtils;

import java.util.List;

public class TopicDetailAdapter extends RecyclerView.Adapter<TopicDetailAdapter.ViewHolder> {
    /**
     * The footer type is 0 and the normal type is 1; getItemViewType returns one of these and
     * onCreateViewHolder switches on it.
     */
    private static final int TYPE_LOAD_MORE = 0;
    private static final int TYPE_NORMAL = TYPE_LOAD_MORE + 1;

    private final AppCompatActivity activity;
    private final LayoutInflater inflater;
    /**
     * Starts true, so the footer shows the finished icon until the caller reports that a load is
     * running.
     */
    private boolean isLoadComplete = true;
    /**
     * The caller's list is kept by reference, so items the caller adds appear here once it
     * notifies the adapter.
     */
    private final List<TopicContent> topicContentList;

    /**
     * Does not notify the adapter, so the footer shows the new state only when it is bound again.
     */
    public void setLoadComplete(boolean loadComplete) {
        this.isLoadComplete = loadComplete;
    }

    public boolean isLoadComplete() {
        return this.isLoadComplete;
    }

    public TopicDetailAdapter(@NonNull AppCompatActivity activity, @NonNull List<TopicContent> topicContentList) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.topicContentList = topicContentList;
    }

    @Override
    public int getItemCount() {
        // For example, 3 contents give 4 rows: positions 0 to 2 are contents and 3 is the footer;
        // an empty list gives 0 rows, so no footer appears.
        return this.topicContentList.size() == 0 ? 0 : topicContentList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the footer is last, positions 0 to size minus 1 match list indexes directly.
        if (position == this.getItemCount() - 1)
            return TYPE_LOAD_MORE;
        else
            return TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(this.inflater.inflate(R.layout.item_load_more, parent, false));
                break;
            // TYPE_NORMAL falls through to the default, so any type other than the footer inflates
            // a content row.
            default:
                holder = new NormalViewHolder(this.inflater.inflate(R.layout.item_topic_content_list, parent, false));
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
         * The default does nothing; each row type overrides it to fill its views for the given
         * position.
         */
        protected void update(int position) {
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
            // The two indicators swap, so exactly one of them is visible after each bind.
            this.iconLoading.setVisibility(TopicDetailAdapter.this.isLoadComplete() ? View.GONE : View.VISIBLE);
            this.iconFinish.setVisibility(TopicDetailAdapter.this.isLoadComplete() ? View.VISIBLE : View.GONE);
        }
    }

    public class NormalViewHolder extends ViewHolder {
        @BindView(R.id.tv_content)
        protected MyTextView tvContent;
        @BindView(R.id.iv_avatar)
        protected ImageView ivAvatar;
        @BindView(R.id.tv_nickname)
        protected TextView tvNickname;
        @BindView(R.id.tv_time)
        protected TextView tvTime;
        @BindView(R.id.tv_reply_count)
        protected TextView tvReplyCount;
        @BindView(R.id.iv_like)
        protected ImageView ivLike;
        @BindView(R.id.tv_like_count)
        protected TextView tvLikeCount;
        @BindView(R.id.rv_images)
        protected RecyclerView rvImages;

        /**
         * This is kept from the last bind so the click handlers act on the item this holder
         * currently shows.
         */
        private TopicContent topicContent;

        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            // Position indexes the list directly, which is valid because the footer position never
            // reaches a normal holder.
            this.topicContent = topicContentList.get(position);
            DisplayUtils.setContentView(this.tvContent, this.topicContent.getContent());
            // Holders are reused, so each bind sets the grid's visibility and, when there are
            // images, a new three-column layout manager and adapter.
            if (this.topicContent.getImages().size() > 0) {
                this.rvImages.setVisibility(View.VISIBLE);
                this.rvImages.setLayoutManager(new GridLayoutManager(activity, 3));
                ImagesListAdapter adapter = new ImagesListAdapter(activity, this.topicContent.getSmallImages(), this.topicContent.getImages());
                this.rvImages.setAdapter(adapter);
            } else
                this.rvImages.setVisibility(View.GONE);
            this.tvTime.setText(TimeUtils.friendly_time(this.topicContent.getLastOperateTime()));
            this.tvReplyCount.setText(String.valueOf(this.topicContent.getReplyCount()));
            this.tvLikeCount.setText(String.valueOf(this.topicContent.getLikeCount()));
            // The selected state of the like icon shows whether the content is already liked.
            this.ivLike.setSelected(this.topicContent.isLike());
            this.tvNickname.setText(this.topicContent.getUser().getNickname());
            // The placeholder stays visible while the avatar loads, and dontAnimate skips the fade
            // when the image arrives.
            Glide.with(activity)
                    .load(this.topicContent.getUser().getSmallAvatar())
                    .placeholder(R.mipmap.image_placeholder)
                    .dontAnimate()
                    .into(this.ivAvatar);
        }

        @OnClick({R.id.iv_avatar, R.id.tv_nickname})
        protected void OnAvatarClick(){
            // Uses the content saved at the last bind, so the click acts on the row this holder
            // shows now.
            DisplayHelper.openUserDetail(activity, this.topicContent.getUser().getId());
        }

        @OnClick(R.id.ll_like)
        protected void onLikeClick() {
            // A new presenter is built for each click; only the like callbacks do anything, and
            // the collect callbacks are empty.
            final RsPresenter rsPresenter = new RsPresenter(activity, new IRsView() {
                @Override
                public void onLikeOk(Result.Data<Boolean> result) {
                    ToastUtils.with(activity).show("点赞成功");
                    // The count is raised locally instead of reloaded, so 5 likes become 6, and
                    // the full refresh rebinds every row with the new count and icon.
                    topicContent.setLikeCount(topicContent.getLikeCount() + 1);
                    topicContent.setLike(true);
                    TopicDetailAdapter.this.notifyDataSetChanged();
                }

                @Override
                public void onLikeError(Result.Error error) {
                    ToastUtils.with(activity).show(error.getErrorMessage());
                }

                // Hides the loading dialog shown before the request; the cast requires the
                // activity to be a BaseActivity.
                @Override
                public void onLikeFinish() {
                    ((BaseActivity)activity).showLoadingDialog(false);
                }

                @Override
                public void onCollectOk(Result.Data<Boolean> result) {

                }

                @Override
                public void onCollectError(Result.Error error) {

                }

                @Override
                public void onCollectFinish() {

                }
            });
            // The request is sent only when vestPost calls ok with a user, whose access token
            // authorises the like.
            DisplayHelper.vestPost(activity, new VestPostListener() {
                @Override
                public void ok(User user) {
                    ((BaseActivity)activity).showLoadingDialog(true);
                    rsPresenter.like(topicContent.getId(), "topic", user.getAccessToken());
                }
            });
        }

        @OnTouch(R.id.rv_images)
        protected boolean onImagesTouch(MotionEvent event) {
            // Detail opens when the finger lifts. Returning false leaves the event to the grid's
            // own handling, so the grid still receives every touch.
            if (event.getAction() == MotionEvent.ACTION_UP)
                DisplayHelper.openTopicContentDetail(activity, this.topicContent.getId());
            return false;
        }

        @OnClick(R.id.container)
        protected void onItemClick() {
            DisplayHelper.openTopicContentDetail(activity, this.topicContent.getId());
        }

        @OnLongClick(R.id.container)
        protected boolean onItemLongClick() {
            // Only a stored user who is a manager gets the delete menu; for anyone else the method
            // returns false and the long press is not consumed.
            User user = UserShared.getUser(activity);
            // The pressed row is kept, since the holder may show another row when the answer comes.
            final TopicContent pressedTopicContent = topicContent;
            if (user != null && user.isManager()){
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // The menu has one entry, so the click handler ignores which.
                CharSequence[] items = new CharSequence[]{"删除"};
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final DeleteTopicContentPresenter deleteTopicContentPresenter =
                                new DeleteTopicContentPresenter(activity, new IDeleteTopicContentView() {
                                    @Override
                                    public void onDeleteTopicContentOk(Result.Data<Boolean> result) {
                                        // Removes the pressed item. The full refresh recomputes
                                        // positions, and it drops the footer when the list
                                        // becomes empty.
                                        topicContentList.remove(pressedTopicContent);
                                        TopicDetailAdapter.this.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onDeleteTopicContentError(Result.Error error) {
                                        ToastUtils.with(activity).show(error.getErrorMessage());
                                    }

                                    @Override
                                    public void onDeleteTopicContentFinish() {
                                    }
                                });
                        // The delete request uses the pressed row's id, not whatever the holder
                        // shows when the user picks the entry.
                        deleteTopicContentPresenter.deleteTopicContent(pressedTopicContent.getId());
                    }
                });
                builder.show();
                // Returning true marks the long press as handled once the menu is shown.
                return true;
            }
            return false;
        }
    }
}
