package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for PayPal's payment screen: no payment can be made here, so it always answers unpaid
 * (RESULT_CANCELED).
 */
public class PaymentActivity extends Activity {
    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payments.PaymentActivity.EXTRA_PAYMENT";
    public static final String EXTRA_PAYPAL_CONFIGURATION = "com.paypal.android.sdk.payments.PaymentActivity.EXTRA_PAYPAL_CONFIGURATION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
