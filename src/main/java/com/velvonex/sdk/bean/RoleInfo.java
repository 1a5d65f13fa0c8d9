/*
 * An empty class with no fields or methods.
 */
package com.velvonex.sdk.bean;

public class RoleInfo {
}
