/*
 * Holds the message code, request URL and cache key for the transformSelfieAnime request; the code
 * equals SELFIEANIMEPARAM_WHAT.
 */
package com.ixrenia.aipicture.logic;

public class SelfieAnimeParam {

    public static final int WHAT = 10048;
    public static final String URL = BaseParam.DOMAIN_API_PROJECT + "transformSelfieAnime.action";
    public static final String CACHEKEY = "transformSelfieAnime";
}
