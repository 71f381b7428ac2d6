/*
 * Holds the message code, request URL and cache key for the queryInfoUser request, code equal to
 * GETUSERINFOPARAM_WHAT.
 */
package com.ixrenia.aipicture.logic;

public class GetUserInfoParam {

    public static final int WHAT = 10037;
    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "queryInfoUser.action";
    public static final String CACHEKEY = "queryInfoUser";
}
