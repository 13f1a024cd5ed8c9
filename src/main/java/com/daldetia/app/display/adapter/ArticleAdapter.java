package com.daldetia.app.display.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.daldetia.app.display.fragment.ArticleListFragment;
import com.daldetia.app.model.entity.ArticleCategory;

import java.util.List;

/**
 * One ArticleListFragment page per article category, titled with the category's name. It reads
 * the caller's list directly, so appending categories and calling notifyDataSetChanged adds pages.
 */
public class ArticleAdapter extends FragmentPagerAdapter {
    private final List<ArticleCategory> categories;

    public ArticleAdapter(FragmentManager fm, List<ArticleCategory> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setCategory(categories.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}
