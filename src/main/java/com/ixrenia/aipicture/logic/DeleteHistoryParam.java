/*
 * Holds the message code, request URL and cache key for the deleteHistory request, code equal to
 * DELETEHISTORYPARAM_WHAT.
 */
package com.ixrenia.aipicture.logic;

public class DeleteHistoryParam {

    public static final int WHAT = 10050;
    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "deleteHistory.action";
    public static final String CACHEKEY = "deleteHistory";
}
