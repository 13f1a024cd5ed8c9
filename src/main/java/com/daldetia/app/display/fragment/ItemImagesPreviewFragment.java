package com.daldetia.app.display.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldetia.app.R;

/**
 * One page of the image preview: a single image fitted to the screen.
 */
public class ItemImagesPreviewFragment extends Fragment {
    private static final String ARG_IMAGE = "image";

    /**
     * Call before the fragment is added. The url is kept in the arguments, so a restored page
     * still has it.
     */
    public void setImage(String image) {
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE, image);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_item_images_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
        String image = getArguments() == null ? null : getArguments().getString(ARG_IMAGE);
        Glide.with(this).load(image).placeholder(R.mipmap.image_placeholder).into(ivImage);
    }
}
