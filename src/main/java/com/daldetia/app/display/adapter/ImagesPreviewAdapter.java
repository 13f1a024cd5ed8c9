/*
 * Builds one preview fragment per image string in advance and serves them by index to a pager. The
 * fragments are created in the constructor and kept in fmList, so the page count equals the size
 * of the list passed in. Later changes to that list do not add or remove pages.
 */
package com.daldetia.app.display.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.daldetia.app.display.fragment.ItemImagesPreviewFragment;

import java.util.ArrayList;
import java.util.List;

public class ImagesPreviewAdapter extends FragmentPagerAdapter {
    private final List<ItemImagesPreviewFragment> fmList = new ArrayList<>();

    public ImagesPreviewAdapter(FragmentManager fm, ArrayList<String> images) {
        super(fm);

        for (int i = 0; i < images.size(); i++) {
            ItemImagesPreviewFragment fragment = new ItemImagesPreviewFragment();
            fragment.setImage(images.get(i));
            fmList.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return this.fmList.get(position);
    }

    @Override
    public int getCount() {
        return this.fmList.size();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
