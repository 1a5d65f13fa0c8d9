/*
 * Pairs an account with a message. It is Serializable so that it can travel as the user_info
 * intent extra, which onActivityResult reads back.
 */
package com.velvonex.sdk.iapi.callback;

import com.velvonex.sdk.database.entity.Account;

import java.io.Serializable;

public class LoginResult implements Serializable {
    private Account account;
    private String message;

    public LoginResult(Account account, String message) {
        this.account = account;
        this.message = message;
    }

    public Account getAccount() {
        return account;
    }

    public String getMessage() {
        return message;
    }
}
