/*
 * An interface with no methods, used only as a type.
 */
package com.velvonex.sdk.iapi.account;

public interface IAccountActionCallback {
}
