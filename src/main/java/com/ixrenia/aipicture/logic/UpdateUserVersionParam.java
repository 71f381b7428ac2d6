/*
 * Holds the message code 10000, request URL and cache key for the updateVersionUser request. The
 * constructor does nothing, and the static constants need no instance to be read.
 */
package com.ixrenia.aipicture.logic;

public class UpdateUserVersionParam {
    public UpdateUserVersionParam() {

    }

    public static final int WHAT = 10000;
    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "updateVersionUser.action";
    public static final String CACHEKEY = "updateVersionUser";
}
