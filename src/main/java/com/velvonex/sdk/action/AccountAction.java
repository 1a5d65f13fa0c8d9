/*
 * Starts Facebook or Google sign-in, and sends bind and login requests to the account server. Each
 * request POSTs the Model as JSON on an I/O thread. The reply is handled on the main thread: a
 * code of 0 turns the reply's account object into an Account, saves it as the last login account
 * and reports the success status. Any other code, or any exception, reports the failure status
 * with an empty Account. The game context and request code are set by VelvonexSDK.accountManage
 * and read by the account screens.
 */
package com.velvonex.sdk.action;

import android.app.Activity;
import android.content.Context;

import com.velvonex.sdk.database.entity.Account;
import com.velvonex.sdk.fanti.R;
import com.velvonex.sdk.http.Model;
import com.velvonex.sdk.iapi.IAction;
import com.velvonex.sdk.iapi.account.ILogin;
import com.velvonex.sdk.iapi.callback.ApiCallBack;
import com.velvonex.sdk.iapi.callback.LoginResult;
import com.velvonex.sdk.logic.AccountManager;
import com.velvonex.sdk.logic.FacebookLogin;
import com.velvonex.sdk.logic.GoogleLogin;
import com.velvonex.sdk.utils.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The account action: platform sign-in, and the bind and login requests to the account server,
 * whose address is the app's velvonex_server_url setting. Requests run off the main thread and
 * answer on it.
 */
public class AccountAction implements IAction {
    private static AccountAction mInstance;
    /**
     * Set from VelvonexSDK.accountManage; it stays null until accountManage is called.
     */
    private Context mGameContext;
    private int mActionRequestCode;

    public static AccountAction getInstance() {
        if (mInstance == null) {
            mInstance = new AccountAction();
        }
        return mInstance;
    }

    @Override
    public Context getGameContext() {
        return mGameContext;
    }

    public void setGameContext(Context gameContext) {
        mGameContext = gameContext;
    }

    @Override
    public int getActionRequestCode() {
        return mActionRequestCode;
    }

    public void setActionRequestCode(int actionRequestCode) {
        mActionRequestCode = actionRequestCode;
    }

    /**
     * Starts the sign-in of the given type, 2 facebook or 3 google, and returns it so that the
     * activity can forward its result.
     */
    public ILogin login(Activity activity, Model model, int type, ApiCallBack<LoginResult> apiCallBack) {
        // Any type other than 2 gives Google, so a type of 3, and also a type of 0, starts Google
        // sign-in.
        ILogin login = type == 2 ? new FacebookLogin() : new GoogleLogin();
        // The ILogin is returned because its result comes through onActivityResult, and whoever
        // holds it has to forward that call.
        login.login(activity, model, apiCallBack);
        return login;
    }

    /**
     * Binds the platform account to the current user: 8 with the bound account, 9 with the
     * server's message.
     */
    public void bindAccount(Context context, Model model, ApiCallBack<LoginResult> apiCallBack) {
        request(context, "bind", model, apiCallBack, 8, 9);
    }

    /**
     * Logs in as the platform account's user: 0 with its account, 1 with the server's message.
     */
    public void otherPlatformLogin(Context context, Model model, ApiCallBack<LoginResult> apiCallBack, Object extra) {
        request(context, "login", model, apiCallBack, 0, 1);
    }

    private void request(final Context context, String path, final Model model, final ApiCallBack<LoginResult> apiCallBack, final int success, final int failure) {
        // No separator is added: the path is appended to the setting exactly as the setting is
        // written.
        final String url = context.getString(R.string.velvonex_server_url) + path;
        // subscribeOn moves the POST to the I/O scheduler, and observeOn returns both consumers to
        // the main thread, so the callbacks can touch UI.
        Observable.fromCallable(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                // A JSON error from toJson or any network error thrown here reaches the error
                // consumer below as a failure.
                return post(url, model.toJson());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject response) {
                        String message = response.optString("message");
                        // Only code 0 succeeds. A reply without a code reads as -1 and is reported
                        // as a failure that carries the server's message.
                        if (response.optInt("code", -1) != 0) {
                            apiCallBack.onFinished(failure, new LoginResult(new Account(), message));
                            return;
                        }
                        Account account = toAccount(response.optJSONObject("account"));
                        // The account is saved before the callback runs, so the local last login
                        // account is updated first.
                        AccountManager.newInstance().saveAccount(account, context);
                        apiCallBack.onFinished(success, new LoginResult(account, message));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        Log.e("request " + url + " failed: " + e);
                        // The failure result carries the exception's message in place of a server
                        // message.
                        apiCallBack.onFinished(failure, new LoginResult(new Account(), e.getMessage()));
                    }
                });
    }

    /**
     * Sends one POST with the body as UTF-8 JSON and reads the whole reply. HttpURLConnection's
     * getInputStream throws for error statuses such as 404 or 500, so those statuses end up as
     * failures.
     */
    private static JSONObject post(String url, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads 4096-byte chunks until read returns -1, which marks the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // The whole body has to be one JSON object; anything else throws a JSONException and
        // becomes a failure.
        return new JSONObject(bytes.toString("UTF-8"));
    }

    /**
     * Fields missing from the JSON become empty strings, a user_type of 0 and false bind flags, so
     * after a successful reply userType is never null.
     */
    private static Account toAccount(JSONObject json) {
        Account account = new Account();
        account.setUid(json.optString("uid"));
        account.setTempToken(json.optString("token"));
        account.setUserType(json.optInt("user_type"));
        account.setUserName(json.optString("user_name"));
        account.setNickName(json.optString("nick_name"));
        account.setOpenId(json.optString("openid"));
        account.setUserIdentification(json.optString("user_identification"));
        account.setIsBindFacebook(json.optBoolean("is_bind_facebook"));
        account.setIsBindGoogle(json.optBoolean("is_bind_google"));
        return account;
    }
}
