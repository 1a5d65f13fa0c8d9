/*
 * Screen that continues an account switch by signing in with Facebook or Google. Tapping a button
 * starts provider sign-in through AccountAction.login, posts an event to EventObservable and keeps
 * the returned ILogin, so onActivityResult can deliver the provider's result to mApiCallBack. On
 * authorization success it builds a login request from the provider data and the stored account
 * and sends it through AccountAction.otherPlatformLogin. If that request succeeds, the LoginResult
 * goes back to the caller with status 6. Closing returns status 7, and back chooses the
 * account-manager or switch-account screen depending on whether the stored account has any
 * provider bound.
 */
package com.velvonex.sdk.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velvonex.sdk.action.AccountAction;
import com.velvonex.sdk.bean.LoginFrom;
import com.velvonex.sdk.database.entity.Account;
import com.velvonex.sdk.event.EventObservable;
import com.velvonex.sdk.fanti.R;
import com.velvonex.sdk.http.Model;
import com.velvonex.sdk.iapi.account.ILogin;
import com.velvonex.sdk.iapi.callback.ApiCallBack;
import com.velvonex.sdk.iapi.callback.LoginResult;
import com.velvonex.sdk.logic.AccountManager;
import com.velvonex.sdk.observer.EventMessage;
import com.velvonex.sdk.ui.BaseActivity;
import com.velvonex.sdk.ui.widget.PromptDialog;
import com.velvonex.sdk.utils.Log;

/**
 * 继续切换账号：使用google, facebook三方登录
 */
public class ContinueSwitchAccountActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;

    private ImageView mClose; // 关闭按钮
    private ImageView mBack; // 返回按钮
    private Button mFacebookBtn; // facebook登录按钮
    private Button mGoogleBtn; // google登录按钮
    private ILogin mILogin; // google, facebook三方登录
    /**
     * Statuses 16 and 18 come from provider sign-in and lead on to the login request, while 0 and
     * 1 are that request's success and failure and also hide its progress dialog. 17 puts
     * "facebook" and 19 puts "google" into the failure text, and any other status is ignored.
     */
    private ApiCallBack<LoginResult> mApiCallBack = new ApiCallBack<LoginResult>() {
        @Override
        public void onFinished(int status, LoginResult loginResult) {
            Log.d("ContinueSwitchAccountActivity mApiCallBack, statusCode = " + status + ", loginResult = " + loginResult);
            switch (status) {
                case 1:
                    hideMyDialog();
                    showDialogTip(1, loginResult.getMessage());
                    break;
                case 17:
                    showDialogTip(1, String.format(getResources()
                            .getString(R.string.velvonex_google_fail), "facebook"));
                    break;
                case 19:
                    showDialogTip(1, String.format(getResources()
                            .getString(R.string.velvonex_google_fail), "google"));
                    break;
                case 0:
                    hideMyDialog();
                    // A successful login goes back to the caller as status 6, and this screen
                    // closes.
                    handlerResult(6, loginResult);
                    break;
                case 16: // facebook授权成功
                    otherPlatformLogin(loginResult, 2);
                    break;
                case 18: // google授权成功
                    otherPlatformLogin(loginResult, 3);
                    break;
            }
        }

    };

    /**
     * @desc 第三方登录
     */
    private void otherPlatformLogin(LoginResult loginResult, int from) {
        // from 2 means Facebook: it sends user type 3 plus a Facebook access token taken from the
        // sign-in temp token. from 3 means Google and sends user type 2. Any other value leaves
        // type and source unset.
        Account account = AccountManager.newInstance().getAccount();
        Model model = new Model(this);
        if (from == 2) {
            Log.d("facebook login request");
            model.getUser().setUser_type(3);// 用户类型
            model.getUser().setUser_from("facebook");// 用户表现类型
            model.getFacebook().setAccess_token(loginResult.getAccount().getTempToken());
        } else if (from == 3) {
            Log.d("google login request");
            model.getUser().setUser_type(2);// 用户类型
            model.getUser().setUser_from("google");// 用户表现类型
        }
        // The nickname is sent as well, and uid, token and device id come from the stored account,
        // so one must exist before this request is built.
        model.getUser().setNick_name(loginResult.getAccount().getNickName());
        model.getUser().setUser_name(loginResult.getAccount().getUserName());
        model.getUser().setOpenid(loginResult.getAccount().getOpenId());
        model.getUser().setAccess_token(account.getTempToken());// 账号token
        model.getUser().setUser_id(account.getUid());
        model.getUser().setUser_identification(account.getUserIdentification());//设备标识
        // The 0 or 1 reply in mApiCallBack hides this progress dialog again.
        showMyDialog(R.string.velvonex_login_process);
        AccountAction.getInstance().otherPlatformLogin(mContext, model, mApiCallBack, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.velvonex_continue_switch_account);
        // The layout must be set before initVariable finds views, and the views must exist before
        // listeners attach; initView has nothing to do on this screen.
        initVariable();
        initListener();
        initView();
    }

    @Override
    public void initView() {

    }

    @Override
    public <T> void handlerResult(int status, T data) {
        // Sends the same extras as BaseActivity.handlerResult; data must be a LoginResult, and
        // status_code carries 6 for success or 7 for close.
        LoginResult loginResult = (LoginResult) data;
        Intent intent = new Intent();
        intent.putExtra("user_info", loginResult);
        intent.putExtra("status_code", status);
        intent.putExtra("show_auto_login_dialog", true);
        intent.putExtra("login_from", new LoginFrom(3));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initVariable() {
        mFacebookBtn = (Button) findViewById(R.id.facebook_btn);
        mGoogleBtn = (Button) findViewById(R.id.google_btn);
        mClose = (ImageView) findViewById(R.id.account_btn_close);
        mBack = (ImageView) findViewById(R.id.account_btn_back);
    }

    @Override
    public void initListener() {
        mGoogleBtn.setOnClickListener(this);
        mFacebookBtn.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.facebook_btn) {
            mILogin = AccountAction.getInstance().login(this,
                    new Model(this), 2, mApiCallBack);
            // Event 53 for Facebook, and 54 for Google below, is posted right after sign-in
            // starts, with this activity as payload.
            EventObservable.getInstance().notifyObservers(new EventMessage(53, this));
        } else if (id == R.id.google_btn) {
            mILogin = AccountAction.getInstance().login(this,
                    new Model(this), 3, mApiCallBack);
            EventObservable.getInstance().notifyObservers(new EventMessage(54, this));
        } else if (id == R.id.account_btn_close) {
            // Closing hands back status 7, with an empty Account and the cancel text as the
            // message.
            handlerResult(7,
                    new LoginResult(new Account(), getString(R.string.velvonex_cancel)));
        } else if (id == R.id.account_btn_back) {
            Account account = AccountManager.newInstance().getAccount();
            // If either provider is already bound, back goes to the account-manager screen,
            // otherwise to switch account; both paths close this screen.
            if (account.getIsBindFacebook() || account.getIsBindGoogle()) {
                startActivityForResult(AccountManagerActivity.class, new Bundle());
            } else {
                startActivityForResult(SwitchAccountActivity.class, new Bundle());
            }
        }
    }

    private void showDialogTip(int type, String msg) {
        new PromptDialog(this, type, msg).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Until a login button is tapped mILogin is null, so the provider sign-in result only
        // reaches mApiCallBack after a tap.
        if (mILogin != null)
            mILogin.onActivityResult(requestCode, resultCode, data);
    }
}
