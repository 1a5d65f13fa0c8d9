/*
 * Forwards SDK event messages to the Facebook App Events logger. update dispatches on
 * EventMessage.what: code 1 initialises the Facebook SDK if it is not yet initialised and logs an
 * app activation, and codes 3 and 2 activate and deactivate app events. Codes 5, 4, 16, 17 and 18
 * log login, purchase, checkout, add-to-cart and wishlist events. The payload in eventMessage.obj
 * is a Context for codes 1 and 5, an Application for codes 2 and 3, and a HashMap with a "context"
 * entry for the rest. Only the handlers for codes 4, 16 and 17 catch exceptions.
 */
package com.velvonex.sdk.observer;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.velvonex.sdk.bean.PayInfo;
import com.velvonex.sdk.iapi.common.IObservable;
import com.velvonex.sdk.iapi.common.IObserver;
import com.velvonex.sdk.utils.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class FacebookEventObserver implements IObserver {
    @Override
    public void update(IObservable o, EventMessage eventMessage) {

        // Codes 11 to 15, which the AppsFlyer observer handles, fall to the default branch here
        // and are ignored.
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

            case 18:

                onAddToWishlist(eventMessage);

                break;

            case 16:

                onStartPay(eventMessage);

                break;

            case 17:

                onAddToCart(eventMessage);

                break;

            case 3:

                onResume(eventMessage);

                break;

            case 2:

                onPause(eventMessage);

                break;

            default:

                break;

        }
    }

    private void onAddToCart(EventMessage eventMessage) {

        try {

            Log.d("FacebookEventObserver invoke onAddToCart");


            HashMap<String, Object> params = (HashMap<String, Object>) eventMessage.obj;

            Context context = (Context) params.get("context");

            PayInfo payInfo = (PayInfo) params.get("pay_info");

            AppEventsLogger logger = AppEventsLogger.newLogger(context);

            Bundle eventParams = new Bundle();

            // Each cart, checkout and purchase event is logged as a single item.
            eventParams.putInt("fb_num_items", 1);

            // The amount goes into fb_content as a string; this event carries no value to sum.
            eventParams.putString("fb_content", payInfo.getAmount());

            eventParams.putString("fb_content_type", payInfo.getProductName());

            eventParams.putString("fb_currency", payInfo.getCurrencyCode());

            logger.logEvent("fb_mobile_add_to_cart", eventParams);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FacebookEventObserver onAddToCart error" + e.getMessage());
        }


    }

    /**
     * No catch here, so a payload that is not a HashMap, or a missing context, throws out of
     * update.
     */
    private void onAddToWishlist(EventMessage eventMessage) {
        Log.d("FacebookEventObserver invoke onAddToWishlist");

        HashMap<String, Object> params = (HashMap<String, Object>) eventMessage.obj;

        Context context = (Context) params.get("context");

        AppEventsLogger logger = AppEventsLogger.newLogger(context);

        logger.logEvent("fb_mobile_add_to_wishlist");
    }

    private void onStartPay(EventMessage eventMessage) {

        try {
            Log.d("FacebookEventObserver invoke onStartPay");

            HashMap<String, Object> params = (HashMap<String, Object>) eventMessage.obj;

            Context context = (Context) params.get("context");

            AppEventsLogger logger = AppEventsLogger.newLogger(context);

            Bundle eventParams = new Bundle();

            eventParams.putInt("fb_num_items", 1);

            eventParams.putString("fb_content_type", (String) params.get("product_name"));

            eventParams.putString("fb_order_id", (String) params.get("product_id"));

            eventParams.putString("fb_currency", (String) params.get("currency_code"));

            // The amount string is stored unscaled, and logEvent below records a value of 1 rather
            // than the amount.
            eventParams.putString("fb_content", (String) params.get("amount"));

            logger.logEvent("fb_mobile_initiated_checkout", 1, eventParams);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("FacebookEventObserver onStartPay error " + e.getMessage());

        }
    }

    private void onCreate(EventMessage eventMessage) {

        Log.d("FacebookEventObserver invoke onCreate");

        Context context = (Context) eventMessage.obj;

        // Initialises the SDK only once; the other handlers create loggers without this check and
        // rely on code 1 having run.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context);
        }

        AppEventsLogger logger = AppEventsLogger.newLogger(context);

        logger.logEvent("fb_mobile_activate_app");

    }

    private void onPause(EventMessage eventMessage) {
        Log.d("FacebookEventObserver invoke onPause");

        // obj must be an Application for codes 2 and 3; a plain Activity Context fails the cast,
        // and nothing catches it.
        AppEventsLogger.deactivateApp((Application) eventMessage.obj);
    }

    private void onResume(EventMessage eventMessage) {
        Log.d("FacebookEventObserver invoke onResume");

        AppEventsLogger.activateApp((Application) eventMessage.obj);
    }

    private void onLoginSuccess(EventMessage eventMessage) {

        Log.d("FacebookEventObserver invoke onLoginSuccess");

        Context context = (Context) eventMessage.obj;

        // Uses the application context; the event name is a custom one, logged without parameters.
        AppEventsLogger logger = AppEventsLogger.newLogger(context.getApplicationContext());

        logger.logEvent("login_success");

    }

    private void onPaySuccess(EventMessage eventMessage) {

        try {
            Log.d("FacebookEventObserver invoke onPaySuccess");

            HashMap<String, Object> params = (HashMap<String, Object>) eventMessage.obj;

            Context context = (Context) params.get("context");

            AppEventsLogger logger = AppEventsLogger.newLogger(context);

            Bundle eventParams = new Bundle();

            eventParams.putInt("fb_num_items", 1);

            eventParams.putString("fb_content_type", (String) params.get("product_name"));

            eventParams.putString("fb_content_id", (String) params.get("product_id"));

            eventParams.putString("fb_currency", (String) params.get("currency_code"));

            // fb_content keeps the raw cents string, while the purchase value is scaled: for
            // "1999" with "USD", movePointLeft(2) gives 19.99 in US dollars.
            eventParams.putString("fb_content", (String) params.get("amount"));

            // The amount arrives in cents and is logged in currency units. An amount that is not a
            // number, or an unknown or null currency code, throws. The catch below logs it and no
            // purchase is recorded.
            logger.logPurchase(new BigDecimal((String) params.get("amount")).movePointLeft(2),Currency.getInstance((String) params.get("currency_code")), eventParams);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FacebookEventObserver invoke onPaySuccess error " + e.getMessage());
        }

    }

}
