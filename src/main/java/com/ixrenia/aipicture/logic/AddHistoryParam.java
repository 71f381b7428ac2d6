/*
 * Holds the message code, request URL and cache key for the addHistory request.
 */
package com.ixrenia.aipicture.logic;

public class AddHistoryParam {
    public static final int WHAT = 10049;
    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "addHistory.action";
    public static final String CACHEKEY = "addHistory";
}
