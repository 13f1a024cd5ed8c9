/*
 * Keeps the message in a field and mirrors it into the text view while one exists. setMessage
 * writes through tvMessage only while the view is alive. onCreateView applies the stored message
 * when it inflates. onDestroyView drops the view reference, so later calls only store the value
 * until the next inflation.
 */
package com.daldetia.app.display.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldetia.app.R;

/**
 * Small spinner with an optional message, shown while a request runs. The owner dismisses it;
 * touching outside does not.
 */
public class LoadingDialog extends DialogFragment {
    private String message;
    private TextView tvMessage;

    /**
     * May be called before or after show. An empty message hides the text.
     */
    public void setMessage(String message) {
        this.message = message;
        if (tvMessage != null) {
            updateMessage();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar. Theme 0 lets the fragment pick its
        // default theme for that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        updateMessage();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog is null when the fragment is shown embedded rather than as a dialog.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tvMessage = null;
    }

    private void updateMessage() {
        // Precondition: tvMessage is non-null. Both callers either check it or have just assigned
        // it.
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
