/*
 * Builds a topic detail header above a list: the constructor inflates the header layout, binds its
 * views, and wraps the caller's adapter so the header comes before the list rows. updateViews then
 * fills the title, description, content count and background image from one topic, and it can be
 * called again to refresh them. The constructor must run first, since it binds the fields and
 * stores the activity that updateViews uses for image loading.
 */
package com.daldetia.app.display.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldetia.app.R;
import com.daldetia.app.display.adapter.HeaderViewRecyclerAdapter;
import com.daldetia.app.model.entity.Topic;

/**
 * 增加顶部切面详细内容的 TopicAdapter 的 ViewHolder
 *
 */
public class TopicHeaderViewHolder {

    @BindView(R.id.iv_bg)
    protected ImageView ivBg;
    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.tv_description)
    protected TextView tvDescription;
    @BindView(R.id.tv_content_count)
    protected TextView tvContentCount;

    private Topic topic;
    private Activity activity;


    public TopicHeaderViewHolder(Activity activity, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // attachToRoot false: the list supplies matching layout params, but the header adapter,
        // not the inflater, puts the view into the list.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.include_topic_detail, recyclerView, false);
        ButterKnife.bind(this, headerView);

        HeaderViewRecyclerAdapter headerViewAdapter = new HeaderViewRecyclerAdapter(adapter);
        headerViewAdapter.addHeaderView(headerView);
        // The list now shows the wrapper, so later data changes go through the adapter passed in.
        recyclerView.setAdapter(headerViewAdapter);

        this.activity = activity;
    }

    public void updateViews(Topic topic) {
        this.topic = topic;
        tvTitle.setText(topic.getTitle());
        tvDescription.setText(topic.getDescription());
        // String.valueOf avoids setText(int), which would treat the count as a string resource id.
        tvContentCount.setText(String.valueOf(topic.getContentCount()));
        // Shows the default image until the topic thumbnail loads into the background, with no
        // fade-in animation.
        Glide.with(activity)
                .load(topic.getThumbnail())
                .placeholder(R.mipmap.ic_default_image)
                .dontAnimate()
                .into(ivBg);
    }
}
