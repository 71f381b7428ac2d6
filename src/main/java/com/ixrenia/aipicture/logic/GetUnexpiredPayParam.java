/*
 * Holds the message code, request URL and cache key for the getUnExpiredRecordPay request; the
 * code equals GETUNEXPIREDPAYPARAM_WHAT.
 */
package com.ixrenia.aipicture.logic;

public class GetUnexpiredPayParam {

    public static final int WHAT = 10043;
    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "getUnExpiredRecordPay.action";
    public static final String CACHEKEY = "getUnExpiredRecordPay";
}
