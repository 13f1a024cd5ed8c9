/*
 * Feeds a pager two fragment pages. The TITLES array fixes both the page count and the tab labels,
 * so adding a page needs a title here and a branch in getItem.
 */
package com.daldetia.app.display.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.daldetia.app.display.fragment.LatestLiveListFragment;
import com.daldetia.app.display.fragment.MyLiveListFragment;

/**
 * Two pages: the latest lives of all users, then the logged-in user's own lives.
 */
public class LiveAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"最新直播", "我的直播"};

    public LiveAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so a
        // new instance each time is expected. Any position other than 0 gives the user's own list.
        if (position == 0) {
            return new LatestLiveListFragment();
        }
        return new MyLiveListFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
