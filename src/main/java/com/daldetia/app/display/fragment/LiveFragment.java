/*
 * Hosts live tabs. The first time its view is created, it binds the tab layout and view pager,
 * installs a LiveAdapter built on the child fragment manager, and links the tabs to the pager. The
 * inflated view is kept, and isInit skips all of this on later calls, so the pager and its pages
 * persist.
 */
package com.daldetia.app.display.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldetia.app.R;
import com.daldetia.app.display.adapter.LiveAdapter;

public class LiveFragment extends Fragment {
    @BindView(R.id.tab_layout)
    protected TabLayout tabLayout;

    @BindView(R.id.view_pager)
    protected ViewPager viewPager;

    private View view;
    private boolean isInit;
    private LiveAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isInit) {
            return view;
        }

        view = inflater.inflate(R.layout.fragment_live, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isInit) {
            return;
        }

        ButterKnife.bind(this, view);

        // Using the child fragment manager makes the pager's pages children of this fragment
        // rather than of the activity.
        adapter = new LiveAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        isInit = true;
    }
}
