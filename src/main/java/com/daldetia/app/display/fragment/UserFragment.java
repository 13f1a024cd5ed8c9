/*
 * Shows the locally stored user's profile and routes taps to login, settings, lists and avatar
 * change. On every resume it paints from the stored user, then asks UserDetailPresenter for fresh
 * details while the progress wheel spins; a good reply is saved and repainted. An avatar change
 * goes through a square crop in the gallery, then compression and base64 encoding, then
 * UpdateUserPresenter, whose reply repaints the widgets. Widget fields are usable only after the
 * bind in onViewCreated.
 */
package com.daldetia.app.display.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.readystatesoftware.viewbadger.BadgeView;
import com.daldetia.app.R;
import com.daldetia.app.display.activity.SettingActivity;
import com.daldetia.app.display.dialog.LoginDialog;
import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.UpdateUserPresenter;
import com.daldetia.app.presenter.UserDetailPresenter;
import com.daldetia.app.presenter.view.IUpdateUserView;
import com.daldetia.app.presenter.view.IUserDetailView;
import com.daldetia.app.util.FileUtils;
import com.daldetia.app.util.ImageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserFragment extends Fragment implements IUserDetailView,IUpdateUserView {

    /**
     * Filled by ButterKnife.bind in onViewCreated, and null before that.
     */
    @BindView(R.id.progress_wheel)
    protected ProgressWheel progressWheel;

    @BindView(R.id.iv_avatar)
    protected ImageView ivAvatar;

    @BindView(R.id.tv_nickname)
    protected TextView tvNickname;

    @BindView(R.id.tv_register_time)
    protected TextView tvRegsiterTime;

    @BindView(R.id.post_count)
    protected TextView tvPostCount;

    @BindView(R.id.reply_count)
    protected TextView tvReplyCount;

    @BindView(R.id.collect_count)
    protected TextView tvCollectCount;

    @BindView(R.id.message_count)
    protected TextView tvMessageCount;

    @BindView(R.id.my_messaget_point)
    protected View my_messaget_point;

    /**
     * Both presenters are built in onCreate so they exist before any view callback; each one
     * reports back through the interface this fragment implements.
     */
    private UserDetailPresenter userDetailPresenter;
    private UpdateUserPresenter updateUserPresenter;

    /**
     * A badge placed on the message dot, created once the views are bound and hidden until
     * resetView finds unread messages.
     */
    private BadgeView unreadMessageBadge;
    /**
     * The request code passed to the gallery and checked again in its success callback.
     */
    public static final int RESULT_REQUEST_PHOTO = 1001;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userDetailPresenter=new UserDetailPresenter(getActivity(),this);
        updateUserPresenter=new UpdateUserPresenter(getActivity(),this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_user,container,false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before the badge is created, because the badge attaches to the bound
        // my_messaget_point.
        ButterKnife.bind(this,view);

        unreadMessageBadge = new BadgeView(getContext(),my_messaget_point);
        unreadMessageBadge.hide();
    }


    @Override
    public void onResume() {
        super.onResume();
        // With no stored user, the layout keeps its defaults and no request is sent.
        User user = UserShared.getUser(getContext());
        if(null != user){
            resetView(user);
            // The stored data is shown at once, then refreshed by this request; the wheel stops in
            // onGetUserDetaiFinish.
            userDetailPresenter.getUserDetail(0);
            progressWheel.spin();
        }
    }

    /**
     * Shared painter for the stored user, the fetched details and the update result, so every
     * widget is overwritten on each call.
     */
    private void resetView(User user) {
        tvNickname.setText(user.getNickname());
        Glide.with(this).load(user.getSmallAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .dontAnimate().into(ivAvatar);

        // getCreateTime is read as milliseconds since the epoch and shown as year-month-day in the
        // device's default time zone.
        String datatimeStr=new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.getCreateTime()));

        tvRegsiterTime.setText("注册时间：" + datatimeStr);
        tvPostCount.setText(String.valueOf(user.getPostCount()));
        tvReplyCount.setText(String.valueOf(user.getReplyCount()));
        tvCollectCount.setText(String.valueOf(user.getCollectCount()));
        tvMessageCount.setText(String.valueOf(user.getMessageCount()));
        // For example, 3 unread gives a badge reading "3"; 0 or less hides it.
        if (user.getUnreadMessageCount() > 0) {
            unreadMessageBadge.setText(String.valueOf(user.getUnreadMessageCount()));
            unreadMessageBadge.show();
        } else {
            unreadMessageBadge.hide();
        }
    }


    /**
     * Lets a failed detail load rebuild the view only once for each fragment instance; without it,
     * error, rebuild, resume and request could repeat forever.
     */
    private boolean reloadView=true;

    @Override
    public void onGetUserDetailOk(Result.Data<User> result) {
        // Saved before painting so that the next resume starts from this fresher copy.
        UserShared.setUser(getActivity(),result.getData());
        resetView(result.getData());
    }

    @Override
    public void onGetUserDetailError(Result.Error error) {
        ToastUtils.with(getActivity()).show(error.getErrorMessage());
        // Rebuild the view once after a failed load
        if(reloadView){
            reloadView=false;
            // Detaching and reattaching destroys and recreates the view, which runs onViewCreated
            // and onResume again and so repeats the request once.
            FragmentTransaction ft=getFragmentManager().beginTransaction();
            ft.detach(this).attach(this).commit();

        }
    }

    @Override
    public void onGetUserDetaiFinish() {
        // Runs after both success and error, so the wheel stops either way.
        progressWheel.stopSpinning();
    }

    @OnClick(R.id.tv_setting)
    protected void onSettingClick() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        // The request code lets onActivityResult tell this return apart from others.
        startActivityForResult(intent,SettingActivity.REQUEST_CODE);
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After logout, rebuild the view to show the logged-out state
        if(resultCode==SettingActivity.RESULT_CODE_LOGOUT && requestCode== SettingActivity.REQUEST_CODE){
            FragmentTransaction ft=getFragmentManager().beginTransaction();
            ft.detach(this).attach(this).commit();
        }
    }

    @OnClick(R.id.ll_user_info_area)
    protected void onUserInfoAreaClick() {
        // Opens the login dialog only when no user is stored; for a signed-in user this tap does
        // nothing.
        if(null==UserShared.getUser(getContext()))
            new LoginDialog().show(getChildFragmentManager(), "LoginDialog");
    }

    @OnClick(R.id.iv_avatar)
    protected void onAvatarClick() {
        // Goes on only when the check returns true; otherwise the tap ends here.
        if(LoginDialog.startForResultWithLoginedCheck((AppCompatActivity)getActivity())){
            UserShared.getUser(getContext());
            AlertDialog.OnClickListener listener=new AlertDialog.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setAvatar();
                }
            };

            // A single-item menu; picking that item starts the gallery flow in setAvatar.
            new AlertDialog.Builder(getContext())
                    .setItems(new CharSequence[]{"更换头像"}, listener)
                    .show();
        }
    }

    @OnClick(R.id.ll_my_topic)
    protected void onMyTopicClick() {
        if(LoginDialog.startForResultWithLoginedCheck((AppCompatActivity)getActivity())){
            User user=UserShared.getUser(getContext());
            // The user is read after the check passes, and its id picks whose topics are listed.
            DisplayHelper.openUserTopicContentList(getContext(),user.getId());
        }
    }

    @OnClick(R.id.ll_my_reply)
    protected void onMyReplyClick() {
        if(LoginDialog.startForResultWithLoginedCheck((AppCompatActivity)getActivity())) {
            User user=UserShared.getUser(getContext());
            DisplayHelper.openUserReplyList(getContext(),user.getId());
        }
    }

    @OnClick(R.id.ll_my_collect)
    protected void onMyCollectClick() {
        if(LoginDialog.startForResultWithLoginedCheck((AppCompatActivity)getActivity())) {
            User user=UserShared.getUser(getContext());
            DisplayHelper.openCollectList(getContext(),user.getId());
        }
    }

    @OnClick(R.id.ll_my_messaget)
    protected void onMyMessageClick() {
        if(LoginDialog.startForResultWithLoginedCheck((AppCompatActivity)getActivity())) {
            // Unlike the other list taps, no user id is passed here.
            DisplayHelper.openMessageList(getContext());
        }
    }


    private void setAvatar(){
        // Forces a 500 by 500 square crop and enables camera, editing, rotation and preview.
        FunctionConfig functionConfig= new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setEnablePreview(true)
                .setCropWidth(500)
                .setCropHeight(500)
                .setForceCrop(true)
                .build();

        GalleryFinal.openGallerySingle(RESULT_REQUEST_PHOTO, functionConfig,new GalleryFinal.OnHanlderResultCallback(){
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // Results for any other request code are ignored.
                if(reqeustCode==RESULT_REQUEST_PHOTO){
                    try {
                        // Only the first photo is used. It is compressed, decoded to a bitmap,
                        // base64-encoded and sent; an exception anywhere in that chain shows a
                        // toast instead of crashing.
                        File file = ImageUtils.compressImage(getActivity(),resultList.get(0).getPhotoPath());
                        String base64= FileUtils.bitmapToBase64(FileUtils.getBitmapByFile(file));
                        updateUserPresenter.updateUser(base64);
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtils.with(getContext()).show("图片上传失败aaaa");
                    }
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                // The gallery's error message is shown as it is.
                ToastUtils.with(getContext()).show(errorMsg);
            }
        });
    }

    @Override
    public void onUpdateUserOk(Result.Data<User> result) {
        ToastUtils.with(getContext()).show("头像更换成功");
        // The returned user is painted but not written to UserShared here, so the next resume
        // shows the stored copy until the detail request returns.
        resetView(result.getData());
    }

    @Override
    public void onUpdateUserError(Result.Error error) {
        ToastUtils.with(getContext()).show(error.getErrorMessage());
    }

    @Override
    public void onUpdateUserFinish() {

    }
}
