/*
 * Screen for writing a post under a topic. It reads the signed-in user and the topic id from the
 * launching intent, lets the user type text and toggle an image grid in place of the soft
 * keyboard, and shows a badge with the number of picked images. On post it converts the picked
 * images to Base64 strings and passes the text, images and the user's access token to the
 * presenter. The presenter reports back through the IPostTopicContentView callbacks: success shows
 * a toast and closes the screen, failure shows the error message, and the finish callback clears
 * the loading dialog.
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
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.TopicContent;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.util.EntityUtils;
import com.daldetia.app.presenter.PostTopicContentPresenter;
import com.daldetia.app.presenter.view.IPostTopicContentView;
import com.daldetia.app.util.ImageUtils;

import java.util.ArrayList;

public class PostTopicActivity extends BaseActivity implements IPostTopicContentView, SelectImagesChangedListener {

    /**
     * Intent keys: EXTRA_USER carries the user as a JSON string, and EXTRA_TOPIC_ID carries an int
     * id.
     */
    public static final String EXTRA_USER           = "user";
    public static final String EXTRA_TOPIC_ID       = "topicId";

    @BindView(R.id.ib_back)                         protected ImageButton           ibBack;
    @BindView(R.id.tv_post)                         protected TextView              tvPost;

    @BindView(R.id.rl_select_images)                protected RelativeLayout        rlSelectImages;

    @BindView(R.id.recycler_view)                   protected RecyclerView          recyclerView;

    @BindView(R.id.et_content)                      protected EditText              etContetn;

    private PostTopicContentPresenter presenter;

    private int                                 topicId;
    /**
     * The adapter receives this same list object in onCreate, and onPostBtnClick converts whatever
     * it holds at click time.
     */
    private ArrayList<String>                   images = new ArrayList<>();
    private SelectImagesListAdapter             adapter;

    private User            user;
    private BadgeView       imagesBadge;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_topic_content);

        // Binding must follow setContentView, because the views are looked up in the layout just
        // set; every @BindView field stays null until this runs.
        ButterKnife.bind(this);

        // 全局设置状态栏
        DisplayUtils.setStatusBarLightMode(this.getWindow(), true);
        // 滑动关闭（左边向右边滑动关闭）
        Slidr.attach(this);

        // The user arrives as JSON text and is parsed with the shared Gson instance; a missing
        // topic id falls back to 0.
        user = EntityUtils.gson.fromJson(getIntent().getStringExtra(EXTRA_USER), User.class);
        topicId = getIntent().getIntExtra(EXTRA_TOPIC_ID,0);

        ibBack.setOnClickListener(new ToolBarFinishClickListener(this));

        // The grid starts hidden, so the keyboard raised below is what shows on entry; the grid
        // lays images out three per row.
        recyclerView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));

        adapter = new SelectImagesListAdapter(this,images,this);
        recyclerView.setAdapter(adapter);

        // The badge is anchored to the image-picker button and stays hidden until
        // onSelectImagesChanged reports at least one image.
        imagesBadge = new BadgeView(this,rlSelectImages);

        imagesBadge.hide();

        // 弹出键盘
        DisplayUtils.CallKeyboard(etContetn);

        // init p
        presenter = new PostTopicContentPresenter(this,this);
    }

    /**
     * The loading dialog is shown before the work starts and closed in onPostTopicContentFinish.
     * The text is trimmed, so leading and trailing spaces are not sent, and an all-blank entry
     * becomes an empty string.
     */
    @OnClick(R.id.tv_post)
    protected void onPostBtnClick() {
        // do post topic content
        // show dialog
        showLoadingDialog("\u53d1\u8868\u4e2d...");
        String content = etContetn.getText().toString().trim();
        // Every picked image is converted to a Base64 string before the request is handed to the
        // presenter.
        ArrayList<String> _imagesBase64 = ImageUtils.imagesToBase64s(this,images);
        // do post
        presenter.postTopic(topicId,content,_imagesBase64,user.getAccessToken());
    }

    /**
     * Toggles between the image grid and the keyboard. A visible grid is hidden and the keyboard
     * raised; otherwise the keyboard is dismissed before the grid is shown.
     */
    @OnClick(R.id.rl_select_images)
    protected void onSelectImagesBtnClick() {
        // show images
        if (recyclerView.getVisibility() == View.VISIBLE) {
            // hide show
            recyclerView.setVisibility(View.GONE);
            // call keyboard
            DisplayUtils.CallKeyboard(etContetn);
        } else {
            // hide call keyboard
            InputMethodManager inputManager =
                    (InputMethodManager)etContetn.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            // Any view attached to this window supplies a usable token; the picker button's is
            // used here.
            inputManager.hideSoftInputFromWindow(rlSelectImages.getWindowToken(), 0);
            // show images
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any touch on the text field hides the image grid. Returning false leaves the event
     * unconsumed, so the field still takes focus and opens the keyboard.
     */
    @OnTouch(R.id.et_content)
    protected boolean onContentClick() {
        recyclerView.setVisibility(View.GONE);
        return false;
    }


    @Override
    public void onPostTopicContentOk(Result.Data<TopicContent> data) {
        // change ui work
        ToastUtils.with(this).show("\u53d1\u8868\u6210\u529f");
        // Closing on success returns the user to the screen that launched this one.
        finish();
    }

    @Override
    public void onPostTopicContentError(Result.Error error) {
        // change ui error
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onPostTopicContentFinish() {
        // hide dialog
        showLoadingDialog(false);
    }

    /**
     * The badge shows the count, so three picked images show "3". An empty list hides the badge
     * rather than showing 0. The parameter shadows the images field.
     */
    @Override
    public void onSelectImagesChanged(ArrayList<String> images) {
        // set Text images size
        if (images.size() > 0) {
            imagesBadge.setText(String.valueOf(images.size()));
            imagesBadge.show();
        } else {
            imagesBadge.hide();
        }
    }

}
