package com.paypal.android.sdk.payments;

import java.io.Serializable;

/**
 * Stand-in for PayPal's SDK configuration: the environment and client id, travelling in an Intent.
 */
public class PayPalConfiguration implements Serializable {
    public String environment;
    public String clientId;

    public PayPalConfiguration environment(String environment) {
        this.environment = environment;
        return this;
    }

    public PayPalConfiguration clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }
}
