/*
 * An interface with no methods, used only as a type.
 */
package com.velvonex.sdk.iapi.callback;

public interface AdCallBack {
}
