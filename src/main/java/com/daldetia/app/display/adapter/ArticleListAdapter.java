/*
 * Feeds a RecyclerView with article rows followed by one footer row that shows either a loading
 * spinner or a finished marker. getItemCount adds the footer only for a non-empty list,
 * getItemViewType marks the last position as the footer, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder passes the position to the holder's update. The footer reads
 * isLoadComplete on every bind, so a caller changes the flag and then notifies the adapter to
 * redraw it.
 */
package com.daldetia.app.display.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.daldetia.app.model.entity.Article;

import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter<ArticleListAdapter.ViewHolder> {
    private final static int TYPE_LOAD_MORE = 0;
    private final static int TYPE_NORMAL = 1;
    private final static int TYPE_NORMAL_TOP = 2;

    /**
     * Starts true, so the footer shows the finished marker until a caller reports loading with
     * false.
     */
    private boolean isLoadComplete = true;

    private final Activity activity;
    private final LayoutInflater inflater;
    private final List<Article> articleList;

    /**
     * The list is stored without copying, and the adapter only reads it, so the caller owns its
     * contents and must notify after changing it.
     */
    public ArticleListAdapter(@NonNull Activity activity, @NonNull List<Article> articleList) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.articleList = articleList;
    }

    public void setLoadComplete(boolean isLoadComplete) {
        this.isLoadComplete = isLoadComplete;
    }

    public boolean isLoadComplete() {
        return this.isLoadComplete;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, so no lone footer appears; otherwise one extra slot holds the
        // footer. Example: 10 articles give 11 items, with positions 0-9 for articles and 10 for
        // the footer.
        return articleList.size() == 0 ? 0 : articleList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With 10 articles, position 10 gets TYPE_LOAD_MORE
        // and positions 0-9 get TYPE_NORMAL.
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
            // Any other view type falls through to an article row.
            default:
                holder = new NormalViewHolder(inflater.inflate(R.layout.item_article_list, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each holder subclass fills its own views, and the base update does nothing.
        holder.update(position);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        protected void update(int position) {}
    }

    public class LoadMoreViewHolder extends ViewHolder {
        @BindView(R.id.icon_loading) protected View iconLoading;
        @BindView(R.id.icon_finish) protected View iconFinish;

        protected LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            // The two indicators are always opposite: complete hides the spinner and shows the
            // finished marker, and incomplete does the reverse.
            this.iconLoading.setVisibility(isLoadComplete() ? View.GONE : View.VISIBLE);
            this.iconFinish.setVisibility(isLoadComplete() ? View.VISIBLE : View.GONE);
        }
    }

    public class NormalViewHolder extends ViewHolder {
        @BindView(R.id.tv_title) protected TextView tvTitle;
        @BindView(R.id.iv_thumbnail) protected ImageView ivThumbnail;
        @BindView(R.id.ll_images) protected LinearLayout llImages;
        @BindView(R.id.iv_image_1) protected ImageView ivImage1;
        @BindView(R.id.iv_image_2) protected ImageView ivImage2;
        @BindView(R.id.iv_image_3) protected ImageView ivImage3;

        private Article article;

        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            // The article is cached on the holder so the click handler opens the one last bound to
            // this row.
            article = articleList.get(position);

            tvTitle.setText(article.getTitle());

            // Every image view is reset first because a recycled holder keeps the visibility from
            // its previous article. Images 1 and 2 become INVISIBLE, which keeps their space in
            // the strip, while image 3 becomes GONE.
            ivThumbnail.setVisibility(View.GONE);
            llImages.setVisibility(View.GONE);
            ivImage1.setVisibility(View.INVISIBLE);
            ivImage2.setVisibility(View.INVISIBLE);
            ivImage3.setVisibility(View.GONE);
            // A non-empty thumbnail takes priority. Otherwise the small image count decides: 3 or
            // more fills the three-image strip from the first three, exactly 2 shows a two-image
            // strip with the third slot gone, exactly 1 uses the thumbnail view, and 0 leaves
            // every image hidden.
            if (!TextUtils.isEmpty(article.getThumbnail())) {
                ivThumbnail.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(article.getThumbnail())
                        .placeholder(R.mipmap.image_placeholder)
                        .dontAnimate()
                        .into(ivThumbnail);
            } else if (article.getSmallImages().size() >= 3) {
                llImages.setVisibility(View.VISIBLE);
                ivImage1.setVisibility(View.VISIBLE);
                ivImage2.setVisibility(View.VISIBLE);
                ivImage3.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(article.getSmallImages().get(0))
                        .placeholder(R.mipmap.image_placeholder)
                        .dontAnimate()
                        .into(ivImage1);
                Glide.with(activity)
                        .load(article.getSmallImages().get(1))
                        .placeholder(R.mipmap.image_placeholder)
                        .dontAnimate()
                        .into(ivImage2);
                Glide.with(activity)
                        .load(article.getSmallImages().get(2))
                        .placeholder(R.mipmap.image_placeholder)
                        .dontAnimate()
                        .into(ivImage3);
            } else if (article.getSmallImages().size() >= 2) {
                llImages.setVisibility(View.VISIBLE);
                ivImage1.setVisibility(View.VISIBLE);
                ivImage2.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(article.getSmallImages().get(0))
                        .placeholder(R.mipmap.image_placeholder)
                        .dontAnimate()
                        .into(ivImage1);
                Glide.with(activity)
                        .load(article.getSmallImages().get(1))
                        .placeholder(R.mipmap.image_placeholder)
                        .dontAnimate()
                        .into(ivImage2);
            } else if (article.getSmallImages().size() >= 1) {
                // A single small image is shown in the thumbnail slot, not in the strip.
                ivThumbnail.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(article.getSmallImages().get(0))
                        .placeholder(R.mipmap.image_placeholder)
                        .dontAnimate()
                        .into(ivThumbnail);
            }
        }

        @OnClick(R.id.container)
        protected void onBtnItemClick() {
            // Opens the detail screen for the article stored by the most recent update of this
            // holder.
            DisplayHelper.openArticleDetail(activity, article.getId());
        }
    }
}
