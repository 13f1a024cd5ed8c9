/*
 * Lists the replies to a live post in a RecyclerView, with a load-more footer after the last
 * reply. getItemCount and getItemViewType reserve the final position for the footer, and
 * onCreateViewHolder picks the holder by type. onBindViewHolder then passes the position to the
 * holder's update. Normal rows show the date, content and an image grid, and a click or image tap
 * opens the reply's detail through DisplayHelper. The reply list is kept by reference.
 */
package com.daldetia.app.display.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.daldetia.app.R;
import com.daldetia.app.display.dialog.InputDialog;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.widget.MyTextView;
import com.daldetia.app.model.entity.Reply;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LiveReplyListAdapter extends RecyclerView.Adapter<LiveReplyListAdapter.ViewHolder> {
    private static final int TYPE_NORMAL = 0;
    /**
     * These numbers differ from LiveListAdapter's, but only equality with TYPE_LOAD_MORE matters
     * here.
     */
    private static final int TYPE_LOAD_MORE = 1;
    private final List<Reply> replyList;
    private final LayoutInflater inflater;
    private final Activity activity;
    /**
     * Starts true, so the footer shows the finish icon until setLoadComplete(false) is called and
     * the footer is rebound.
     */
    private boolean isLoadComplete = true;
    private InputDialog inputDialog;

    public LiveReplyListAdapter(Activity activity, List<Reply> replyList) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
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
        // 2 replies give 3 rows: positions 0 and 1 are replies and 2 is the footer; an empty list
        // gives 0 rows and no footer.
        return replyList.size() == 0 ? 0 : replyList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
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
                // Reply rows inflate item_live_list, so that layout must hold every id the reply
                // binder looks up: tv_datetime, tv_content, rv_images and container.
                aViewHolder = new NormalViewHolder(inflater.inflate(R.layout.item_live_list, parent, false));
        }
        return aViewHolder;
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
            // Exactly one of the two icons is visible for either flag value.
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

        private Reply reply;

        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            // position is always below replyList.size() here, since the last position goes to the
            // footer holder.
            reply = replyList.get(position);
            // createTime is taken as epoch milliseconds and printed in the device's default zone
            // as year-month-day hours:minutes.
            String datatimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(reply.getCreateTime()));
            tvDatetime.setText(datatimeStr);
            DisplayUtils.setContentView(tvContent, reply.getContent());
            // A fresh three-column grid and ImagesListAdapter are set on every bind, so recycled
            // holders drop earlier images; a reply without images hides the grid.
            if (reply.getImages().size() > 0) {
                rvImages.setVisibility(View.VISIBLE);
                rvImages.setLayoutManager(new GridLayoutManager(activity, 3));
                ImagesListAdapter adapter = new ImagesListAdapter(activity, reply.getSmallImages(), reply.getImages());
                rvImages.setAdapter(adapter);
            } else {
                rvImages.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.container)
        protected void onItemClick() {
            // reply holds the entry from the latest bind, so the click opens whichever reply the
            // row shows now; it is passed as both arguments.
            DisplayHelper.openReplyDetail(activity, reply, reply);
        }

        @OnTouch(R.id.rv_images)
        protected boolean onImagesTouch(MotionEvent event) {
            // Opens the detail only when the finger lifts, and returns false so the image grid
            // keeps handling the gesture.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                DisplayHelper.openReplyDetail(activity, reply, reply);
            }
            return false;
        }
    }
}
