/*
 * Switch-account screen offering two ways on: bind the current account first, or go straight to
 * the continue-switch screen. It is wired like the account manager screen: views are found in
 * initVariable, one click listener is attached in initListener, and onClick picks the next screen
 * by view id. Close reports the same cancel result as the account manager, while back opens the
 * account manager again instead of finishing this screen.
 */
package com.velvonex.sdk.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velvonex.sdk.database.entity.Account;
import com.velvonex.sdk.fanti.R;
import com.velvonex.sdk.iapi.callback.LoginResult;
import com.velvonex.sdk.ui.BaseActivity;

/**
 * 切换账号：先绑定当前账号，或继续切换
 */
public class SwitchAccountActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mClose; // 关闭按钮
    private ImageView mBack; // 返回按钮
    private Button mBindBtn; // 绑定账号按钮
    private Button mContinueBtn; // 继续切换按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velvonex_switch_account);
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
        mContinueBtn = (Button) findViewById(R.id.continue_btn);
        mClose = (ImageView) findViewById(R.id.account_btn_close);
        mBack = (ImageView) findViewById(R.id.account_btn_back);
    }

    @Override
    public void initListener() {
        mBindBtn.setOnClickListener(this);
        mContinueBtn.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bind_btn) {
            // The bind screen's back button returns here.
            Bundle bundle = new Bundle();
            // Unlike the other targets, which get an empty Bundle, the bind screen is told through
            // this key that it was opened from the switch screen.
            bundle.putBoolean("from_swith_account", true);
            startActivityForResult(BindAccountActivity.class, bundle);
        } else if (id == R.id.continue_btn) {
            startActivityForResult(ContinueSwitchAccountActivity.class, new Bundle());
        } else if (id == R.id.account_btn_close) {
            handlerResult(7, new LoginResult(new Account(), getString(R.string.velvonex_cancel)));
        } else if (id == R.id.account_btn_back) {
            // Back reaches the account manager by starting it, not by calling finish as the
            // account manager's own back icon does.
            startActivityForResult(AccountManagerActivity.class, new Bundle());
        }
    }
}
