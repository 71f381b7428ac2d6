/*
 * Builds the shared URL prefix that most request URLs in this package extend.
 */
package com.ixrenia.aipicture.logic;

import com.ixrenia.pluto.Pluto;

public class BaseParam {

    public static String API_PROJECT = "aipicture";

    /**
     * Evaluated once when the class loads, so reassigning API_PROJECT afterwards leaves this
     * prefix unchanged.
     */
    public static final String DOMAIN_API_PROJECT =  Pluto.URL_DOMAIN + API_PROJECT + "/";

}
