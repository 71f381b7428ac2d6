/*
 * Holds the message code, request URL and cache key for the getAliyunOSSUser request, code equal
 * to GETALIYUNOSSPARAM_WHAT.
 */
package com.ixrenia.aipicture.logic;

public class GetAliyunOSSParam {

    public static final int WHAT = 10044;
    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "getAliyunOSSUser.action";
    public static final String CACHEKEY = "getAliyunOSSUser";
}
