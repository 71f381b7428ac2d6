/*
 * Describes a rectangle by top and left offsets plus width and height, all plain ints.
 */
package com.ixrenia.aipicture.model;

public class WordLocation {

    public WordLocation() {

    }

    public int top;
    public int left;
    public int width;
    public int height;
}
