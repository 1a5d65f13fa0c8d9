package com.facebook.login;

/**
 * Stand-in for Facebook's way of signing in.
 */
public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
