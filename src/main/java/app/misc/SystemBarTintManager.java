package app.misc;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * Class to manage status and navigation bar tint effects when using KitKat
 * translucent system UI modes.
 */
public class SystemBarTintManager {

    /**
     * The default system bar tint color value.
     */
    public static final int SCRIM_COLOR = 0x99000000;

    /**
     * Read once per process through the hidden SystemProperties class. Any failure leaves it null,
     * and then the framework resource decides whether there is a nav bar.
     */
    private static String mainKeysProperty;
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class systemProperties = Class.forName("android.os.SystemProp" +
                        "erties");
                Method get = systemProperties.getDeclaredMethod("get", String.class);
                get.setAccessible(true);
                mainKeysProperty = (String) get.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable ignore) {
                mainKeysProperty = null;
            }
        }
    }


    /**
     * Class which describes system bar sizing and other characteristics for the current
     * device configuration.
     */
    public static class SystemBarConfig {
        private static final String STATUS_BAR_HEIGHT_RES = "status_bar_height";
        private static final String NAV_BAR_HEIGHT_RES = "navigation_bar_height";
        private static final String NAV_BAR_HEIGHT_LANDSCAPE_RES = "navigation_bar_height_landscape";
        private static final String NAV_BAR_WIDTH_RES = "navigation_bar_width";
        private static final String SHOW_NAV_BAR_RES = "config_showNavigationBar";

        private final boolean portrait;
        private final float smallestWidthDp;
        private final int statusBarHeight;
        private final int actionBarHeight;
        private final int navBarHeight;
        private final int navBarWidth;
        private final boolean hasNavBar;
        private final boolean translucentStatus;
        private final boolean translucentNav;

        /**
         * Resolves the theme's actionBarSize into pixels. Below API 14 it is 0.
         */
        @TargetApi(14)
        private int computeActionBarHeight(Context context) {
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TypedValue tv = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                result = TypedValue.complexToDimensionPixelSize(
                        tv.data, context.getResources().getDisplayMetrics());
            }
            return result;
        }

        /**
         * Looks up a framework dimension by name and returns 0 when this build doesn't define it.
         */
        private int getDimenPixelSize(Resources resources, String dimenName) {
            int resId = resources.getIdentifier(dimenName, "dimen", "android");
            if (resId > 0) {
                return resources.getDimensionPixelSize(resId);
            }
            return 0;
        }

        /**
         * Uses the landscape height resource when not in portrait. It is 0 when there is no nav
         * bar.
         */
        @TargetApi(14)
        private int computeNavBarHeight(Context context) {
            Resources resources = context.getResources();
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                    computeHasNavBar(context) ?
                    getDimenPixelSize(resources, portrait ?
                            NAV_BAR_HEIGHT_RES : NAV_BAR_HEIGHT_LANDSCAPE_RES) : 0;
        }

        @TargetApi(14)
        private int computeNavBarWidth(Context context) {
            Resources resources = context.getResources();
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                    computeHasNavBar(context) ?
                    getDimenPixelSize(resources, NAV_BAR_WIDTH_RES) : 0;
        }

        @SuppressLint("NewApi")
        private float computeSmallestWidthDp(Activity activity) {
            DisplayMetrics dm = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            } else {
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            }
            float widthDp = dm.widthPixels / dm.density;
            float heightDp = dm.heightPixels / dm.density;
            return Math.min(widthDp, heightDp);
        }

        @TargetApi(14)
        private boolean computeHasNavBar(Context context) {
            int resourceId = context.getResources().getIdentifier(SHOW_NAV_BAR_RES, "bool", "android");
            // The framework resource comes first. A qemu.hw.mainkeys value of "1" forces no nav
            // bar and "0" forces one; any other value keeps the resource value.
            if (resourceId != 0) {
                boolean hasNav = context.getResources().getBoolean(resourceId);
                // check override flag (see static block)
                if ("1".equals(mainKeysProperty)) {
                    hasNav = false;
                } else if ("0".equals(mainKeysProperty)) {
                    hasNav = true;
                }
                return hasNav;
            } else { // fallback
                // Without the resource, a device with no permanent menu key is assumed to have a
                // nav bar.
                return !ViewConfiguration.get(context).hasPermanentMenuKey();
            }
        }

        /**
         * Get the height of the action bar.
         *
         * @return The height of the action bar.
         */
        public int getActionBarHeight() {
            return actionBarHeight;
        }

        /**
         *Get the height of the navigation bar.
         *
         * @return The height of the navigation bar.
         */
        public int getNavBarHeight() {
            return navBarHeight;
        }

        /**
         * Get the width of the navigation bar when it is placed vertically on the screen.
         *
         * @return The width of the navigation bar when it is vertical.
         */
        public int getNavBarWidth() {
            return navBarWidth;
        }

        /**
         *Get the height for the navigation bar.
         *
         * @return The height of the navigation bar's padding helper view.
         */
        public int getNavBarPaddingHeight() {
            // Non-zero only when the nav bar is translucent and sits at the bottom.
            // getNavBarPaddingWidth covers the right-side case.
            if (translucentNav && isTablet()) {
                return navBarHeight;
            }
            return 0;

        }

        /**
         * Get the width for the navigation bar.
         * @return The width of the navigation bar when it is vertical.
         */
        public int getNavBarPaddingWidth() {
            if (translucentNav && !isTablet()) {
                return navBarWidth;
            }
            return 0;
        }

        /**
         * Get the layout inset for any system UI that appears at the top of the screen.
         *
         * @param withActionBar True to include the height of the action bar, False otherwise.
         * @return The layout inset    (in pixels).
         */

        public int getToolbarHeight(boolean withActionBar) {
            int inset = 0;
            // The status bar height counts only when the status bar is translucent, since content
            // then draws under it.
            if (translucentStatus) {
                inset += statusBarHeight;
            }
            if (withActionBar) {
                inset += actionBarHeight;
            }
            return inset;
        }

        /**
         *Get the height of the system status bar.
         * @return The height of the status bar (in pixels).
         */
        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        /**
         *Does this device have a system navigation bar?
         *
         * @return True if this device uses soft key navigation, False otherwise.
         */
        public boolean hasNavBar() {
            return hasNavBar;
        }

        /**
         * Should the navigation bar appear at the bottom of the screen?
         *
         * @return True for a smallest width of at least 600dp or portrait orientation, False otherwise.
         */
        public boolean isTablet() {
            // True means the nav bar sits at the bottom. Only a device under 600dp in landscape
            // gives false, e.g. a 360dp phone turned sideways, and its bar is treated as being on
            // the right.
            return smallestWidthDp >= 600 || portrait;
        }

        private SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean traslucentNavBar) {
            Resources res = activity.getResources();
            // portrait must be set before computeNavBarHeight runs, because that method reads it
            // to pick the resource.
            portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            smallestWidthDp = computeSmallestWidthDp(activity);
            statusBarHeight = getDimenPixelSize(res, STATUS_BAR_HEIGHT_RES);
            actionBarHeight = computeActionBarHeight(activity);
            navBarHeight = computeNavBarHeight(activity);
            navBarWidth = computeNavBarWidth(activity);
            // A nav bar whose height resource is missing or 0 counts as absent, which also turns
            // off translucentNavigation in the manager.
            hasNavBar  = navBarHeight > 0;
            translucentStatus = translucentStatusBar;
            translucentNav = traslucentNavBar;
        }
    }

    private final SystemBarConfig config;
    private boolean statusBarEnabled;
    private boolean navBarEnabled;
    private boolean translucentStatus;
    private boolean translucentNavigation;
    private View statusBarView;
    private View navBarView;

    /**
     * Constructor.
     *
     * @param activity The host activity.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public SystemBarTintManager(Activity activity) {

        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

        // Theme attributes are read first. Window flags can then turn translucency on but never
        // off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TypedArray attrs = activity.obtainStyledAttributes(new int[] {
                    android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation
            });
            try {
                translucentStatus = attrs.getBoolean(0, false);
                translucentNavigation = attrs.getBoolean(1, false);
            } finally {
                attrs.recycle();
            }

            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

            if ((winParams.flags & bits) != 0) {
                translucentStatus = true;
            }
            if ((winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
                translucentNavigation = true;
            }

        }

        // config receives translucentNavigation before the override below, so its padding getters
        // still see the original value.
        config = new SystemBarConfig(activity, translucentStatus, translucentNavigation);

        // device might not have virtual navigation keys
        if (!config.hasNavBar()) {
            translucentNavigation = false;
        }

        // The tint views exist only when the matching bar is translucent. Every setter checks the
        // same flag, so on an opaque bar it does nothing and never touches a null view.
        if (translucentStatus) {
            addStatusBarView(activity, decorViewGroup);
        }

        if (translucentNavigation) {
            addNavBarView(activity , decorViewGroup);
        }
    }

    private void addStatusBarView(Context context, ViewGroup decorViewGroup) {

        statusBarView = new View(context);
        FrameLayout.LayoutParams params =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        // When a translucent nav bar sits on the right, the status tint stops short of it.
        if (translucentNavigation && !config.isTablet()) {
            params.rightMargin = config.getNavBarWidth();
        }
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(SCRIM_COLOR);
        // The view stays hidden until setStatusBarEnabled(true) is called.
        statusBarView.setVisibility(View.GONE);
        decorViewGroup.addView(statusBarView);
    }

    private void addNavBarView(Context context, ViewGroup decorViewGroup) {

        navBarView = new View(context);
        FrameLayout.LayoutParams params;

        // Placed at the bottom with the nav bar's height, or on the right with its width, matching
        // isTablet.
        if (config.isTablet()) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, config.getNavBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(config.getNavBarWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }

        navBarView.setLayoutParams(params);
        navBarView.setBackgroundColor(SCRIM_COLOR);
        navBarView.setVisibility(View.GONE);
        decorViewGroup.addView(navBarView);
    }

    /**
     * Get the system bar configuration.
     *
     * @return The system bar configuration for the current device configuration.
     */
    public SystemBarConfig getConfig() {
        return  config;
    }

    public boolean isNavBarEnabled() {
        return  navBarEnabled;
    }

    /**
     * Is the status bar tint enabled?
     *
     * @return True if enabled, False otherwise
     */
    public boolean isStatusBarEnabled() {
        return statusBarEnabled;
    }

    /**
     * Set the alpha value for the tint that is displayed behind the navigation bar when the bar is translucent.
     *
     * @param alpha The alpha value.
     */
    @TargetApi(11)
    public void setNavBarAlpha(float alpha) {
        if (translucentNavigation) {
            // View.setAlpha needs API 11, so on older versions this call is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                navBarView.setAlpha(alpha);
            }
        }
    }

    /**
     * Apply the specified color tint to navigation bar.
     *
     * @param color The color of the background tint
     */
    public void setNavBarColor(int color) {
        if (translucentNavigation) {
            navBarView.setBackgroundColor(color);
        }
    }

    /**
     * Apply the specified drawable to the navigation bar.
     * The navigation bar will be translucent) when a transparent system UI tint is requested.
     *
     * @param drawable The drawable to use as the navigation bar background.
     */
    public void setNavBarDrawable(Drawable drawable) {
        if (translucentNavigation) {
            navBarView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Apply the specified color resource to the navigation bar.
     * The navigation bar will be translucent when a transparent system UI tint is requested.
     *
     * @param res The color resource
     */
    public void setNavBarResource(int res) {
        if (translucentNavigation) {
            navBarView.setBackgroundResource(res);
        }
    }

    /**
     * Enable tinting of the system navigation bar.
     * Defaults to false.
     *
     * @param enable True to enable the navigation bar.
     */
    public void setNavBarEnabled(boolean enable) {
        // The flag is stored even when no nav bar view exists, so isNavBarEnabled can return true
        // while nothing is shown.
        navBarEnabled = enable;
        if (translucentNavigation) {
            navBarView.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Set the alpha value for the tint that is displayed behind the status bar when the bar is translucent.
     *
     * @param alpha The alpha value.
     */
    @TargetApi(11)
    public void setStatusBarAlpha(float alpha) {
        if (translucentStatus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                statusBarView.setAlpha(alpha);
            }
        }
    }

    /**
     * Apply the specified color tint to the status bar.
     *
     * @param color The color of the background tint
     */
    public void setStatusBarColor(int color) {
        if (translucentStatus) {
            statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * Apply the specified drawable to the status bar.
     * The status bar will be translucent when a transparent system UI tint is requested.
     *
     * @param drawable The drawable to use as the status bar background.
     */
    public void setStatusBarDrawable(Drawable drawable) {
        if (translucentStatus) {
            statusBarView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Enable tinting of the system status bar.
     * Defaults to false.
     *
     * @param enable True to enable the status bar.
     */
    public void setStatusBarEnabled(boolean enable) {
        statusBarEnabled = enable;
        if (translucentStatus) {
            statusBarView.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Apply the specified color resource to the status bar.
     * The status bar will be translucent when a transparent system UI tint is requested.
     *
     * @param res The color resource for the status bar.
     */

    public void setStatusBarResource(int res) {
        if (translucentStatus) {
            statusBarView.setBackgroundResource(res);
        }
    }

    /**
     * Set the alpha value for the tint that is displayed behind the status and navigation bars when they are translucent.
     *
     * @param alpha The alpha value.
     */
    public void setTintAlpha(float alpha) {
        // Each bar is handled on its own; a bar that is not translucent is skipped and does not
        // stop the other.
        setStatusBarAlpha(alpha);
        setNavBarAlpha(alpha);
    }

    /**
     * Apply the specified color tint to all system UI bars.
     *
     * @param color The color of the background tint
     */
    public void setTintColor(int color) {
        setStatusBarColor(color);
        setNavBarColor(color);
    }

    /**
     * Apply the specified drawable to all system UI bars.
     * The bars will be translucent when a transparent system UI tint is requested.
     *
     * @param drawable The drawable to use as the bar background.
     */
    public void setTintDrawable(Drawable drawable) {
        setStatusBarDrawable(drawable);
        setNavBarDrawable(drawable);
    }


    /**
     * Apply the specified color resource to the system UI bar.
     * The navation bar and status bar will be translucent when a transparent system UI tint is requested.
     *
     * @param res The color resource for the navigation bar.
     */
    public void setTintResource(int res) {
        setStatusBarResource(res);
        setNavBarResource(res);
    }
}
