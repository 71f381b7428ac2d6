/*
 * Describes one entry of BdOcrResult.words_result: a words string and its WordLocation.
 */
package com.ixrenia.aipicture.model;

public class WordsResult {
    public String words;
    public WordLocation location;

    public WordsResult() {
    }
}
