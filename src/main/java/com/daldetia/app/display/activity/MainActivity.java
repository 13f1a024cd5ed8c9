package com.daldetia.app.display.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.daldetia.app.R;
import com.daldetia.app.display.fragment.ArticleFragment;
import com.daldetia.app.display.fragment.LiveFragment;
import com.daldetia.app.display.fragment.TopicFragment;
import com.daldetia.app.display.fragment.UserFragment;
import com.daldetia.app.display.util.DisplayUtils;

/**
 * Launcher screen with four tabs: articles, topics, lives and the user's own page. Each tab's
 * fragment is added to the container the first time the tab is chosen and then only shown or
 * hidden, so it keeps its state across switches. Activity results go through the default
 * handling, which passes UserFragment's requests back to it.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String STATE_CURRENT_TAB = "current_tab";
    private static final String[] TAGS = {"article", "topic", "live", "user"};

    private final Fragment[] fragments = new Fragment[TAGS.length];
    private TextView[] tabs;
    private int currentTab = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DisplayUtils.setStatusBarLightMode(getWindow(), true);

        tabs = new TextView[]{
                (TextView) findViewById(R.id.tab_article),
                (TextView) findViewById(R.id.tab_topic),
                (TextView) findViewById(R.id.tab_live),
                (TextView) findViewById(R.id.tab_user)
        };
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }

        // After a recreation the fragment manager has put the added fragments back already.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
        selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt(STATE_CURRENT_TAB, 0));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT_TAB, currentTab);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                selectTab(i);
            }
        }
    }

    /**
     * Shows the tab's fragment (adding it on first use) and hides the others, in one transaction.
     */
    private void selectTab(int index) {
        if (index == currentTab) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (fragments[i] == null) {
                    fragments[i] = createFragment(i);
                    ft.add(R.id.fragment_container, fragments[i], TAGS[i]);
                } else {
                    ft.show(fragments[i]);
                }
            } else if (fragments[i] != null) {
                ft.hide(fragments[i]);
            }
        }
        ft.commit();

        currentTab = index;
        int selectedColor = ContextCompat.getColor(this, R.color.accent);
        int normalColor = ContextCompat.getColor(this, R.color.text_secondary);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(i == index ? selectedColor : normalColor);
        }
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new ArticleFragment();
            case 1:
                return new TopicFragment();
            case 2:
                return new LiveFragment();
            default:
                return new UserFragment();
        }
    }
}
