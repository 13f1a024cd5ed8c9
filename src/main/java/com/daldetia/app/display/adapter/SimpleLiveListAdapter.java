/*
 * Previews a user's lives in a short list: at most SHOW_LIMIT entries, followed by a "more" item
 * that counts the rest when there are more. Each entry shows its time and content and, when it has
 * images, a three-column nested grid. Lifting a finger on that grid opens the full live list for
 * the user. The lives and the user both come from the UserLive passed to the constructor, and the
 * adapter only reads them.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.daldetia.app.R;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.widget.MyTextView;
import com.daldetia.app.model.entity.Live;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.entity.UserLive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SimpleLiveListAdapter extends RecyclerView.Adapter<SimpleLiveListAdapter.ViewHolder> {
    private static final int TYPE_LOAD_MORE = 0;
    private static final int TYPE_NORMAL = 1;

    /**
     * Number of lives shown before the "more" item stands in for the rest.
     */
    private static final int SHOW_LIMIT = 2;

    private final Activity activity;
    private final LayoutInflater inflater;
    private final List<Live> liveList;
    private final User user;
    private boolean isLoadComplete = true;

    public SimpleLiveListAdapter(@NonNull Activity activity, @NonNull UserLive userLive) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.liveList = userLive.getLives();
        this.user = userLive.getUser();
    }

    public void setLoadComplete(boolean isLoadComplete) {
        this.isLoadComplete = isLoadComplete;
    }

    public boolean isLoadComplete() {
        return isLoadComplete;
    }

    @Override
    public int getItemCount() {
        // 5 lives give 3 items (2 entries plus "more"); 2 lives give 2 items and no "more" item;
        // an empty list gives 0 items.
        return this.liveList.size() > SHOW_LIMIT ? SHOW_LIMIT + 1 : this.liveList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With exactly 2 lives the size test fails, so the last position is an ordinary entry.
        return position == getItemCount() - 1 && this.liveList.size() > SHOW_LIMIT ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.item_show_more_live, parent, false));
                break;
            default:
                // Any type other than TYPE_LOAD_MORE gets the entry layout.
                holder = new NormalViewHolder(inflater.inflate(R.layout.item_live_simple_list, parent, false));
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

        protected void update(int position) {
        }
    }

    public class NormalViewHolder extends ViewHolder {
        @BindView(R.id.tv_datetime)
        protected TextView tvDatetime;
        @BindView(R.id.tv_content)
        protected MyTextView tvContent;
        @BindView(R.id.rv_images)
        protected RecyclerView rvImages;
        @BindView(R.id.ll_info)
        protected LinearLayout llInfo;

        private Live live;

        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            this.live = liveList.get(position);
            // Date reads getCreateTime as milliseconds since the epoch, and the formatter uses the
            // device's default time zone.
            String datatimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(this.live.getCreateTime()));
            tvDatetime.setText(datatimeStr);
            DisplayUtils.setContentView(tvContent, this.live.getContent());
            // The info block is hidden for every entry in this preview.
            llInfo.setVisibility(View.GONE);
            // Both branches set the visibility because holders are recycled: a holder that showed
            // images for one live must hide the grid for a later live that has none.
            if (this.live.getImages().size() > 0) {
                rvImages.setVisibility(View.VISIBLE);
                rvImages.setLayoutManager(new GridLayoutManager(activity, 3));
                // A new nested adapter is built on each bind and given this live's small image
                // list and full image list.
                ImagesListAdapter adapter = new ImagesListAdapter(activity, this.live.getSmallImages(), this.live.getImages());
                rvImages.setAdapter(adapter);
            }else{
                rvImages.setVisibility(View.GONE);
            }
        }

        @OnTouch(R.id.rv_images)
        protected boolean onImagesTouch(MotionEvent event) {
            // Only the finger lift starts navigation; down and move events do nothing here.
            if(event.getAction() == MotionEvent.ACTION_UP){
                DisplayHelper.openLiveList(activity, user.getId());
            }
            // Returning false leaves the event unconsumed, so the grid still handles it too.
            return false;
        }
    }

    public class LoadMoreViewHolder extends ViewHolder {
        @BindView(R.id.tv_text)
        protected TextView tvText;

        protected LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
           // Counts the hidden lives: 5 lives with SHOW_LIMIT 2 give 3. This holder is only
           // created when the size exceeds SHOW_LIMIT, so the number is at least 1.
           tvText.setText("更多"+(liveList.size() - SHOW_LIMIT)+"条直播");
        }
    }
}
