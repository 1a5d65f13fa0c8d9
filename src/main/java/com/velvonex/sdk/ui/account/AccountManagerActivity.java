/*
 * Account management screen with a bind button, a switch button, and close and back icons.
 * Creating it finds the four views, then attaches this activity as their one click listener.
 * onClick sends each view to its own destination: the bind screen, one of two switch screens
 * chosen by the current account's bindings, a cancel result, or finishing this screen.
 */
package com.velvonex.sdk.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velvonex.sdk.database.entity.Account;
import com.velvonex.sdk.fanti.R;
import com.velvonex.sdk.iapi.callback.LoginResult;
import com.velvonex.sdk.logic.AccountManager;
import com.velvonex.sdk.ui.BaseActivity;

/**
 * 账号管理：绑定账号，切换账号
 */
public class AccountManagerActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mClose; // 关闭按钮
    private ImageView mBack; // 返回按钮
    private Button mBindBtn; // 绑定账号按钮
    private Button mSwitchBtn; // 切换账号按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velvonex_account_manager);
        // initVariable must run before initListener, because the listeners are attached to the
        // fields it fills; swapped, each setOnClickListener call would hit a null field.
        initVariable();
        initListener();
        initView();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initVariable() {
        mBindBtn = (Button) findViewById(R.id.bind_btn);
        mSwitchBtn = (Button) findViewById(R.id.switch_btn);
        mClose = (ImageView) findViewById(R.id.account_btn_close);
        mBack = (ImageView) findViewById(R.id.account_btn_back);
    }

    @Override
    public void initListener() {
        mBindBtn.setOnClickListener(this);
        mSwitchBtn.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bind_btn) {
            startActivityForResult(BindAccountActivity.class, new Bundle());
        } else if (id == R.id.switch_btn) {
            // A loaded account is required here: a null result would fail on the binding check
            // below.
            Account account = AccountManager.newInstance().getAccount();
            // A bound platform account can be switched to at once; otherwise the switch screen
            // offers to bind first.
            if (account.getIsBindFacebook() || account.getIsBindGoogle()) {
                startActivityForResult(ContinueSwitchAccountActivity.class, new Bundle());
            } else {
                startActivityForResult(SwitchAccountActivity.class, new Bundle());
            }
        } else if (id == R.id.account_btn_close) {
            // Closing reports a cancel through the base class with code 7 and a LoginResult
            // holding an empty Account and the localized cancel text.
            handlerResult(7, new LoginResult(new Account(), getString(R.string.velvonex_cancel)));
        } else if (id == R.id.account_btn_back) {
            finish();
        }
    }
}
