/*
 * Turns SDK event messages into AppsFlyer SDK calls. update picks a handler by the numeric event
 * code in EventMessage.what and ignores other codes. What eventMessage.obj holds depends on the
 * code: a Context for codes 1, 5, 12, 13, 14 and 15, and a HashMap with a "context" entry plus
 * event fields for codes 4, 11, 16, 17 and 18. Code 1 configures AppsFlyer and starts tracking.
 * Handlers for user-tied events attach the MD5 of the current user's uid from AccountManager when
 * a user is set. Only the four map-based handlers for codes 4, 16, 17 and 18 catch exceptions; the
 * others let a bad payload throw to whoever calls update.
 */
package com.velvonex.sdk.observer;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerLib;
import com.velvonex.sdk.bean.PayInfo;
import com.velvonex.sdk.bean.User;
import com.velvonex.sdk.common.DeviceInfo;
import com.velvonex.sdk.configuration.InternationalConfig;
import com.velvonex.sdk.iapi.common.IObservable;
import com.velvonex.sdk.iapi.common.IObserver;
import com.velvonex.sdk.logic.AccountManager;
import com.velvonex.sdk.utils.Cryptography;
import com.velvonex.sdk.utils.Log;
import com.velvonex.sdk.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerObserver implements IObserver {


    @Override
    public void update(IObservable o, EventMessage eventMessage) {

        // Each code both selects the handler and fixes what type eventMessage.obj must be.
        int eventCode = eventMessage.what;
        
        switch (eventCode) {


            case 1:

                onCreate(eventMessage);

                break;

            case 5:

                onLoginSuccess(eventMessage);

                break;

            case 4:

                onPaySuccess(eventMessage);

                break;

            case 12:

                onBannerClick(eventMessage);

                break;

            case 14:

                onVideoShow(eventMessage);

                break;

            case 13:

                onVideoClick(eventMessage);

                break;

            case 15:

                onRegistrationSuccess(eventMessage);

                break;

            case 16:

                onStartPay(eventMessage);

                break;

            case 17:

                onAddToCart(eventMessage);

                break;

            case 18:

                onAddToWishlist(eventMessage);

                break;

            case 11:

                onTraceEvent(eventMessage);

                break;

            // Codes not listed, such as 2 and 3, are ignored by this observer.
            default:

                break;

        }
    }

    private void onAddToWishlist(EventMessage eventMessage) {

        try {
            Log.d("AppsFlyerObserver invoke onAddToWishlist");

            // obj must be a HashMap here; any other type throws ClassCastException, which the
            // catch below logs.
            HashMap<String, Object> params = (HashMap<String, Object>) eventMessage.obj;

            Context context = (Context) params.get("context");

            Map<String, Object> eventValue = new HashMap<String, Object>();

            // The role_info value is passed through as it is, or as null when the key is missing.
            eventValue.put("af_content", params.get("role_info"));

            AppsFlyerLib.getInstance().trackEvent(context.getApplicationContext(), "af_add_to_wishlist", eventValue);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("AppsFlyerObserver onAddToWishlist error" + e.getMessage());
        }


    }

    private void onAddToCart(EventMessage eventMessage) {

        try {

            Log.d("AppsFlyerObserver invoke onAddToCart");

            HashMap<String, Object> params = (HashMap<String, Object>) eventMessage.obj;

            Context context = (Context) params.get("context");

            PayInfo payInfo = (PayInfo) params.get("pay_info");

            Map<String, Object> eventValue = new HashMap<String, Object>();

            // The amount is passed as PayInfo returns it, without the cents-to-units scaling done
            // in onPaySuccess.
            eventValue.put("af_revenue", payInfo.getAmount());

            eventValue.put("af_content_type", payInfo.getProductName());

            eventValue.put("af_currency", payInfo.getCurrencyCode());

            // Unlike most handlers here, the context is passed as given rather than as its
            // application context.
            AppsFlyerLib.getInstance().trackEvent(context, "af_add_to_cart",eventValue);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("AppsFlyerObserver onAddToCart error" + e.getMessage());
        }

    }

    private void onStartPay(EventMessage eventMessage) {

        try {
            Log.d("AppsFlyerObserver invoke onStartPay");

            HashMap<String, Object> params = (HashMap<String, Object>) eventMessage.obj;

            Map<String, Object> eventValue = new HashMap<String, Object>();

            Context context = (Context) params.get("context");

            // Values are copied from the map unchanged; the amount is not scaled.
            eventValue.put("af_revenue", params.get("amount"));

            eventValue.put("af_content_type", params.get("product_name"));

            eventValue.put("af_content_id", params.get("product_id"));

            eventValue.put("af_currency", params.get("currency_code"));

            AppsFlyerLib.getInstance().trackEvent(context.getApplicationContext(), "af_initiated_checkout", eventValue);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("AppsFlyerObserver onStartPay error" + e.getMessage());

        }
    }

    private void onRegistrationSuccess(EventMessage eventMessage) {
        Log.d("AppsFlyerObserver invoke onRegistrationSuccess");

        Map<String, Object> eventValue = new HashMap<String, Object>();


        // The user is null before login, in which case the event is sent with an empty value map.
        User user = AccountManager.newInstance().getUser();

        if (user != null) {

            eventValue.put("af_content_id", Cryptography.md5(user.getUid()));
        }

        // obj must be a Context for this code; a wrong type throws out of update, since this
        // handler has no catch.
        AppsFlyerLib.getInstance().trackEvent(((Context)eventMessage.obj).getApplicationContext(), "af_complete_registration", eventValue);

    }

    private void onVideoShow(EventMessage eventMessage) {
        Log.d("AppsFlyerObserver invoke onVideoShow");

        Map<String, Object> eventValue = new HashMap<String, Object>();

        User user = AccountManager.newInstance().getUser();

        if (user != null) {

            eventValue.put("af_content_id", Cryptography.md5(user.getUid()));
        }

        // Sent as af_ad_view for code 14; the click handler below uses code 13 with the same
        // payload rules.
        AppsFlyerLib.getInstance().trackEvent(((Context)eventMessage.obj).getApplicationContext(), "af_ad_view", eventValue);
    }

    private void onVideoClick(EventMessage eventMessage) {
        Log.d("AppsFlyerObserver invoke onVideoClick");

        Map<String, Object> eventValue = new HashMap<String, Object>();

        User user = AccountManager.newInstance().getUser();

        if (user != null) {

            eventValue.put("af_content_id", Cryptography.md5(user.getUid()));
        }

        AppsFlyerLib.getInstance().trackEvent(((Context)eventMessage.obj).getApplicationContext(), "af_ad_click", eventValue);
    }

    private void onBannerClick(EventMessage eventMessage) {

        Log.d("AppsFlyerObserver invoke onBannerClick");

        Map<String, Object> eventValue = new HashMap<String, Object>();

        User user = AccountManager.newInstance().getUser();

        if (user != null) {

            eventValue.put("af_content_id", Cryptography.md5(user.getUid()));
        }

        // Banner clicks (code 12) are reported as af_content_view.
        AppsFlyerLib.getInstance().trackEvent(((Context)eventMessage.obj).getApplicationContext(), "af_content_view", eventValue);
    }

    private void onCreate(EventMessage eventMessage) {

        Log.d("AppsFlyerObserver invoke onCreate");

        Context context = (Context) eventMessage.obj;

        // Verbose and debug logging are switched on for every run, not only in debug builds.
        AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);

        AppsFlyerLib.getInstance().setDebugLog(true);

        // Stores the AppsFlyer UID under appsflyer_uid in the velvonex_file preferences.
        SPUtil.saveToSharedPreferences(context, "appsflyer_uid", AppsFlyerLib.getInstance().getAppsFlyerUID(context), "velvonex_file");

        // The customer user id is the device UUID, set before tracking starts on the next line.
        AppsFlyerLib.getInstance().setCustomerUserId(DeviceInfo.getInstance(context).getDeviceUUID(context));

        // The application context is cast to Application, and the dev key comes from
        // InternationalConfig.
        AppsFlyerLib.getInstance().startTracking((Application) context.getApplicationContext(), InternationalConfig.getInstance(context).getAppsFlyerKey());
    }

    private void onLoginSuccess(EventMessage eventMessage) {

        Log.d("AppsFlyerObserver invoke onLoginSuccess");

        Map<String, Object> eventValue = new HashMap<String, Object>();

        User user = AccountManager.newInstance().getUser();

        if (user != null) {

            eventValue.put("af_content_id", Cryptography.md5(user.getUid()));
        }

        AppsFlyerLib.getInstance().trackEvent(((Context)eventMessage.obj).getApplicationContext(), "af_login", eventValue);


    }

    private void onPaySuccess(EventMessage eventMessage) {

        try {
            Log.d("AppsFlyerObserver invoke onPaySuccess");

            HashMap<String, Object> params = (HashMap<String, Object>) eventMessage.obj;

            Map<String, Object> eventValue = new HashMap<String, Object>();

            Context context = (Context) params.get("context");

            // For amount "1999" this yields 19.99; if the value is not an integer string such as
            // "19.99", or not a String, the catch puts the raw value in instead.
            try {
                // amount arrives in cents; report it in currency units
                eventValue.put("af_revenue", Integer.valueOf((String)params.get("amount")) / 100.0);
            } catch (Exception e) {
                e.printStackTrace();

                eventValue.put("af_revenue", params.get("amount"));

            }

            eventValue.put("af_content_type", params.get("product_name"));

            eventValue.put("af_content_id", params.get("product_id"));

            eventValue.put("af_currency", params.get("currency_code"));


            // The fields below it are copied unchanged, and any failure before this call is caught
            // and printed.
            AppsFlyerLib.getInstance().trackEvent(context.getApplicationContext(), "af_purchase", eventValue);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void onTraceEvent(EventMessage eventMessage) {

        Log.d("AppsFlyerObserver invoke onTraceEvent");

        HashMap<String, Object> params = (HashMap<String, Object>) eventMessage.obj;

        Context context = (Context) params.get("context");

        String eventName = (String) params.get("event_name");

        Log.d("eventName = " + eventName);

        // Trace events named af_purchase are dropped, so within this observer only onPaySuccess
        // sends that event.
        if ("af_purchase".equals(eventName)) return;

        // The event is sent with no values; a missing event_name key gives a null name.
        AppsFlyerLib.getInstance().trackEvent(context, eventName, null);
    }

}
