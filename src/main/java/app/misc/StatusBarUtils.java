/*
 * Sets the status bar color and switches its icons between light and dark. Color uses the window's
 * own status bar color from API 21, and a tint view via SystemBarTintManager on API 19 and 20.
 * Dark-icon mode needs API 23; the detected device brand picks one of two reflection-based vendor
 * helpers or the platform visibility flag. One vendor helper also applies the platform flag once
 * its own flags are set.
 */
package app.misc;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, @ColorRes int color) {

        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The color resource is resolved to a color value before it is handed to the window.
            activity.getWindow().setStatusBarColor(ColorUtils.getColor(activity, color));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and 20 a colored view is drawn behind the status bar instead; the manager
            // adds it only if the window is translucent, otherwise these calls have no effect.
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarEnabled(true);
            tintManager.setStatusBarResource(color);
        }
    }

    public static void setWindowStatusBarColor(Window window, @ColorRes int color) {

        if (window == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ColorUtils.getColor(window.getContext(), color));
        }
    }

    public static void clearLightStatusBarColor(Window window, @ColorRes int color ) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        NotchScreenUtils.Brand brand = NotchScreenUtils.detectBrand();

        if (brand == NotchScreenUtils.Brand.XIAO_MI) {
            setMiuiLightMode(window, false);
        } else if (brand == NotchScreenUtils.Brand.MEI_ZU) {
            setMeizuLightMode(window, false);
        } else {
            setDefaultLightMode(window, false);
        }

        // The color is applied whatever the vendor helper returned.
        setWindowStatusBarColor(window, color);
    }

    public static void setLightStatusBar(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        NotchScreenUtils.Brand brand = NotchScreenUtils.detectBrand();

        if (brand == NotchScreenUtils.Brand.XIAO_MI) {
            setMiuiLightMode(window, true);
        } else if (brand == NotchScreenUtils.Brand.MEI_ZU) {
            setMeizuLightMode(window, true);
        } else {
            setDefaultLightMode(window, true);
        }
    }

    public static void setLightStatusBarColor(Window window, @ColorRes int color ) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        boolean flag = true;
        NotchScreenUtils.Brand brand = NotchScreenUtils.detectBrand();

        if (brand == NotchScreenUtils.Brand.XIAO_MI) {
            // A failed reflection call leaves flag false and the color untouched; the platform
            // path never changes flag, so there the color is always set.
            flag =  setMiuiLightMode(window, true);
        } else if (brand == NotchScreenUtils.Brand.MEI_ZU) {
            flag = setMeizuLightMode(window, true);
        } else {
            setDefaultLightMode(window, true);
        }

        if (flag) {
            setWindowStatusBarColor(window, color);
        }

    }

    private static boolean setMeizuLightMode(Window window, boolean lightDarkText) {

        boolean result = false;

        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static and is read with a null receiver; the instance field
                // holds the current vendor flags of the window attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (lightDarkText) {
                    // Setting the bit turns on dark icons and clearing it turns them off;
                    // setAttributes then pushes the changed attributes to the window.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private static boolean setMiuiLightMode(Window window, boolean lightDarkText) {

        boolean result = false;

        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (lightDarkText) {
                    // The second argument selects the bit and the first gives its new state, so
                    // the flag twice turns it on and 0 with the flag turns it off.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
                // Only applied when the MIUI flags could be set.
                setDefaultLightMode(window, lightDarkText);
            } catch (Exception e ) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private static void setDefaultLightMode(Window window, boolean lightDarkText) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        View decor = window.getDecorView();
        int vis = decor.getSystemUiVisibility();
        // The flag is only added when missing, and the XOR below only runs when it is present, so
        // the XOR always clears it rather than toggling it on.
        if (lightDarkText && (vis & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (!lightDarkText && (vis & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
            vis ^= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(vis);
    }
}
