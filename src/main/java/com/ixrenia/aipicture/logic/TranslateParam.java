/*
 * Holds the URL, message code and cache key for the goTranslate request; the cache key is
 * user_udpate_last_count, not the endpoint name.
 */
package com.ixrenia.aipicture.logic;

public class TranslateParam {
    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "goTranslate.action";
    public static final int WHAT = 10004;
    public static final String CACHEKEY = "user_udpate_last_count";
}
