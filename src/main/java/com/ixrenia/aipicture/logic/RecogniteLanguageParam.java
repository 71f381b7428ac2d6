/*
 * Holds the URL and message code for the language recognition request. That request goes to its
 * own host rather than the BaseParam prefix, and this class defines no cache key.
 */
package com.ixrenia.aipicture.logic;

public class RecogniteLanguageParam {

    private static final String language_DOMAiN = "https://language.service.example/languagerecognition/";

    public static final String URL = language_DOMAiN + "recognition.action";
    public static final int WHAT = 10014;
}
