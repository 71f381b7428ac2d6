/*
 * A text view that loads font/small.ttf from the app's assets and applies it in bold from every
 * constructor, so views built in code and views inflated from XML share one look.
 */
package com.ixrenia.aipicture.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * @ClassName MTextView
 */

public class MTextView extends AppCompatTextView {
    public MTextView(Context context) {
        super(context);
        applyFont();
    }

    public MTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public MTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        // Typeface.createFromAsset throws when the asset is missing, which makes construction of
        // the view fail.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/small.ttf");
        Typeface typeface = Typeface.create(tf, Typeface.BOLD);
        // Runs after super, so this face overrides any typeface set by XML attributes or styles.
        setTypeface(typeface);
    }
}
