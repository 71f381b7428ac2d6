/*
 * Holds the request URL, message code and cache key for the loginOrRegisterUser request; its cache
 * key is user_info.
 */
package com.ixrenia.aipicture.logic;

public class LoginParam {

    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "loginOrRegisterUser.action";

    public static final int WHAT = 10000;

    public static final String CACHEKEY = "user_info";
}
