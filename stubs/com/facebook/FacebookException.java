package com.facebook;

/**
 * Stand-in for Facebook's error of a sign-in.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
