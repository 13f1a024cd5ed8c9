/*
 * Composes and submits a new post of text plus chosen images for the user passed as a JSON intent
 * extra. The image grid and the soft keyboard take turns: opening the picker hides the keyboard,
 * while closing it or touching the text field brings the text side back. The adapter reports
 * selection changes through onSelectImagesChanged, which updates a count badge on the picker row.
 * Posting converts the selected images to Base64 and sends them with the trimmed text and the
 * user's access token. The presenter's callbacks then close the dialog and finish on success.
 */
package com.daldetia.app.display.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.r0adkll.slidr.Slidr;
import com.readystatesoftware.viewbadger.BadgeView;
import com.daldetia.app.R;
import com.daldetia.app.display.adapter.SelectImagesListAdapter;
import com.daldetia.app.display.listener.SelectImagesChangedListener;
import com.daldetia.app.display.listener.ToolBarFinishClickListener;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.model.entity.Live;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.util.EntityUtils;
import com.daldetia.app.presenter.PostLivePresenter;
import com.daldetia.app.presenter.view.IPostLiveView;
import com.daldetia.app.util.ImageUtils;

import java.util.ArrayList;

public class PostLiveActivity extends BaseActivity implements IPostLiveView, SelectImagesChangedListener {
    public static final String EXTRA_USER = "user";

    @BindView(R.id.ib_back)
    protected ImageButton ibBack;

    @BindView(R.id.tv_post)
    protected TextView tvPost;

    @BindView(R.id.rl_select_images)
    protected RelativeLayout rlSelectImages;

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.et_content)
    protected EditText etContetn;

    private SelectImagesListAdapter adapter;
    private BadgeView imagesBadge;
    /**
     * The same list object goes to the adapter and is read by onPostBtnClick when converting
     * images.
     */
    private ArrayList<String> images = new ArrayList<>();
    private User user;
    private PostLivePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_live);
        ButterKnife.bind(this);
        DisplayUtils.setStatusBarLightMode(getWindow(), true);
        Slidr.attach(this);

        // The extra must hold a User serialized as JSON, since its access token is needed when
        // posting.
        user = EntityUtils.gson.fromJson(getIntent().getStringExtra(EXTRA_USER), User.class);
        ibBack.setOnClickListener(new ToolBarFinishClickListener(this));
        // The grid starts hidden so the editor and its keyboard have the screen at first.
        recyclerView.setVisibility(View.GONE);
        // The grid uses three columns for the selected image thumbnails.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new SelectImagesListAdapter(this, images, this);
        recyclerView.setAdapter(adapter);

        // The badge is attached to the picker row and stays hidden until at least one image is
        // selected.
        imagesBadge = new BadgeView(this, rlSelectImages);
        imagesBadge.hide();

        DisplayUtils.CallKeyboard(etContetn);

        presenter = new PostLivePresenter(this, this);
    }

    @OnClick(R.id.tv_post)
    protected void onPostBtnClick() {
        // The dialog opens before image conversion so the wait is covered, and onPostLiveFinish
        // closes it.
        showLoadingDialog("发表中...");

        // Surrounding whitespace is removed, so text made only of spaces is sent as an empty
        // string.
        String content = etContetn.getText().toString().trim();
        // Images are sent as Base64 strings alongside the text.
        ArrayList<String> _imagesBase64 = ImageUtils.imagesToBase64s(this, images);

        presenter.postLive(user.getAccessToken(), content, _imagesBase64);
    }

    @OnClick(R.id.rl_select_images)
    protected void onSelectImagesBtnClick() {
        // The grid's visibility acts as the toggle state: a visible grid is hidden and the
        // keyboard returns, otherwise the keyboard is hidden and the grid shown.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            DisplayUtils.CallKeyboard(etContetn);
        } else {
            InputMethodManager inputManager = (InputMethodManager) etContetn.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any view attached to the window can supply the token needed to hide the keyboard.
            inputManager.hideSoftInputFromWindow(rlSelectImages.getWindowToken(), 0);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @OnTouch(R.id.et_content)
    protected boolean onContentClick() {
        recyclerView.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the text field still takes focus after
        // the grid is hidden.
        return false;
    }

    @Override
    public void onPostLiveOk(Result.Data<Live> data) {
        ToastUtils.with(this).show("发表成功");
        // Closing on success returns to the previous screen. On error the activity stays open with
        // the text kept.
        finish();
    }

    @Override
    public void onPostLiveError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onPostLiveFinish() {
        // This closes the dialog opened in onPostBtnClick for both success and error.
        showLoadingDialog(false);
    }

    @Override
    public void onSelectImagesChanged(ArrayList<String> images) {
        // The list passed in is used, not the field. Zero hides the badge, while three images show
        // "3".
        if (images.size() > 0) {
            imagesBadge.setText(String.valueOf(images.size()));
            imagesBadge.show();
        } else {
            imagesBadge.hide();
        }
    }
}
