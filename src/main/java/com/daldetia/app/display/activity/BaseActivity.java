/*
 * Reports each resume and pause of every subclassed screen to the analytics agent, and gives
 * subclasses one shared loading dialog field that the public overloads show or hide.
 */
package com.daldetia.app.display.activity;

import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.daldetia.app.display.dialog.LoadingDialog;

public class BaseActivity extends AppCompatActivity {
    protected LoadingDialog loadingDialog;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The tag is the fragment tag. Hiding when no dialog was ever shown does nothing.
     */
    private void showLoadingDialog(boolean show, String message, String tag) {
        if (show) {
            // Each show builds a new dialog and overwrites the field, so a later hide dismisses
            // only the most recent one.
            loadingDialog = new LoadingDialog();
            loadingDialog.setMessage(message);
            loadingDialog.show(getSupportFragmentManager(), tag);
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(true, message, "LoadingDialog");

    }

    public void showLoadingDialog(boolean show) {
        // When show is false the default message is passed but never read, since only the hide
        // branch runs.
        showLoadingDialog(show, "Loading...", "LoadingDialog");
    }
}
