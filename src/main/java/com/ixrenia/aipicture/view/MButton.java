/*
 * A button that loads font/small.ttf from the app's assets and applies it in bold from every
 * constructor, so buttons built in code and buttons inflated from XML look the same.
 */
package com.ixrenia.aipicture.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * @ClassName MButton.java
 */

public class MButton extends AppCompatButton {
    public MButton(Context context) {
        super(context);
        applyFont();
    }

    public MButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public MButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/small.ttf");
        Typeface typeface = Typeface.create(tf, Typeface.BOLD);
        // Runs after super, so this bold face replaces any typeface set by XML attributes or
        // styles.
        setTypeface(typeface);
    }
}
