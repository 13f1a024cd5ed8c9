/*
 * Shows a bottom-anchored text input dialog that can also pick images. Builder-style setters store
 * content, hint and options before the dialog is shown, and onCreateView applies them once. A text
 * watcher keeps OK enabled only while the trimmed text is non-empty. Tapping OK converts the image
 * list to Base64 strings and passes them with the text to the listener. The image grid and the
 * soft keyboard take turns: opening the grid hides the keyboard, and touching the text field hides
 * the grid.
 */
package com.daldetia.app.display.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.readystatesoftware.viewbadger.BadgeView;
import com.daldetia.app.R;
import com.daldetia.app.display.adapter.SelectImagesListAdapter;
import com.daldetia.app.display.listener.InputDialogClickListener;
import com.daldetia.app.display.listener.SelectImagesChangedListener;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.util.ImageUtils;

import java.util.ArrayList;

public class InputDialog extends BaseDialog implements SelectImagesChangedListener {

    @BindView(R.id.et_content)
    protected EditText etContetn;
    @BindView(R.id.btn_ok)
    protected Button btnOK;
    /**
     * Both default to empty, so onCreateView can always set the text and hint even when the
     * setters were never called.
     */
    private String content = "", hint = "";
    private int inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE;
    /**
     * This must be set before OK is clicked, because onOKBtnClick calls it directly.
     */
    private InputDialogClickListener listener;
    private View view;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.ll_recycler_view_container)
    protected LinearLayout llRvContainer;
    @BindView(R.id.rl_select_images)
    protected RelativeLayout rlSelectImages;
    private SelectImagesListAdapter adapter;
    private BadgeView imagesBadge;
    private boolean canSelectImages = false;
    /**
     * The same list object is handed to the adapter and converted on OK.
     */
    private ArrayList<String> images = new ArrayList<>();

    /**
     * Each setter returns this for chaining. Call them before the view is created, since
     * onCreateView reads the values only once.
     */
    public InputDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public InputDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public InputDialog setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public InputDialog setListener(InputDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public InputDialog canSelectImages(boolean canSelect) {
        this.canSelectImages = canSelect;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attach set to false because the fragment attaches the returned
        // view itself.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input, container, false);
        ButterKnife.bind(this, view);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().setAttributes(params);
        DisplayUtils.CallKeyboard(etContetn);
        etContetn.addTextChangedListener(watcher);
        etContetn.setHint(hint);
        etContetn.setFocusable(true);
        etContetn.setFocusableInTouchMode(true);
        etContetn.requestFocus();
        etContetn.addTextChangedListener(watcher);
        // Setting the text fires the watcher, which updates OK. The selection then moves the
        // cursor to the end, for example to 3 for "abc".
        etContetn.setText(content);
        etContetn.setSelection(etContetn.length());

        rlSelectImages.setVisibility(canSelectImages ? View.VISIBLE : View.GONE);

        // The image grid starts hidden until the select-images button opens it.
        llRvContainer.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new SelectImagesListAdapter(getActivity(), images, this);
        recyclerView.setAdapter(adapter);
        // The badge sits on the select-images button and stays hidden until at least one image is
        // selected.
        imagesBadge = new BadgeView(getContext(), rlSelectImages);
        imagesBadge.hide();

        // The && chain short-circuits, so keyEnter runs only for an Enter key press on
        // ACTION_DOWN. That event inserts a newline and is consumed. Enter's ACTION_UP and all
        // other keys return false and are processed as usual.
        etContetn.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return ((event.getAction() == KeyEvent.ACTION_DOWN) && //只接受按下的动作
                        (keyCode == KeyEvent.KEYCODE_ENTER)) && //只接受“回车键”的动作。如果想接受其他键的输入，也可以在此处处理
                        keyEnter();
            }
        });
        // This sets the initial OK state from whatever text was prefilled.
        resetViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();    //调用超类实现
        // The window is stretched to the full display width while keeping its current height; on a
        // 1080-pixel-wide display the width becomes 1080.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }

    // Inserts a line break and consumes the Enter key event
    private boolean keyEnter() {
        etContetn.append("\n");
        return true;
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            resetViews();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void resetViews() {
        // Trimming means whitespace-only text such as "  \n" leaves OK disabled.
        if (etContetn.getText().toString().trim().length() > 0) {
            btnOK.setEnabled(true);
        } else {
            btnOK.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_ok)
    protected void onOKBtnClick() {
        // The conversion runs at click time. An empty list still reaches the listener together
        // with the trimmed text.
        ArrayList<String> imagesBase64 = ImageUtils.imagesToBase64s(getActivity(), images);
        listener.ok(etContetn.getText().toString().trim(), imagesBase64);
    }

    @OnTouch(R.id.et_content)
    protected boolean onContentClick(){
        llRvContainer.setVisibility(View.GONE);
        // Returning false lets the EditText still take focus and place the cursor from the same
        // touch.
        return false;
    }

    @OnClick(R.id.rl_select_images)
    protected void onSelectImagesBtnClick() {
        // The button toggles the grid: closing the grid brings the keyboard back, and opening it
        // hides the keyboard first so the grid is not covered.
        if (llRvContainer.getVisibility() == View.VISIBLE) {
            llRvContainer.setVisibility(View.GONE);
            DisplayUtils.CallKeyboard(etContetn);
        } else {
            InputMethodManager inputManager = (InputMethodManager) etContetn.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(rlSelectImages.getWindowToken(), 0);
            llRvContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectImagesChanged(ArrayList<String> images) {
        // The badge shows the selection count, for example "2" for two images, and hides at zero.
        if (images.size() > 0) {
            imagesBadge.setText(String.valueOf(images.size()));
            imagesBadge.show();
        } else {
            imagesBadge.hide();
        }
    }
}
