/*
 * Holds the message code 10038, request URL and cache key for the vipSetPay request.
 */
package com.ixrenia.aipicture.logic;

public class VIPSetParam {

    public static final int WHAT = 10038;
    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "vipSetPay.action";
    public static final String CACHEKEY = "vipSetPay";
}
