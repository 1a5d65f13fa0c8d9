/*
 * Declares the single entry point a game uses to drive the SDK: initialisation, login, logout and
 * account management, payments and SKU lookups, ads, Facebook sharing and invites, achievements,
 * event tracking and runtime permissions. Most operations report back asynchronously through an
 * ApiCallBack typed to the result kind, or through an AdCallBack for ads, rather than by return
 * value. The Activity lifecycle hooks and onActivityResult let the game forward its own Activity
 * events so the implementation can pass them on to the platform libraries it wraps.
 */
package com.velvonex.sdk.iapi.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvonex.sdk.bean.PayInfo;
import com.velvonex.sdk.bean.RoleInfo;
import com.velvonex.sdk.bean.User;
import com.velvonex.sdk.iapi.account.IAccountActionCallback;
import com.velvonex.sdk.iapi.callback.AdCallBack;
import com.velvonex.sdk.iapi.callback.ApiCallBack;
import com.velvonex.sdk.iapi.callback.ExitResult;
import com.velvonex.sdk.iapi.callback.FacebookResult;
import com.velvonex.sdk.iapi.callback.InitResult;
import com.velvonex.sdk.iapi.callback.LoginResult;
import com.velvonex.sdk.iapi.callback.PayResult;
import com.velvonex.sdk.permission.api.Action;
import com.velvonex.sdk.permission.entity.PermissionParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface ISDKInterfaces {

    /**
     * Returns the user type as an int; it carries no callback, so the value comes from state
     * already held when it is called.
     */
    int getUserType();

    void showFacebookSocialDialog(RoleInfo mRoleInfo, ApiCallBack<FacebookResult> mCallBack);


    /**
     * Deprecated; the overload below takes only a content URL and the same callback type.
     */
    @Deprecated
    void facebookShare(String mTitle, String mDescription, String mContentUrl, String mImageUrl, ApiCallBack<FacebookResult> mCallBack);

    void facebookShare(String contentUrl, ApiCallBack<FacebookResult> mCallBack);

    /**
     * Deprecated and, unlike the invite methods below, it takes no callback, so its outcome is not
     * reported to the caller.
     */
    @Deprecated
    void facebookInvite(String mAppLinkUrl, String mPreviewImageUrl);

    void inviteFriend(String title, String message, ApiCallBack<FacebookResult> mCallBack);

    /**
     * Same as the overload above, with a list of tagged ids passed in as well.
     */
    void inviteFriend(String title, String message, ArrayList<String> taggedIds, ApiCallBack<FacebookResult> mCallBack);

    void getInvitableFriends(ApiCallBack<FacebookResult> mCallBack);


    void initInterstitialAd(Activity mActivity, String mPlacementId);

    void showInterstitialAd(AdCallBack listener);

    /**
     * The ad size is a plain int, so the accepted values are set by the implementation.
     */
    void showBannerAd(AdCallBack adCallBack, String mPlacementId, int mAdSize);

    void disBannerAd();

    void initVideoAd(Activity mActivity);

    void showVideoAd(String mPlacementId, AdCallBack adCallBack);

    void pay(PayInfo payInfo, ApiCallBack<PayResult> mCallBack);

    void subpay(PayInfo mPayInfo, ApiCallBack<PayResult> mCallBack);

    void trackEvent(String events);


    void increment(String achievementId, int numSteps);

    void unlockAchievement(String achievementId);

    void showAchievements();

    void login(ApiCallBack<LoginResult> mCallBack);

    void exit(ApiCallBack<ExitResult> mCallBack);

    void setDebugModel(boolean mDebugModel);


    void uploadUserData(Bundle userData);



    void logout(ApiCallBack<LoginResult> apiCallBack);

    /**
     * Results arrive through the callback as a map from String keys to JSONObject values.
     */
    void getSkuDetails(List<String> skuIds, ApiCallBack<Map<String,JSONObject>> mCallBack);

    String getAppId();

    String getChannelId();

    void getIPAddress();

    IAccountActionCallback getIAccountActionCallback();

    /**
     * Pairs with getIAccountActionCallback; what is set here is what that getter returns.
     */
    void setAccountActionCallback(IAccountActionCallback mIAccountActionCallback);

    boolean getDebugModel();

    String getPaySign();

    void setIsChild(boolean mIsChild);

    void accountManage(ApiCallBack<LoginResult> mCallBack);

    /**
     * Takes a Context and reports completion through an InitResult callback.
     */
    void init(Context mContext, ApiCallBack<InitResult> mCallBack);

    void onCreate(Bundle mSavedInstanceState);//接入游戏在游戏的Activity生命周期方法中调用此方法

    void onResume();//接入游戏在游戏的Activity生命周期方法中调用此方法

    void onPause();//接入游戏在游戏的Activity生命周期方法中调用此方法

    void onStop();//接入游戏在游戏的Activity生命周期方法中调用此方法

    void onDestroy();//接入游戏在游戏的Activity生命周期方法中调用此方法

    void onStart();//接入游戏在游戏的Activity生命周期方法中调用此方法

    void onActivityResult(int mRequestCode, int mResultCode, Intent mData);//接入游戏在游戏的Activity生命周期方法中调用此方法

    void onLoginRsp(User user);

    void setNecessaryPhonePermission(boolean necessary);


    /**
     * The permissions to request are described by PermissionParam entries, and the Action is
     * passed in along with them.
     */
    void requestPermission(Activity mActivity, List<PermissionParam> mPermissionParamList, Action mAction);

    /**
     * Same signature as Activity.onRequestPermissionsResult, so the game can pass that callback's
     * arguments straight through.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
