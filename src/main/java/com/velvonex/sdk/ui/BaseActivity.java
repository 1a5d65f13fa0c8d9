/*
 * Common base for the SDK's account screens. On creation it fetches the account action, which
 * supplies the request code and the game's context, and it hides the system bars. Subclasses
 * supply initView, initVariable and initListener and call them from their own onCreate. Moving
 * between screens goes through startActivityForResult, which launches the next screen from the
 * game's activity and closes the current one. handlerResult returns a status and a LoginResult to
 * whoever started this screen, while progress dialogs, permission results and pause transitions
 * are handled here for every subclass.
 */
package com.velvonex.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.velvonex.sdk.VelvonexSDK;
import com.velvonex.sdk.bean.LoginFrom;
import com.velvonex.sdk.configuration.ActionClassConfiguration;
import com.velvonex.sdk.iapi.IAction;
import com.velvonex.sdk.iapi.callback.LoginResult;
import com.velvonex.sdk.iapi.common.IDialog;
import com.velvonex.sdk.widget.DialogHelper;

/**
 * @desc activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements IDialog {

    /**
     * Intent extra key under which the Bundle given to startActivityForResult travels; subclasses
     * read their start parameters from it.
     */
    protected static final String ACTION_PARAMS = "action_params";
    /**
     * Assigned in onCreate, so anything that uses it, such as startActivityForResult, must run
     * after super.onCreate.
     */
    protected IAction action;

    /**
     * 设置view
     */
    public abstract void initView();

    /**
     * 初始化变量
     */
    public abstract void initVariable();

    /**
     * 初始化监听器
     */
    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = ActionClassConfiguration.newInstance().getAccountAction(this);
        hideBottomUIMenu();
    }

    /**
     * @desc 隐藏虚拟按键
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            // Between API 12 and 18 only the navigation bar is hidden, and the system shows it
            // again on the next touch; below API 12 neither branch runs and nothing changes.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // The sticky immersive flag keeps the bars hidden and lets a swipe reveal them only
            // briefly, while the layout flags lay content out as if the bars were absent so it
            // does not jump when they appear.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    /**
     * 不带动画的activity跳转
     *
     * @param mClass 跳转的目标activity类
     * @param bundle 实例化参数
     */
    public void startActivityForResult(Class mClass, Bundle bundle) {
        // The launch goes through the game's context rather than this activity, so the result
        // arrives at the game; the cast below requires that context to be an Activity.
        Context mContext = ActionClassConfiguration.newInstance().getAccountAction(this).getGameContext();
        Intent intent = new Intent();
        intent.setClass(mContext, mClass);
        intent.putExtra(ACTION_PARAMS, bundle);
        // 通过action里的ActionRequestCode 获取现在是登录,切换账号,还是注册
        ((Activity) mContext).startActivityForResult(intent, action.getActionRequestCode());
        // This screen closes as soon as the next one is launched, so moving between screens
        // replaces them instead of stacking them.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void showMyDialog(String msg) {
        DialogHelper.showProgressDialog(this, msg);
    }

    @Override
    public void showMyDialog(int resourceId) {
        DialogHelper.showProgressDialog(this, resourceId);
    }

    @Override
    public void hideMyDialog() {
        DialogHelper.hideProgressDialog();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onPause() {
        // Zero transitions make the screen leave without animation, set before super.onPause so
        // they apply to the change that caused the pause.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are also forwarded to the SDK singleton, so permission requests it made from any
        // of these screens get their answer.
        VelvonexSDK.newInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Hands the screen's status and LoginResult back to the game as this screen's result, then
     * closes it.
     */
    public <T> void handlerResult(int status, T data) {
        Intent intent = new Intent();
        // data must be a LoginResult or null, otherwise this cast throws ClassCastException.
        intent.putExtra("user_info", (LoginResult) data);
        intent.putExtra("status_code", status);
        intent.putExtra("show_auto_login_dialog", true);
        intent.putExtra("login_from", new LoginFrom(3));
        // RESULT_OK is set even for a cancel; the caller tells the outcomes apart by status_code.
        setResult(RESULT_OK, intent);
        finish();
    }
}
