/*
 * Stand-in for Umeng's social SDK UMShareAPI (Umeng's SDK is not served; not the vendor's code).
 * Sign-in is plain and local: each platform gets an identity made once on this device and kept
 * in SharedPreferences; nothing is sent anywhere.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Context appContext;
    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI(Context context) {
        appContext = context;
        prefs = context.getSharedPreferences("umeng_standin", Context.MODE_PRIVATE);
    }

    /**
     * One instance per application (made anew when the application changes, as between tests).
     */
    public static synchronized UMShareAPI get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new UMShareAPI(app);
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    /**
     * Calls onStart, then onComplete on the main thread with this platform's local identity:
     * openid, name, gender, profile_image_url, province, city.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        // The activity is ignored and no QQ or WeChat sign-in opens, unlike Umeng's SDK, which
        // uses it to authorize.
        listener.onStart(platform);
        final Map<String, String> data = new HashMap<>();
        String openid = openidOf(platform);
        data.put("openid", openid);
        // Made from the openid; Umeng's SDK answers the platform account's own nickname.
        data.put("name", (platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户") + openid.substring(0, 6));
        // Fixed here; Umeng's SDK gives the signed-in account's gender.
        data.put("gender", "男");
        data.put("profile_image_url", "file:///android_asset/avatar.png");
        data.put("province", "");
        data.put("city", "");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /**
     * Revokes nothing (no authorization is held); calls onStart, then onComplete on the main
     * thread.
     */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
            }
        });
    }

    /**
     * No platform screen is opened by the stand-in, so there is no result to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private synchronized String openidOf(SHARE_MEDIA platform) {
        String key = "openid_" + platform.name();
        String openid = prefs.getString(key, null);
        if (openid == null) {
            openid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, openid).commit();
        }
        return openid;
    }
}
