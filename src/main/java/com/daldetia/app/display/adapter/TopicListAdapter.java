/*
 * Feeds a RecyclerView with topic rows followed by one footer row that shows either a loading
 * indicator or a finished marker. getItemCount adds the footer only when the list is non-empty,
 * getItemViewType marks the last position as the footer, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder then delegates to each holder's update. The topic list is held
 * by reference and the isLoadComplete flag is read by the footer when it is bound, so changes to
 * either show only after the rows are rebound. A topic row previews up to three images or two text
 * entries, depending on the topic's content type.
 */
package com.daldetia.app.display.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daldetia.app.R;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.model.entity.Topic;
import com.daldetia.app.model.entity.TopicContent;

import java.util.List;

public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.ViewHolder> {

    private static final int TYPE_LOAD_MORE = 0;
    private static final int TYPE_NORMAL = 1;

    private final Activity activity;
    private final LayoutInflater inflater;

    //是否加载完，即是否到最后一条
    private boolean isLoadComplete = true;

    /**
     * Assigned directly from the constructor argument, not copied; row positions 0 to size-1 index
     * it directly.
     */
    private final List<Topic> topicList;

    public TopicListAdapter(@NonNull Activity activity, @NonNull List<Topic> topicList) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.topicList = topicList;
    }

    /**
     * Only stores the flag; the footer reflects it the next time it is bound.
     */
    public void setLoadComplete(boolean loadComplete) {
        this.isLoadComplete = loadComplete;
    }

    public boolean isLoadComplete(){
        return this.isLoadComplete;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so the footer never appears alone; otherwise there is one
        // extra row, e.g. 10 topics give 11 items with the footer at position 10.
        return topicList.size() == 0 ? 0 : topicList.size() + 1;
    }

    /**
     * With 10 topics the count is 11, so position 10 is TYPE_LOAD_MORE and positions 0 to 9 are
     * TYPE_NORMAL.
     */
    @Override
    public int getItemViewType(int position) {
        //最后一项默认为加载更多
        return position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Any view type other than TYPE_LOAD_MORE falls through to the topic row layout.
        switch (viewType) {
            case TYPE_LOAD_MORE:
                // attachToRoot is false because the RecyclerView adds the view itself; parent is
                // passed only for its layout params.
                View loadMoreView = inflater.inflate(R.layout.item_load_more, parent, false);
                viewHolder = new LoadMoreViewHolder(loadMoreView);
                break;
            case TYPE_NORMAL:
            default:
                View contentView = inflater.inflate(R.layout.item_topic_list, parent, false);
                viewHolder = new NormalViewHolder(contentView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each holder type fills itself; the footer ignores the position.
        holder.update(position);
    }

    /**
     * Base for both row kinds; it is a non-static inner class so holders can read the adapter's
     * list, activity and load flag, and its update does nothing by default.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        protected void update(int position) {

        }
    }

    public class NormalViewHolder extends ViewHolder {
        @BindView(R.id.tv_title)
        protected TextView tvTitle;

        @BindView(R.id.tv_content_count)
        protected TextView tvContentCount;

        @BindView(R.id.ll_image)
        protected LinearLayout llImage;

        @BindView(R.id.ll_text)
        protected LinearLayout llText;

        @BindView(R.id.iv_image_1)
        protected ImageView ivImage1;

        @BindView(R.id.iv_image_2)
        protected ImageView ivImage2;

        @BindView(R.id.iv_image_3)
        protected ImageView ivImage3;

        @BindView(R.id.iv_avatar_1)
        protected ImageView ivAvatar1;

        @BindView(R.id.iv_avatar_2)
        protected ImageView ivAvatar2;

        @BindView(R.id.tv_content_1)
        protected TextView tvContent1;

        @BindView(R.id.tv_content_2)
        protected TextView tvContent2;

        @BindView(R.id.ll_text_item_1)
        protected LinearLayout llTextItem1;

        @BindView(R.id.ll_text_item_2)
        protected LinearLayout llTextItem2;

        /**
         * Kept so the click handler opens the topic that was bound last.
         */
        private Topic topic;
        private int position;

        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            // The position equals the list index because the footer always comes after the last
            // topic.
            topic = topicList.get(position);
            this.position = position;

            tvTitle.setText(topic.getTitle());
            tvContentCount.setText(String.valueOf(topic.getContentCount()));

            // Every section is reset first because holders are recycled, and views left visible by
            // a previous topic would otherwise still show.
            llImage.setVisibility(View.GONE);
            llText.setVisibility(View.GONE);

            // INVISIBLE rather than GONE keeps the space of empty image slots in the row.
            ivImage1.setVisibility(View.INVISIBLE);
            ivImage2.setVisibility(View.INVISIBLE);
            ivImage3.setVisibility(View.INVISIBLE);
            llTextItem1.setVisibility(View.GONE);
            llTextItem2.setVisibility(View.GONE);
            // Every content is visited, but only the first three (images) or first two (text) are
            // shown; e.g. 5 image contents fill ivImage1 to ivImage3 only.
            for(int i=0; i < topic.getContents().size(); i++){
                TopicContent topicContent = topic.getContents().get(i);
                // The content type belongs to the whole topic, so each pass makes the same section
                // choice.
                if(topic.getContentType().equals("image")){
                    llImage.setVisibility(View.VISIBLE);
                    llText.setVisibility(View.GONE);

                    // A content with no images leaves its slot invisible.
                    if(topicContent.getImages().size()>0){
                        if(i==0){
                            ivImage1.setVisibility(View.VISIBLE);
                            // The placeholder shows until the small image loads, and dontAnimate
                            // skips the fade when a recycled view is bound again.
                            Glide.with(activity).load(topicContent.getSmallImages().get(0)).placeholder(R.mipmap.image_placeholder).dontAnimate().into(ivImage1);
                        }else if(i==1){
                            ivImage2.setVisibility(View.VISIBLE);
                            Glide.with(activity).load(topicContent.getSmallImages().get(0)).placeholder(R.mipmap.image_placeholder).dontAnimate().into(ivImage2);
                        }else if(i==2){
                            ivImage3.setVisibility(View.VISIBLE);
                            Glide.with(activity).load(topicContent.getSmallImages().get(0)).placeholder(R.mipmap.image_placeholder).dontAnimate().into(ivImage3);
                        }
                    }

                }else{
                    llImage.setVisibility(View.GONE);
                    llText.setVisibility(View.VISIBLE);

                    // In text mode each of the first two contents shows its author's avatar and
                    // its text in the matching item row.
                    if(i==0){
                        llTextItem1.setVisibility(View.VISIBLE);
                        Glide.with(activity).load(topicContent.getUser().getSmallAvatar()).placeholder(R.mipmap.ic_default_avatar).dontAnimate().into(ivAvatar1);
                        tvContent1.setText(topicContent.getContent());
                    }else if(i==1){
                        llTextItem2.setVisibility(View.VISIBLE);
                        Glide.with(activity).load(topicContent.getUser().getSmallAvatar()).placeholder(R.mipmap.ic_default_avatar).dontAnimate().into(ivAvatar2);
                        tvContent2.setText(topicContent.getContent());
                    }
                }
            }

        }

        /**
         * Uses the topic stored by the last update call.
         */
        @OnClick(R.id.container)
        protected void onItemClick() {
            DisplayHelper.openTopicDetail(activity, topic.getId());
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
            // Exactly one indicator is visible: the loading icon while isLoadComplete is false,
            // the finish icon once it is true.
            iconLoading.setVisibility(isLoadComplete() ? View.GONE : View.VISIBLE);
            iconFinish.setVisibility(isLoadComplete() ? View.VISIBLE : View.GONE);
        }
    }
}
