/*
 * Gives dialog fragments a shared look and a loading indicator. onCreate applies the app's dialog
 * style to every subclass. The showLoadingDialog overloads show or dismiss a LoadingDialog that is
 * nested in this fragment's child fragment manager.
 */
package com.daldetia.app.display.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.daldetia.app.R;

public abstract class BaseDialog extends DialogFragment {

    /**
     * Holds the last loading dialog created here; showing again replaces the reference, so hiding
     * dismisses only that latest one.
     */
    protected LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MyDialog);
    }

    private void showLoadingDialog(boolean isShown, String message, String tag) {
        if (isShown) {
            loadingDialog = new LoadingDialog();
            loadingDialog.setMessage(message);
            loadingDialog.show(getChildFragmentManager(), tag);
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(true, message, "LoadingDialog");
    }

    /**
     * Passing false dismisses the current loading dialog if there is one; passing true shows a new
     * one with an empty message.
     */
    public void showLoadingDialog(boolean isShown) {
        showLoadingDialog(isShown, "", "LoadingDialog");
    }
}
