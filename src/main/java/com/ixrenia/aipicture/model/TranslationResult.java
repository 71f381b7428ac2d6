/*
 * Data holder for a word string together with from and to string fields.
 */
package com.ixrenia.aipicture.model;

public class TranslationResult {

    public TranslationResult() {
    }

    public String from;
    public String to;
    public String word;
}
