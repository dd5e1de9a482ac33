/*
 * JSON object whose setters store a user id under UserID and a numeric type under UserType, each
 * replacing any earlier value.
 */
package com.calvetro.phonegap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交给网页的用户信息:UserID、UserType
 */
public class UserInfo extends JSONObject {

    public void setUserID(String userID) throws JSONException {
        put("UserID", userID);
    }

    public void setUserType(int userType) throws JSONException {
        put("UserType", userType);
    }
}
