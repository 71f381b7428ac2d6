/*
 * Holds the message code, request URL and cache key for the updateCountUser request, code equal to
 * UPDATEUSERCOUNTPARAM_WHAT.
 */
package com.ixrenia.aipicture.logic;

public class UpdateUserCountParam {

    public static final int WHAT = 10042;
    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "updateCountUser.action";
    public static final String CACHEKEY = "updateCountUser";
}
