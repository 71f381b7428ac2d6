/*
 * Holds the message code, request URL and cache key for the updateAvatarUser request, code equal
 * to UPDATEAVATARPARAM_WHAT.
 */
package com.ixrenia.aipicture.logic;

public class UpdateAvatarParam {

    public static final int WHAT = 10045;
    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "updateAvatarUser.action";
    public static final String CACHEKEY = "updateAvatarUser";
}
