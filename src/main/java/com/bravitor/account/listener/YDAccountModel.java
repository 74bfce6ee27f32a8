/*
 * Holds one own SDK account read from its JSON record. optString gives an empty string for any
 * absent key, so a record without a token makes getToken return "" rather than null.
 */
package com.bravitor.account.listener;

import org.json.JSONObject;

/**
 * An own SDK account, read from its local record (uid, userName, birthday, authState, token).
 */
public class YDAccountModel {
    public String uid;
    public String accountName;
    public String birthday;
    public String authState;
    private final String token;

    public YDAccountModel(JSONObject account) {
        uid = account.optString("uid");
        accountName = account.optString("userName");
        birthday = account.optString("birthday");
        authState = account.optString("authState");
        token = account.optString("token");
    }

    public String getToken() {
        return token;
    }
}
