package com.daldetia.app.display.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.daldetia.app.R;
import com.daldetia.app.display.dialog.LoadingDialog;

/**
 * Base for the app's fragments: applies the MyDialog style and offers a shared loading dialog.
 */
public class BaseFragment extends DialogFragment {
    protected LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);
    }

    /**
     * Every show creates a new dialog and replaces the field, so a hide dismisses only the latest
     * one. Hiding before any show does nothing.
     */
    private void showLoadingDialog(boolean isShow, String message, String tag) {
        if (isShow) {
            loadingDialog = new LoadingDialog();
            loadingDialog.setMessage(message);
            loadingDialog.show(getChildFragmentManager(), tag);
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(true, message, "LoadingDialog");
    }

    public void showLoadingDialog(boolean isShow) {
        // Passes an empty message; meant for hiding with false.
        showLoadingDialog(isShow, "", "LoadingDialog");
    }
}
