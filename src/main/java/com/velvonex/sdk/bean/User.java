/*
 * Holds a single user id, set in the constructor and read through getUid.
 */
package com.velvonex.sdk.bean;

public class User {
    private String uid;

    public User(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
