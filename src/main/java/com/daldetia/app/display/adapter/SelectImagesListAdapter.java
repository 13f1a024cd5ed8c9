/*
 * Shows up to nine chosen image paths with a trailing add item, lets the user delete one image by
 * long press, and lets the user replace the whole selection through the gallery picker.
 * getItemCount and getItemViewType together decide whether the last slot is the add item.
 * onCreateViewHolder picks a layout by type, and onBindViewHolder hands the position to the
 * holder's update. The images list is the caller's own object, not a copy, and both holders change
 * it in place. Each change is reported to the listener and followed by notifyDataSetChanged.
 */
package com.daldetia.app.display.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.daldetia.app.R;
import com.daldetia.app.display.listener.SelectImagesChangedListener;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectImagesListAdapter extends RecyclerView.Adapter<SelectImagesListAdapter.ViewHolder> {
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;
    /**
     * Request code handed to the picker together with IMAGE_COUNT.
     */
    public static final int REQUEST_CODE_GALLERY = 100001;
    /**
     * Cap on selected images; once it is reached, the add item is no longer shown.
     */
    public static final int IMAGE_COUNT = 9;

    private final Activity activity;
    private final LayoutInflater inflater;
    private ArrayList<String> images;//当前图片列表
    private SelectImagesChangedListener listener;

    public SelectImagesListAdapter(Activity activity, ArrayList<String> images, SelectImagesChangedListener listener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.images = images;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the add item while under the cap: 3 images give 4 items, and
        // 9 images give 9 items with no add item. A longer list still yields 9, so only the first
        // nine show.
        return this.images.size() < IMAGE_COUNT ? this.images.size() + 1 : IMAGE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Both tests are needed: with 9 images the last position, 8, is an image and not the add
        // item.
        return position == getItemCount() - 1 && this.images.size() < IMAGE_COUNT ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.item_select_images_load_more, parent, false));
                break;
            default:
                // Any type other than TYPE_LOAD_MORE gets the image layout.
                holder = new NormalViewHolder(inflater.inflate(R.layout.item_select_image_list, parent, false));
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
         * The default does nothing; subclasses override it to show their data.
         */
        protected void update(int position) {
        }
    }

    public class NormalViewHolder extends ViewHolder {
        @BindView(R.id.iv_image)
        protected ImageView ivImage;
        @BindView(R.id.container)
        protected View container;

        private String image;
        /**
         * The position is saved at bind time so the delete dialog knows which entry to remove.
         */
        private int position;

        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            this.position = position;
            // position is always below images.size() here, because getItemViewType sends the extra
            // add slot to the other holder.
            this.image = images.get(position);
            //加载图片
            Glide.with(activity)
                    .load(image)
                    .placeholder(R.mipmap.image_placeholder)
                    .dontAnimate()
                    .into(this.ivImage);
        }

        @OnLongClick(R.id.container)
        protected boolean onBtnItemLongClick() {
            new AlertDialog.Builder(activity)
                    .setItems(new CharSequence[]{"删除"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removing by index drops the size, so if the list was at the cap, the
                            // add item returns after the refresh.
                            images.remove(position);
                            listener.onSelectImagesChanged(images);
                            notifyDataSetChanged();
                        }
                    })
                    .show();
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

    public class LoadMoreViewHolder extends ViewHolder {
        @BindView(R.id.ib_add_images)
        protected ImageView ivAddImage;

        protected LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {

        }

        @OnClick(R.id.ib_add_images)
        protected void onAddImagesClick() {
            // The cap, request code and current list are passed to the picker. On success the
            // picker's result replaces the selection rather than adding to it.
            DisplayHelper.openImagesPicker(IMAGE_COUNT, REQUEST_CODE_GALLERY, images, new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                    // The list is cleared and then each photo path is copied, so it ends up
                    // holding exactly the picker's result, in its order.
                    images.clear();
                    for (int i = 0; i < resultList.size(); i++) {
                        images.add(resultList.get(i).getPhotoPath());
                    }
                    listener.onSelectImagesChanged(images);
                    notifyDataSetChanged();
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                    // On failure only the message is shown; the list and the listener are left
                    // untouched.
                    ToastUtils.with(activity).show(errorMsg);
                }
            });
        }
    }
}
