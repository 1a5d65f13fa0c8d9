/*
 * Screen that links Google or Facebook to the currently stored account. Tapping a button starts
 * the provider's sign-in through AccountAction.login, and onActivityResult hands the sign-in
 * result to the returned ILogin, which reports it to mApiCallBack. An authorization success
 * becomes a bind request that combines the provider's account data with the stored account's uid,
 * token and device identifier. The bind reply then disables the matching button and shows a
 * prompt. Closing returns status 7 to the caller, and back reopens either the switch-account or
 * the account-manager screen, depending on the flag read from the start bundle.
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
import com.velvonex.sdk.fanti.R;
import com.velvonex.sdk.http.Model;
import com.velvonex.sdk.iapi.account.ILogin;
import com.velvonex.sdk.iapi.callback.ApiCallBack;
import com.velvonex.sdk.iapi.callback.LoginResult;
import com.velvonex.sdk.logic.AccountManager;
import com.velvonex.sdk.ui.BaseActivity;
import com.velvonex.sdk.ui.widget.PromptDialog;
import com.velvonex.sdk.utils.Log;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView mClose; // 关闭按钮
    private ImageView mBack; // 返回按钮
    private Button mGoogleBtn; // 绑定google按钮
    private Button mFacebookBtn; // 绑定facebook按钮
    private ILogin mILogin; // google, facebook三方登录
    private boolean fromSwithAccount;// 是否直接从切换账号界面过来
    /**
     * One callback serves both stages: provider sign-in (16 to 19) and the bind request (8 and 9).
     * Sign-in failures 17 and 19 show the generic bind-failure prompt, and any other status is
     * ignored.
     */
    private ApiCallBack<LoginResult> mApiCallBack = new ApiCallBack<LoginResult>() {
        @Override
        public void onFinished(int status, LoginResult loginResult) {
            Log.d("BindAccountActivity mApiCallBack, statusCode = " + status + ", loginResult = " + loginResult);
            switch (status) {
                case 16: // facebook授权成功
                    otherPlatformLogin(loginResult, 2);
                    break;
                case 18: // google授权成功
                    otherPlatformLogin(loginResult, 3);
                    break;
                case 17:
                case 19:
                    showDialogTip(1, getResources().getString(R.string.velvonex_bind_fail));
                    break;
                case 8: // 绑定成功
                    hideMyDialog();
                    setDialogTip(loginResult, status);
                    break;
                case 9:
                    hideMyDialog();
                    showDialogTip(1, loginResult.getMessage());
                    break;
            }
        }

    };

    /**
     * @desc 绑定成功之后设置显示
     */
    private void setDialogTip(LoginResult loginResult, int status) {
        // The user type picks the button. For example, Facebook sign-in gives 16, then from 2,
        // then user_type 3, then reply 8 with type 3, and the Facebook button is disabled; any
        // other type disables the Google button.
        int userType = loginResult.getAccount().getUserType();
        if (status == 8) {
            if (userType == 3) {
                mFacebookBtn.setEnabled(false);
                mFacebookBtn.setBackground(getResources().getDrawable(R.drawable.velvonex_btn_facebook_dis));
            } else {
                mGoogleBtn.setEnabled(false);
                mGoogleBtn.setBackground(getResources().getDrawable(R.drawable.velvonex_btn_google_dis));
            }
            showDialogTip(0, loginResult.getMessage());
        } else {
            showDialogTip(1, getResources().getString(R.string.velvonex_bind_fail));
        }
    }

    /**
     * Sends the same extras as BaseActivity.handlerResult: data must be a LoginResult, and the
     * caller reads status_code to learn the outcome.
     */
    @Override
    public <T> void handlerResult(int status, T data) {
        LoginResult loginResult = (LoginResult) data;
        Intent intent = new Intent();
        intent.putExtra("user_info", loginResult);
        intent.putExtra("status_code", status);
        intent.putExtra("show_auto_login_dialog", true);
        intent.putExtra("login_from", new LoginFrom(3));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * @desc 第三方登录
     */

    private void otherPlatformLogin(LoginResult loginResult, int from) {
        // from 2 means Facebook and 3 means Google, the same codes onClick passes to login; the
        // user type sent is reversed (3 for Facebook, 2 for Google). Any other from value leaves
        // type and source unset.
        Model model = new Model(this);
        Account account = AccountManager.newInstance().getAccount();
        if (from == 2) {
            Log.d("facebook login request");
            model.getUser().setUser_type(3);// 用户类型
            model.getUser().setUser_from("facebook");// 用户表现类型
            model.getFacebook().setAccess_token(loginResult.getAccount().getTempToken());// 绑定需要tempToken参数
        } else if (from == 3) {
            Log.d("google login request");
            model.getUser().setUser_type(2);// 用户类型
            model.getUser().setUser_from("google");// 用户表现类型
        }
        // Provider identity comes from the sign-in result, while uid, token and device id come
        // from the account held by AccountManager, so a stored account must exist before this
        // screen is used.
        model.getUser().setUser_name(loginResult.getAccount().getUserName());
        model.getUser().setOpenid(loginResult.getAccount().getOpenId());
        model.getUser().setUser_id(account.getUid());
        model.getUser().setAccess_token(account.getTempToken());// 账号token
        model.getUser().setUser_identification(account.getUserIdentification());// 设备号
        // The 8 or 9 reply in mApiCallBack hides this progress dialog again.
        showMyDialog(R.string.velvonex_login_process);
        AccountAction.getInstance().bindAccount(mContext, model, mApiCallBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so otherPlatformLogin can pass this activity to the bind request.
        mContext = this;
        setContentView(R.layout.velvonex_bind_account);
        // Order matters: the layout must be set before initVariable finds views, the views must
        // exist before listeners attach, and the bind state is applied last to the found buttons.
        initIntent();
        initVariable();
        initListener();
        initView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // The bundle must be present, which BaseActivity.startActivityForResult ensures by always
        // putting one under ACTION_PARAMS; without it getBoolean would throw NullPointerException.
        Bundle bundle = intent.getBundleExtra(ACTION_PARAMS);
        boolean fromSwithAccount = bundle.getBoolean("from_swith_account", false);
        // The field is only ever set to true here, so it keeps its default false when the flag is
        // missing.
        if (fromSwithAccount) {
            this.fromSwithAccount = true;
        }
    }

    @Override
    public void initVariable() {
        mGoogleBtn = (Button) findViewById(R.id.google_btn);
        mFacebookBtn = (Button) findViewById(R.id.facebook_btn);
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
    public void initView() {
        // 判断google, facebook的绑定状态
        Account account = AccountManager.newInstance().getAccount();
        // Buttons for providers that are already linked start disabled with the greyed drawable,
        // the same state setDialogTip applies after a successful bind.
        if (account.getIsBindFacebook()) {
            mFacebookBtn.setEnabled(false);
            mFacebookBtn.setBackground(getResources().getDrawable(R.drawable.velvonex_btn_facebook_dis));
        }
        if (account.getIsBindGoogle()) {
            mGoogleBtn.setEnabled(false);
            mGoogleBtn.setBackground(getResources().getDrawable(R.drawable.velvonex_btn_google_dis));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.facebook_btn) {
            // The returned ILogin is kept so onActivityResult can pass the provider's sign-in
            // result back to it; 2 selects Facebook and 3 selects Google.
            mILogin = AccountAction.getInstance().login(this, new Model(this), 2, mApiCallBack);
        } else if (id == R.id.google_btn) {
            mILogin = AccountAction.getInstance().login(this, new Model(this), 3, mApiCallBack);
        } else if (id == R.id.account_btn_close) {
            // Closing hands back status 7, with an empty Account and the cancel text as the
            // message.
            handlerResult(7, new LoginResult(new Account(), getString(R.string.velvonex_cancel)));
        } else if (id == R.id.account_btn_back) {
            // Back returns to the screen this one came from, as signalled by from_swith_account;
            // the base method also finishes this screen.
            if (fromSwithAccount) {
                startActivityForResult(SwitchAccountActivity.class, new Bundle());
            } else {
                startActivityForResult(AccountManagerActivity.class, new Bundle());
            }
        }
    }

    private void showDialogTip(int type, String msg) {
        new PromptDialog(this, type, msg).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Until a login button is tapped mILogin is null, and results are not passed on.
        if (mILogin != null)
            mILogin.onActivityResult(requestCode, resultCode, data);
    }
}
