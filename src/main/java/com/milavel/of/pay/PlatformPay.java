/*
 * Starts a PayPal checkout for a gold order: pay builds a USD sale payment from the order,
 * attaches it and the shared configuration to an Intent for PaymentActivity, and launches it for a
 * result from the IF instance. When IF.getInstance() is null, pay logs and returns without
 * launching. initPlatformInfo only logs.
 */
package com.milavel.of.pay;

import android.content.Intent;
import android.util.Log;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;

import org.dalvaria.IF.IF;
import org.dalvaria.stac.empire.pay.PayItemData;
import org.dalvaria.stac.empire.pay.platform.IPlatformPay;

public class PlatformPay implements IPlatformPay {

    /**
     * Passed to startActivityForResult, so the launching activity's onActivityResult receives this
     * same value and can match the PayPal result to this request.
     */
    public static final int REQUEST_CODE_PAYMENT = 18527;

    public static final String CONFIG_ENVIRONMENT = "live";

    // note that these credentials will differ between live & sandbox environments.
    public static final String CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";

    /**
     * Built once at class load from the two constants above and attached to every payment Intent
     * that pay creates.
     */
    public static PayPalConfiguration config = new PayPalConfiguration().environment(CONFIG_ENVIRONMENT).clientId(CONFIG_CLIENT_ID);

    public static String last_product_id = null;

    @Override
    public void pay(final PayItemData orderInfo) {

        Log.d("IPlatformPay", "IPlatformPay.PlatformPay.pay");

        IF ifObj = IF.getInstance();
        if (null == ifObj) {
            Log.d("IPlatformPay", "IPlatformPay.PlatformPay.pay.fail (activity == null)");
            return;
        }
        final int gold = orderInfo.getGold();
        // The charged amount comes from getPrice() in USD, while gold is used only in the
        // description, e.g. 500 gives "500 Golds".
        PayPalPayment thingToBuy = new PayPalPayment(new BigDecimal(orderInfo.getPrice()), "USD", gold + " Golds", PayPalPayment.PAYMENT_INTENT_SALE);

        final Intent intent = new Intent(ifObj, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);

        intent.putExtra(PaymentActivity.EXTRA_PAYPAL_CONFIGURATION, config);
        ifObj.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    @Override
    public void initPlatformInfo(String roleId) {
        Log.d("IPlatformPay", "IPlatformPay.PlatformPay.initPlatformInfo");
    }
}
