/*
 * Holds the message code 10039, request URL and cache key for the createOderPay request.
 */
package com.ixrenia.aipicture.logic;

public class CreateOrderParam {

    public static final int WHAT = 10039;
    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "createOderPay.action";
    public static final String CACHEKEY = "createOderPay";
}
