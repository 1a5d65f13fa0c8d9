package com.paypal.android.sdk.payments;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Stand-in for PayPal's payment: what is charged and for what, travelling in an Intent.
 */
public class PayPalPayment implements Serializable {
    public static final String PAYMENT_INTENT_SALE = "sale";

    public final BigDecimal amount;
    public final String currencyCode;
    public final String shortDescription;
    public final String paymentIntent;

    public PayPalPayment(BigDecimal amount, String currencyCode, String shortDescription, String paymentIntent) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.shortDescription = shortDescription;
        this.paymentIntent = paymentIntent;
    }
}
