/*
 * Holds a payment's amount, product name and currency code, all as strings set once in the
 * constructor; the amount is kept as text, not as a number.
 */
package com.velvonex.sdk.bean;

public class PayInfo {
    private String amount;
    private String productName;
    private String currencyCode;

    public PayInfo(String amount, String productName, String currencyCode) {
        this.amount = amount;
        this.productName = productName;
        this.currencyCode = currencyCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getProductName() {
        return productName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
