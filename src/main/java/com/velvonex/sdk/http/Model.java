/*
 * The request parameters for the account server. Callers fill the nested user and facebook objects
 * through their setters, and toJson turns both into the body that AccountAction POSTs. The
 * constructor does nothing with the context it is given.
 */
package com.velvonex.sdk.http;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters of a request to the account server: the user's, and the Facebook token's.
 */
public class Model {
    /**
     * Both parts are created up front, so getUser and getFacebook never return null, and callers
     * set values directly on the returned objects.
     */
    private User user = new User();
    private Facebook facebook = new Facebook();

    public Model(Context context) {
    }

    public User getUser() {
        return user;
    }

    public Facebook getFacebook() {
        return facebook;
    }

    /**
     * The parameters as the request's body: {"user": {...}, "facebook": {...}}.
     */
    public JSONObject toJson() throws JSONException {
        // org.json's put removes the key when the value is null, so fields that were never set do
        // not appear. Example: with only openid set, the body is
        // {"user":{"user_type":0,"openid":...},"facebook":{}}.
        return new JSONObject()
                .put("user", new JSONObject()
                        .put("user_type", user.user_type)
                        .put("user_from", user.user_from)
                        .put("user_name", user.user_name)
                        .put("nick_name", user.nick_name)
                        .put("openid", user.openid)
                        .put("user_id", user.user_id)
                        .put("access_token", user.access_token)
                        .put("user_identification", user.user_identification))
                .put("facebook", new JSONObject().put("access_token", facebook.access_token));
    }

    /**
     * Separate from the bean class User; this one exists only to feed the user part of toJson.
     */
    public static class User {
        private int user_type;
        private String user_from;
        private String user_name;
        private String nick_name;
        private String openid;
        private String user_id;
        private String access_token;
        private String user_identification;

        /**
         * An int, so it is always sent, and it is 0 unless set.
         */
        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public void setUser_from(String user_from) {
            this.user_from = user_from;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public void setUser_identification(String user_identification) {
            this.user_identification = user_identification;
        }
    }

    /**
     * Holds only the Facebook access token, which goes under facebook in the request body.
     */
    public static class Facebook {
        private String access_token;

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }
    }
}
