/*
 * Data holder with a single image string field and an empty constructor.
 */
package com.ixrenia.aipicture.model;

public class SelfieAnimeResult {
    public String image;

    public SelfieAnimeResult() {
    }
}
