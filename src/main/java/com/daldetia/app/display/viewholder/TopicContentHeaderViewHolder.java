/*
 * Inflates a topic content detail layout, binds its child views, and installs it as the header of
 * a wrapping adapter around the caller's list adapter. The constructor must run before
 * updateViews, because it binds the view fields and stores the activity used for image loading and
 * navigation. updateViews fills the content, time, reply count, nickname and avatar from one
 * content item, and shows an image grid only when that item has images. It also keeps the item, so
 * a later tap on the avatar or nickname opens that item's user; calling it again rebinds
 * everything from the new item.
 */
package com.daldetia.app.display.viewholder;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daldetia.app.R;
import com.daldetia.app.display.adapter.HeaderViewRecyclerAdapter;
import com.daldetia.app.display.adapter.ImagesListAdapter;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.widget.MyTextView;
import com.daldetia.app.model.entity.TopicContent;
import com.daldetia.app.util.TimeUtils;

/**
 * 增加了切面头部的 TopicContentAdapter 的 ViewHolder
 *
 */
public class TopicContentHeaderViewHolder {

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
    @BindView(R.id.rv_images)
    protected RecyclerView rvImages;

    private TopicContent topicContent;
    private Activity activity;

    public TopicContentHeaderViewHolder(Activity activity, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Passing the list as parent with attachToRoot false gives the header layout params suited
        // to the list without adding it directly; the header adapter places it.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.include_topic_content_detail, recyclerView, false);
        ButterKnife.bind(this, headerView);

        HeaderViewRecyclerAdapter headerViewAdapter = new HeaderViewRecyclerAdapter(adapter);
        headerViewAdapter.addHeaderView(headerView);
        // From here on the list shows the wrapper, so data changes still go through the original
        // adapter passed in.
        recyclerView.setAdapter(headerViewAdapter);

        this.activity = activity;
    }

    /**
     * 更新视图
     *
     * @param topicContent
     */
    public void updateViews(TopicContent topicContent) {
        this.topicContent = topicContent;

        //内容
        DisplayUtils.setContentView(tvContent, topicContent.getContent());

        //图片
        if (topicContent.getImages().size() > 0) {
            // With at least one image the grid is shown; a null image list would throw on the size
            // check above.
            rvImages.setVisibility(View.VISIBLE);
            // Three columns per row, so five images show as rows of three and two; a new layout
            // manager and adapter are built on every update.
            rvImages.setLayoutManager(new GridLayoutManager(activity, 3));
            ImagesListAdapter adapter = new ImagesListAdapter(activity, topicContent.getSmallImages(), topicContent.getImages());
            rvImages.setAdapter(adapter);
        } else {
            // GONE rather than INVISIBLE, so an item without images leaves no empty gap in the
            // header.
            rvImages.setVisibility(View.GONE);
        }

        //时间
        tvTime.setText(TimeUtils.friendly_time(topicContent.getLastOperateTime()));
        //回复数量
        tvReplyCount.setText(String.valueOf(topicContent.getReplyCount()));

        //用户昵称和头像
        tvNickname.setText(topicContent.getUser().getNickname());
        // Glide ties the load to the activity's lifecycle; the placeholder shows until the avatar
        // arrives, and dontAnimate skips the fade-in.
        Glide.with(activity)
                .load(topicContent.getUser().getSmallAvatar())
                .placeholder(R.mipmap.image_placeholder)
                .dontAnimate()
                .into(ivAvatar);
    }

    /**
     * Both ids lead to this one handler through the binder's listeners.
     */
    @OnClick({R.id.iv_avatar, R.id.tv_nickname})
    protected void OnAvatarClick() {
        // Reads the item stored by the last updateViews, so a tap before any update would
        // dereference a null topicContent.
        DisplayHelper.openUserDetail(activity, topicContent.getUser().getId());
    }
}
