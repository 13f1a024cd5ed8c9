/*
 * Lists live posts in a RecyclerView, with one load-more footer after the last post. getItemCount
 * and getItemViewType use the list size to reserve the last position for the footer.
 * onCreateViewHolder picks the holder class by type, and onBindViewHolder hands the position to
 * the holder's update. Each normal row opens the post's detail on a click or image tap, and sends
 * a like once DisplayHelper.vestPost calls back with a user. A manager can also delete the post
 * with a long press, and the adapter then removes it from the list it keeps by reference.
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

import com.daldetia.app.R;
import com.daldetia.app.display.activity.BaseActivity;
import com.daldetia.app.display.listener.VestPostListener;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.display.widget.MyTextView;
import com.daldetia.app.model.entity.Live;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.DeleteLivePresenter;
import com.daldetia.app.presenter.RsPresenter;
import com.daldetia.app.presenter.view.IDeleteLiveView;
import com.daldetia.app.presenter.view.IRsView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.ViewHolder> {

    private static final int TYPE_LOAD_MORE = 0;
    private static final int TYPE_NORMAL = 1;
    private final LayoutInflater inflater;
    private final List<Live> liveList;
    private final AppCompatActivity activity;
    /**
     * True shows the finish icon in the footer and false shows the loading icon. The setter
     * doesn't notify, so a change appears only when the footer is next rebound.
     */
    private boolean isLoadComplete = true;

    public LiveListAdapter(@NonNull AppCompatActivity activity, @NonNull List<Live> liveList) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.liveList = liveList;
    }

    public void setLoadComplete(boolean loadComplete) {
        isLoadComplete = loadComplete;
    }

    public boolean isLoadComplete() {
        return isLoadComplete;
    }

    @Override
    public int getItemCount() {
        // Adds one footer row after the posts, but none for an empty list: 3 posts give 4 rows,
        // and 0 posts give 0 rows, so no footer shows.
        return liveList.size() == 0 ? 0 : liveList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 3 posts getItemCount is 4, so position 3 gets
        // TYPE_LOAD_MORE and positions 0 to 2 get TYPE_NORMAL.
        return position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder aViewHolder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                aViewHolder = new LoadMoreViewHolder(inflater.inflate(R.layout.item_load_more, parent, false));
                break;
            default:
                aViewHolder = new NormalViewHolder(inflater.inflate(R.layout.item_live_list, parent, false));
        }
        return aViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(position);
    }

    /**
     * Non-static so the holders can read the adapter's list, activity and flag directly.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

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
            // The two icons are exclusive: exactly one is visible for either flag value.
            iconLoading.setVisibility(isLoadComplete() ? View.GONE : View.VISIBLE);
            iconFinish.setVisibility(isLoadComplete() ? View.VISIBLE : View.GONE);
        }
    }

    public class NormalViewHolder extends ViewHolder {
        @BindView(R.id.tv_datetime)
        protected TextView tvDatetime;
        @BindView(R.id.tv_content)
        protected MyTextView tvContent;
        @BindView(R.id.rv_images)
        protected RecyclerView rvImages;
        @BindView(R.id.tv_reply_count)
        protected TextView tvReplyCount;
        @BindView(R.id.iv_like)
        protected ImageView ivLike;
        @BindView(R.id.tv_like_count)
        protected TextView tvLikeCount;

        /**
         * This keeps the entry from the most recent bind, so the click handlers act on whatever
         * row the holder shows now.
         */
        private Live live;

        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            // position is always below liveList.size() here, because the footer holder takes the
            // last position.
            live = liveList.get(position);
            // getCreateTime is read as milliseconds since the epoch and shown as year-month-day
            // hours:minutes in the device's default time zone.
            String datatimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(live.getCreateTime()));
            tvDatetime.setText(datatimeStr);
            DisplayUtils.setContentView(tvContent, live.getContent());
            tvReplyCount.setText(String.valueOf(live.getReplyCount()));
            tvLikeCount.setText(String.valueOf(live.getLikeCount()));
            ivLike.setSelected(live.isLike());
            // A new three-column grid and a new ImagesListAdapter are set on every bind, so a
            // recycled holder never keeps another post's images; a post without images hides the
            // grid.
            if (live.getImages().size() > 0) {
                rvImages.setVisibility(View.VISIBLE);
                rvImages.setLayoutManager(new GridLayoutManager(activity, 3));
                ImagesListAdapter adapter = new ImagesListAdapter(activity, live.getSmallImages(), live.getImages());
                rvImages.setAdapter(adapter);
            } else {
                rvImages.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.container)
        protected void OnItemClick() {
            DisplayHelper.openLiveDetail(activity, live.getId());
        }

        @OnClick(R.id.ll_like)
        protected void onLikeClick() {
            // The like callbacks drive the UI: onLikeOk updates the local entry and redraws every
            // row, and onLikeFinish hides the dialog shown before the request. Both dialog calls
            // cast activity to BaseActivity, so the like flow throws ClassCastException unless the
            // adapter was built with one.
            final RsPresenter rsPresenter = new RsPresenter(activity, new IRsView() {
                @Override
                public void onLikeOk(Result.Data<Boolean> result) {
                    ToastUtils.with(activity).show("点赞成功");
                    // The count is raised locally rather than reloaded, so a post with 5 likes
                    // shows 6 after a successful answer.
                    live.setLikeCount(live.getLikeCount() + 1);
                    live.setLike(true);
                    notifyDataSetChanged();
                }

                @Override
                public void onLikeError(Result.Error error) {
                    ToastUtils.with(activity).show(error.getErrorMessage());
                }

                @Override
                public void onLikeFinish() {
                    ((BaseActivity) activity).showLoadingDialog(false);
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
            // The request is sent only when vestPost calls ok with a user, whose access token is
            // passed along; the loading dialog opens just before it.
            DisplayHelper.vestPost(activity, new VestPostListener() {
                @Override
                public void ok(User user) {
                    ((BaseActivity) activity).showLoadingDialog(true);
                    rsPresenter.like(live.getId(), "live", user.getAccessToken());
                }
            });
        }

        @OnLongClick(R.id.container)
        protected boolean onItemLongClick() {
            User user = UserShared.getUser(activity);
            // The pressed row is kept, since the holder may show another row when the answer comes.
            final Live pressedLive = live;
            boolean result;
            // Returning true consumes the long press, so the click doesn't also open the detail;
            // for a null or non-manager user, false lets the normal click run.
            if (user != null && user.isManager()) {
                result = true;
                // The menu has a single item, so any choice starts the delete request for the
                // pressed post.
                new AlertDialog.Builder(activity).setItems(new CharSequence[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeleteLivePresenter deleteLivePresenter = new DeleteLivePresenter(activity, new IDeleteLiveView() {
                            @Override
                            public void onDeleteLiveOk(Result.Data<Boolean> result) {
                                // The pressed row is removed, and then the whole list is redrawn.
                                liveList.remove(pressedLive);
                                // remove(Object) matches by Live's equals; if the post is already
                                // gone nothing is removed, but the rows are still redrawn.
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onDeleteLiveError(Result.Error error) {
                                ToastUtils.with(activity).show(error.getErrorMessage());
                            }

                            @Override
                            public void onDeleteLiveFinish() {

                            }
                        });
                        deleteLivePresenter.deleteLive(pressedLive.getId());
                    }
                }).show();
            } else {
                result = false;
            }
            return result;
        }

        @OnTouch(R.id.rv_images)
        protected boolean onImagesTouch(MotionEvent event) {
            // Opens the detail only when the finger lifts, and returns false so the image grid
            // still handles the whole gesture.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                DisplayHelper.openLiveDetail(activity, live.getId());
            }
            return false;
        }
    }
}
