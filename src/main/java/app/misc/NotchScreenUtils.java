package app.misc;

import android.os.Build;

import java.util.Locale;

/**
 * Tells the phone brands whose status bars need vendor-specific handling.
 */
public class NotchScreenUtils {

    public enum Brand {
        XIAO_MI,
        MEI_ZU,
        OTHER
    }

    /**
     * Judged by Build.MANUFACTURER; Redmi phones report Xiaomi there.
     */
    public static Brand detectBrand() {
        // A null manufacturer maps to OTHER. Locale.ROOT keeps lowercasing the same under every
        // device locale.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (manufacturer.contains("xiaomi")) {
            return Brand.XIAO_MI;
        } else if (manufacturer.contains("meizu")) {
            return Brand.MEI_ZU;
        }
        return Brand.OTHER;
    }
}
