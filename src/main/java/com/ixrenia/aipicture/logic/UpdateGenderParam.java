/*
 * Holds the message code 10046, request URL and cache key for the updateGenderUser request.
 */
package com.ixrenia.aipicture.logic;

public class UpdateGenderParam {

    public static final int WHAT = 10046;
    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "updateGenderUser.action";
    public static final String CACHEKEY = "updateGenderUser";
}
