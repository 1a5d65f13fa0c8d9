/*
 * Holds the signed-in User and the local Account in one process-wide instance, which the login
 * code and the analytics observers read. The Account can be restored from SQLite through RxJava,
 * with the query running on the io scheduler and the result delivered on the Android main thread.
 * Saving writes the Account to memory at once and to the database in the background. Clearing
 * drops both objects and the Facebook SDK's current access token. Because restoring is
 * asynchronous, getAccount may still return null just after initLastLoginAccount returns.
 */
package com.velvonex.sdk.logic;

import android.app.Activity;
import android.content.Context;

import com.facebook.AccessToken;
import com.velvonex.sdk.bean.User;
import com.velvonex.sdk.database.api.CustomizeConsumer;
import com.velvonex.sdk.database.entity.Account;
import com.velvonex.sdk.database.util.ObservableHelper;
import com.velvonex.sdk.utils.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AccountManager  {
    private User user;
    private Account mAccount;
    /**
     * Created on the first newInstance call and shared by every caller after that.
     */
    private static  AccountManager mInstance;

    /**
     * Protected, so code outside the package and its subclasses must go through newInstance.
     */
    protected AccountManager(){

    }

    /**
     * Lazily creates the instance and returns the same object on every later call.
     */
    public static AccountManager newInstance(){
        if (mInstance==null){
            mInstance = new AccountManager();
        }
        return mInstance;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setAccount(Account mAccount) {
        this.mAccount = mAccount;
    }

    public User getUser() {
        if (this.user==null){
            Log.d("AccountManager getUser is null");
        }
        return user;
    }

    public Account getAccount() {
        if (this.mAccount==null){
            Log.d("AccountManager getAccount is null");
        }
        return mAccount;
    }

    /**
     * Does nothing when an account is already in memory or when the context is not an Activity,
     * because the database helper is reached through the Activity's Application.
     */
    public void initLastLoginAccount(Context context){
        if (this.mAccount!=null){
            Log.d("initLastLoginAccount == initLastLoginAccount is not null");
            return;
        }

        if (!(context instanceof  Activity)){
            Log.d("initLastLoginAccount fail , context not instanceof Activity");
            return;
        }

        // The result arrives later on the main thread, so mAccount is not set when this method
        // returns.
        getLastLoginAccount((Activity) context, new CustomizeConsumer<Account>() {
            @Override
            public void accept(Account account) {
                // Checked again because saveAccount or setAccount may have stored an account while
                // the query ran; the stored record never replaces it.
                if ( mAccount != null){
                    Log.d("getLastLoginAccount there is account already here");
                    return;
                }

                // With no stored record, an empty Account is installed, so mAccount is non-null
                // after the callback runs.
                if (account == null){
                    account = new Account();
                }

                setAccount(account);
            }
        });

    }

    /**
     * Memory is updated synchronously and the database write finishes later, so a read that
     * follows at once sees the new account.
     */
    public void saveAccount(Account account , Context context){
        setAccount(account);

        saveAccountInDb(account, context);
    }


    /**
     * 清除所有用户信息
     */
    public void  clearAllUserInfo(){
        setAccount(null);
        setUser(null);
        // Also clears the Facebook SDK token, so FacebookLogin finds no current token on its next
        // login and skips its log-out step.
        AccessToken.setCurrentAccessToken(null);
    }


    /**
     * 从sqlite中读取最近登录账号信息
     * @param activity
     * @param customizeConsumer
     */
    public  void getLastLoginAccount(Activity activity , CustomizeConsumer<Account> customizeConsumer){
        // The query runs on the io scheduler; the consumer is called on the main thread.
        Observable
                .create(ObservableHelper.getInstance(activity.getApplication()).getLastLoginAccount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customizeConsumer);
    }

    /**
     * 保存至SQLite
     * @param context
     * @param account
     */
    public  void saveAccountInDb(Account account, Context context){
        // The context is cast to Activity, so passing any other Context throws ClassCastException
        // here.
        Observable.create(ObservableHelper.getInstance(((Activity)context).getApplication())
                .saveAccountObservable(account))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomizeConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        Log.d("save account into db success == "+  success);
                    }
                });


    }


    /**
     * True only when an account is in memory and its user type is non-null.
     */
    public boolean judgeAccountAvailable(Context mContext) {

        if (newInstance().getAccount() != null && newInstance().getAccount().getUserType() != null) {
            return true;
        }

        return false;

    }

    public int getUserType() {
        Account account = getAccount();

        // -1 stands for no account in memory.
        if (account == null) {
            return -1;
        } else {
            return account.getUserType();
        }
    }
}
