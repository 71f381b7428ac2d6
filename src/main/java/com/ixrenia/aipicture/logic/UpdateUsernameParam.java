/*
 * Holds the message code 10047, request URL and cache key for the updateNameUser request.
 */
package com.ixrenia.aipicture.logic;

public class UpdateUsernameParam {

    public static final int WHAT = 10047;
    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "updateNameUser.action";
    public static final String CACHEKEY = "updateNameUser";
}
