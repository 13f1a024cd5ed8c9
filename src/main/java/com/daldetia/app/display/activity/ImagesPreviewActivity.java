package com.daldetia.app.display.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.daldetia.app.R;
import com.daldetia.app.display.adapter.ImagesPreviewAdapter;

import java.util.ArrayList;

/**
 * Full-screen pager over the images in the "images" extra, opened at the "position" extra (see
 * DisplayHelper.openImagesPreview).
 */
public class ImagesPreviewActivity extends BaseActivity {
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_POSITION = "position";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_preview);

        ArrayList<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        if (images == null) {
            images = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImagesPreviewAdapter(getSupportFragmentManager(), images));
        // The pager clamps a position outside the list.
        viewPager.setCurrentItem(position);
    }
}
