/*
 * An empty class with no fields or methods.
 */
package com.velvonex.sdk.iapi.callback;

public class PayResult {
}
