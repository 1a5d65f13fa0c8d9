package com.facebook.login;

/**
 * Stand-in for Facebook's audience of what the app posts.
 */
public enum DefaultAudience {
    FRIENDS
}
