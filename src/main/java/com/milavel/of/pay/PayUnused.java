/*
 * Payment subclass whose debugLog writes under Debug_Tag only while the constant Debug, set false
 * here, is true.
 */
package com.milavel.of.pay;

import android.util.Log;

import org.dalvaria.IF.Payment;

public class PayUnused extends Payment {

    public void debugLog(String s) {
        if (Debug) {
            Log.d(Debug_Tag, s);
        }
    }

    static final String Debug_Tag = "Pay_PayPal";
    static final boolean Debug = false;
}
