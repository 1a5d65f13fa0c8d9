package com.velvonex.sdk.bean;

import java.io.Serializable;

/**
 * Where a login came from.
 */
public class LoginFrom implements Serializable {
    private int from;

    public LoginFrom(int from) {
        this.from = from;
    }
}
