/*
 * Holds the message code, request URL and cache key for the querySuccessPay request, code equal to
 * QUERYORDERSUCCESSPARAM_WHAT.
 */
package com.ixrenia.aipicture.logic;

public class QueryOrderSuccessParam {

    public static final int WHAT = 10041;
    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "querySuccessPay.action";
    public static final String CACHEKEY = "querySuccessPay";
}
