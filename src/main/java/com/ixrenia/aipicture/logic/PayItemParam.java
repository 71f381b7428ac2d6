/*
 * Holds the message code, request URL and cache key for the getItemsPay request, code equal to
 * PAYITEMPARAM_WHAT.
 */
package com.ixrenia.aipicture.logic;

public class PayItemParam {

    public static final int WHAT = 10040;
    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "getItemsPay.action";
    public static final String CACHEKEY = "getItemsPay";
}
