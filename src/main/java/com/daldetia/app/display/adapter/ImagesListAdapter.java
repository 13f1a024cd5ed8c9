/*
 * Shows small image previews, one row per entry of the full-size image list, and opens a full-size
 * preview at the tapped index. Both lists are held by reference and read by position, so
 * smallImages must have at least as many entries as images. Every row uses the same layout and
 * holder.
 */
package com.daldetia.app.display.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daldetia.app.R;
import com.daldetia.app.display.util.DisplayHelper;

import java.util.ArrayList;

public class ImagesListAdapter extends RecyclerView.Adapter<ImagesListAdapter.ViewHolder> {
    private final Activity activity;
    private final LayoutInflater inflater;

    private ArrayList<String> smallImages;
    private ArrayList<String> images;

    public ImagesListAdapter(Activity activity, ArrayList<String> smallImages, ArrayList<String> images) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.smallImages = smallImages;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        // Example: 4 full-size images give 4 rows, and these rows show smallImages entries 0-3.
        return images.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImagesListAdapter.NormalViewHolder(inflater.inflate(R.layout.item_image_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(position);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        protected void update(int position) {}
    }

    public class NormalViewHolder extends ViewHolder {
        @BindView(R.id.iv_image) protected ImageView ivImage;

        private View itemView;

        /**
         * Position is saved on bind so the click passes the index of the image last shown in this
         * row.
         */
        private int position;
        private String smallImage;

        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        @Override
        protected void update(int position) {
            this.position = position;
            smallImage = smallImages.get(position);

            // The placeholder stays visible until the image loads, and dontAnimate turns off
            // Glide's transition.
            Glide.with(activity)
                    .load(smallImage)
                    .placeholder(R.mipmap.image_placeholder)
                    .dontAnimate()
                    .into(ivImage);
        }

        @OnClick(R.id.container)
        protected void onBtnItemClick() {
            // The full-size list goes along with the index, so the preview opens on the tapped
            // image and can page through all of them.
            DisplayHelper.openImagesPreview(activity, images, position);
        }
    }
}
