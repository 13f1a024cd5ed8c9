/*
 * Settings screen that reads and writes the notification preference, opens the store page and two
 * web pages, and logs the user out after confirmation. ButterKnife.bind in onCreate wires the
 * views and click handlers and must run before any bound field is used. Logging out clears the
 * stored user and reports RESULT_CODE_LOGOUT to the caller.
 */
package com.daldetia.app.display.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.r0adkll.slidr.Slidr;
import com.daldetia.app.R;
import com.daldetia.app.display.listener.ToolBarFinishClickListener;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.model.storage.SettingShared;
import com.daldetia.app.model.storage.UserShared;

public class SettingActivity extends BaseActivity {
    public static final Integer REQUEST_CODE = 1001;
    public static final Integer RESULT_CODE_LOGOUT = 1001;

    @BindView(R.id.ib_back)
    protected ImageButton ibBack;

    @BindView(R.id.sc_notification)
    protected SwitchCompat scNotification;

    @BindView(R.id.ll_logout)
    protected View llLogout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        ButterKnife.bind(this);
        DisplayUtils.setStatusBarLightMode(getWindow(), true);
        Slidr.attach(this);

        ibBack.setOnClickListener(new ToolBarFinishClickListener(this));
        // The switch mirrors the stored preference, and the logout row is hidden when no user is
        // stored, so logout can only start while a user is saved.
        scNotification.setChecked(SettingShared.isEnableNotification(this));
        if (UserShared.getUser(this) == null) {
            llLogout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ll_notification)
    protected void onNotificationClick() {
        // The switch is toggled first, so isChecked already gives the new value that is then
        // stored.
        scNotification.toggle();
        SettingShared.setEnableNotification(this, scNotification.isChecked());
    }

    @OnClick(R.id.ll_market)
    protected void onMarketClick() {
        DisplayHelper.openInMarket(this);
    }

    @OnClick(R.id.ll_disclaimer)
    protected void onDisclaimerClick() {
        // Disclaimer and about open fixed web pages through DisplayHelper.
        DisplayHelper.openURL(this, "http://forum.example/disclaimer");
    }

    @OnClick(R.id.ll_about)
    protected void onAboutClick() {
        DisplayHelper.openURL(this, "http://forum.example/about");
    }

    @OnClick(R.id.ll_logout)
    protected void onLogoutClick() {
        // On confirm, the stored user is cleared before the result is set and the screen closes,
        // so the caller sees a logged-out state; cancel passes no listener and only closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定退出登录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserShared.clearUser(getApplicationContext());
                        setResult(RESULT_CODE_LOGOUT, new Intent());
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
