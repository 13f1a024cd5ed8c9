package com.daldetia.app.display.listener;

import android.app.Activity;
import android.view.View;

/**
 * Finishes the given activity on click; used by the toolbars' back buttons.
 */
public class ToolBarFinishClickListener implements View.OnClickListener {
    private final Activity activity;

    public ToolBarFinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
