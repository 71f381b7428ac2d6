/*
 * Holds the message code 10018, request URL and cache key update_check for the updatecheckDevice
 * request.
 */
package com.ixrenia.aipicture.logic;

public class UpdateCheckParam {
    public static final int WHAT = 10018;
    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "updatecheckDevice.action";
    public static final String CACHEKEY = "update_check";
}
