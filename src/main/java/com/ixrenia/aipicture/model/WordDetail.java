/*
 * Holds a words string together with its WordLocation.
 */
package com.ixrenia.aipicture.model;

public class WordDetail {

    public WordDetail() {
    }

    public String words;
    public WordLocation location;
}
