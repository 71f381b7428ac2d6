/*
 * Reads install-time facts from the package manager: a channel string from application meta-data,
 * the version code and name, and whether a given package is installed. The two channel checks
 * compare getChannel's result with fixed strings, so they depend on the meta-data lookup
 * succeeding. Lookup failures are printed and turned into default values rather than thrown.
 */
package app.misc;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 渠道工具类
 */

public class ChannelUtils {

    /**
     * Returns null for a null context and an empty string if the package lookup fails. Otherwise
     * it returns the meta-data string, which Bundle.getString gives as null when the key is
     * absent.
     */
    public static String getChannel(Context context) {
        String channel = "";
        if (context == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null) {
                    Bundle bundle = ai.metaData;
                    if (bundle != null) {
                        channel = bundle.getString("BaiduMobAd_CHANNEL");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Any exception or NoSuchMethodError leaves the default of 0; GET_ACTIVITIES only adds
     * activity data that is never read here.
     */
    public static int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            code = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }catch(NoSuchMethodError e){
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 获取版本号名称
     */
    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            name = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }catch(NoSuchMethodError e){
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 判断是否是华为渠道
     */
    public static boolean isHuawei(Activity activity) {
        // Calling equals on the constant keeps a null channel from throwing and makes it count as
        // false.
        if ("huawei".equals(getChannel(activity))) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否安装了QQ
     */
    public static boolean isQqInstalled(Context context) {
        try {
            // Only whether the call throws matters; NameNotFoundException means the package is not
            // visible as installed.
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 判断是否是小米渠道
     */
    public static boolean isXiaomi(Activity activity) {
        if ("xiaomi".equals(getChannel(activity))) {
            return true;
        }
        return false;
    }
}
