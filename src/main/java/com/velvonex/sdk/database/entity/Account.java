/*
 * The account record shared by the login code, the local database and results. AccountAction fills
 * it from the server's reply, GoogleLogin fills it from the signed-in account, and
 * ObservableHelper writes it to a row and reads it back. It is Serializable because LoginResult
 * carries it in an intent extra.
 */
package com.velvonex.sdk.database.entity;

import java.io.Serializable;

/**
 * A player's account with the SDK: its user, the platform sign-in it came from and its bind flags.
 * userType stays null until the server sets it.
 */
public class Account implements Serializable {
    private String uid;
    private String userName;
    private String nickName;
    private String openId;
    /**
     * Holds the server's token after a server login, or the Google ID token after Google sign-in.
     */
    private String tempToken;
    /**
     * An Integer and not an int, so that an unset type can be null; the database stores that case
     * as NULL.
     */
    private Integer userType;
    private String userIdentification;
    /**
     * The database stores both bind flags as 0 or 1 and reads them back as true only when the
     * value is 1.
     */
    private boolean isBindFacebook;
    private boolean isBindGoogle;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getTempToken() {
        return tempToken;
    }

    public void setTempToken(String tempToken) {
        this.tempToken = tempToken;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getUserIdentification() {
        return userIdentification;
    }

    public void setUserIdentification(String userIdentification) {
        this.userIdentification = userIdentification;
    }

    public boolean getIsBindFacebook() {
        return isBindFacebook;
    }

    public void setIsBindFacebook(boolean isBindFacebook) {
        this.isBindFacebook = isBindFacebook;
    }

    public boolean getIsBindGoogle() {
        return isBindGoogle;
    }

    public void setIsBindGoogle(boolean isBindGoogle) {
        this.isBindGoogle = isBindGoogle;
    }
}
