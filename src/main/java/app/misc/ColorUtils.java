/*
 * Turns a colour resource id into its packed colour int by handing the given context and id to
 * ContextCompat.getColor.
 */
package app.misc;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Colour resource lookup.
 */
public class ColorUtils {

    @ColorInt
    public static int getColor(Context context, @ColorRes int color) {
        return ContextCompat.getColor(context, color);
    }
}
