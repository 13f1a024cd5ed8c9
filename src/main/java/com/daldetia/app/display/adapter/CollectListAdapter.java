/*
 * Feeds a RecyclerView with saved-item rows plus one trailing footer row that shows either a
 * loading spinner or a finished marker. getItemCount adds the footer for a non-empty list,
 * getItemViewType marks the last position, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder delegates to the holder's update. Tapping a row opens a detail screen chosen by
 * the item's target type.
 */
package com.daldetia.app.display.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldetia.app.R;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.model.entity.Collect;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CollectListAdapter extends RecyclerView.Adapter<CollectListAdapter.ViewHolder> {
    private final static int TYPE_NORMAL = 0;
    private final static int TYPE_LOAD_MORE = 1;

    /**
     * Starts true, so the footer shows the finished marker until a caller sets false and notifies
     * the adapter.
     */
    private boolean isLoadComplete = true;

    private final Activity activity;
    private final LayoutInflater inflater;
    private final List<Collect> collectList;

    public CollectListAdapter(Activity activity, List<Collect> collectList) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.collectList = collectList;
    }

    public void setLoadComplete(boolean isLoadComplete) {
        this.isLoadComplete = isLoadComplete;
    }

    public boolean isLoadComplete() {
        return this.isLoadComplete;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows and no footer. Five items give 6 rows, with position 5 as the
        // footer.
        return collectList.size() == 0 ? 0 : collectList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return TYPE_LOAD_MORE;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;

        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.item_load_more, parent, false));
                break;
            case TYPE_NORMAL:
            default:
                // Unknown view types fall back to a saved-item row.
                holder = new NormalViewHolder(inflater.inflate(R.layout.item_collect_list, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(CollectListAdapter.ViewHolder holder, int position) {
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
            // Exactly one indicator is visible: the finished marker when complete, and the spinner
            // otherwise.
            iconLoading.setVisibility(isLoadComplete() ? View.GONE : View.VISIBLE);
            iconFinish.setVisibility(isLoadComplete() ? View.VISIBLE : View.GONE);
        }
    }

    public class NormalViewHolder extends ViewHolder {
        @BindView(R.id.tv_title)
        protected TextView tvTitle;
        @BindView(R.id.tv_datetime)
        protected TextView tvDatetime;

        private Collect collect;

        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            // The item is kept on the holder so onItemClick acts on the row's current contents.
            collect = collectList.get(position);

            // new Date reads getCreateTime as epoch milliseconds. The pattern formats to the
            // minute on a 24-hour clock, in the device's default time zone and locale.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String datatimeStr = formatter.format(new Date(collect.getCreateTime()));

            tvTitle.setText(collect.getTitle());
            // A fixed label is placed before the formatted time.
            tvDatetime.setText("收藏时间：" + datatimeStr);
        }

        @OnClick(R.id.container)
        protected void onItemClick() {
            // Only the three target types checked here open a screen, and any other value makes
            // the click do nothing. Each branch passes the same target id to its detail screen.
            if (collect.getTargetType().equals("article")) {
                DisplayHelper.openArticleDetail(activity, collect.getTargetId());
            } else if (collect.getTargetType().equals("topic")) {
                DisplayHelper.openTopicDetail(activity, collect.getTargetId());
            } else if (collect.getTargetType().equals("live")) {
                DisplayHelper.openLiveDetail(activity, collect.getTargetId());
            }
        }
    }
}
