/*
 * Holds the message code 10036, request URL and cache key for the checkPay request.
 */
package com.ixrenia.aipicture.logic;

public class PayCheckParam {

    public static final int WHAT = 10036;
    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "checkPay.action";
    public static final String CACHEKEY = "checkPay";
}
