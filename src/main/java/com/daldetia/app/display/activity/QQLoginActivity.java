/*
 * Runs a QQ sign-in and turns it into an app login in three asynchronous steps. The QQ SDK login
 * returns the open id and token, then a user-info request made with that token returns the
 * nickname and avatar URL, and then the presenter logs into the app with those values. Each SDK
 * step hands off to the next through its own IUiListener, and the login listener depends on
 * onActivityResult forwarding the SDK's result. A successful app login stores the returned user
 * and closes the screen. An SDK error or cancel in either listener, or a failed app login, shows a
 * toast and closes the screen.
 */
package com.daldetia.app.display.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.daldetia.app.R;
import com.daldetia.app.display.util.DisplayUtils;
import com.daldetia.app.display.util.ToastUtils;
import com.daldetia.app.model.entity.Result;
import com.daldetia.app.model.entity.User;
import com.daldetia.app.model.storage.UserShared;
import com.daldetia.app.presenter.LoginPresenter;
import com.daldetia.app.presenter.view.ILoginView;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginActivity extends BaseActivity implements ILoginView {

    /*******************   QQ login related   **********************/
    private Tencent                 tencent;
    /**
     * Kept in a field because onActivityResult must hand this same listener to the SDK when the
     * login activity returns.
     */
    private QQLoginListener         qqLoginListener;
    private GetQQInfoListener       getQQInfoListener;

    private LoginPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_login);

        DisplayUtils.setStatusBarLightMode(this.getWindow(), true);

        presenter = new LoginPresenter(this,this);

        // do qq login
        // init qq
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        qqLoginListener = new QQLoginListener();

        // Logging out first clears any QQ session this SDK instance holds before the new login
        // starts.
        tencent.logout(this);
        tencent.login(this,"all", qqLoginListener);
    }

    /**
     * The SDK delivers the login result through this method. Forwarding it with qqLoginListener is
     * what triggers that listener's callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 登录回调
        Tencent.onActivityResultData(requestCode,resultCode,data,qqLoginListener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 得到QQ用户信息后的回调
     * @param jsonObject
     */
    private void doComplete(String qqOpenId, final JSONObject jsonObject) {
        // getString throws JSONException when a key is absent, so both nickname and figureurl_2
        // must be present for the login request to be sent. The presenter's result then arrives in
        // onLoginOk or onLoginError.
        try {
            String nickName = jsonObject.getString("nickname");
            String figureUrlQQ = jsonObject.getString("figureurl_2");
            // do qq login
            presenter.qqLogin(qqOpenId,nickName,figureUrlQQ);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * QQ 登录回调监听器
     */
    public class QQLoginListener implements IUiListener {

        /**
         * The login response must carry openid, access_token and expires_in. They are set on the
         * SDK instance so the following user-info request is made with them. If any of them is
         * missing, the toast shows the exception message and the screen closes.
         */
        @Override
        public void onComplete(Object o) {
            JSONObject jb = (JSONObject) o;
            String qqOpenId = null;
            String qqToken = null;
            String qqExpires = null;

            try {
                qqOpenId = jb.getString("openid");
                qqToken = jb.getString("access_token");
                qqExpires = jb.getString("expires_in");
                tencent.setOpenId(qqOpenId);
                tencent.setAccessToken(qqToken, qqExpires);

                UserInfo info = new UserInfo(QQLoginActivity.this, tencent.getQQToken());
                // The open id is handed to the info listener so that doComplete can send it along
                // with the profile fields.
                getQQInfoListener = new GetQQInfoListener(qqOpenId);
                // 获取QQ用户信息（昵称、头像）
                info.getUserInfo(getQQInfoListener);
            } catch (JSONException e1) {
                ToastUtils.with(QQLoginActivity.this).show(e1.getMessage());
                finish();
            }

        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.with(QQLoginActivity.this).show("\u817e\u8baf\u53c8\u62bd\u98ce\u4e86\uff0c\u91cd\u8bd5\u770b\u770b\u3002");
            finish();
        }

        @Override
        public void onCancel() {
            ToastUtils.with(QQLoginActivity.this).show("\u53d6\u6d88\u767b\u5f55");
            finish();
        }
    }

    /**
     * Second step: receives the user-info response and forwards it with the open id captured at
     * login. Its error and cancel paths close the screen the same way as the login listener.
     */
    public class GetQQInfoListener implements IUiListener {

        private String qqOpenId;

        public GetQQInfoListener(String qqOpenId) {
            this.qqOpenId = qqOpenId;
        }

        @Override
        public void onComplete(Object o) {
            doComplete(qqOpenId,(JSONObject) o);
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.with(QQLoginActivity.this).show("\u817e\u8baf\u53c8\u62bd\u98ce\u4e86\uff0c\u91cd\u8bd5\u770b\u770b\u3002");
            finish();
        }

        @Override
        public void onCancel() {
            ToastUtils.with(QQLoginActivity.this).show("\u53d6\u6d88\u767b\u5f55");
            finish();
        }
    }

    /**
     * The user is saved through UserShared before the screen closes.
     */
    @Override
    public void onLoginOk(Result.Data<User> data) {
        UserShared.setUser(this,data.getData());

        ToastUtils.with(this).show("\u767b\u5f55\u6210\u529f");
        finish();
    }

    @Override
    public void onLoginError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
        finish();
    }

    /**
     * Nothing to do here: this screen shows no loading dialog of its own, and both result
     * callbacks already close it.
     */
    @Override
    public void onLoginFinish() {
    }
}
