/*
 * Asks the user to log in when no stored user exists. The static check shows this dialog on the
 * activity's support fragment manager and reports whether a user was found. The dialog's single
 * button opens the login flow and dismisses the dialog.
 */
package com.daldetia.app.display.dialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldetia.app.R;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.model.storage.UserShared;

public class LoginDialog extends BaseDialog {

    /**
     * This is never reset, so each dialog instance opens the login flow at most once, even if
     * clicks arrive quickly.
     */
    private boolean isClicked = false;

    /**
     * Returns true and shows nothing when a user is stored; otherwise it shows the dialog and
     * returns false.
     */
    public static boolean startForResultWithLoginedCheck(AppCompatActivity activity) {
        boolean isLogined = true;
        if (UserShared.getUser(activity) == null) {
            LoginDialog dialog = new LoginDialog();
            dialog.show(activity.getSupportFragmentManager(), "LoginDialog");
            isLogined = false;
        }
        return isLogined;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_need_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.ib_qq_login)
    protected void onQQLoginClick() {
        if (!isClicked) {
            isClicked = true;
            DisplayHelper.openQQLogin(getContext());
            dismiss();
        }
    }
}
