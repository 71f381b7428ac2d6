package com.ixrenia.aipicture;

import android.app.Application;

import com.tencent.mmkv.MMKV;

/**
 * Application entry: prepares MMKV before any screen reads settings from it.
 */
public class AipictureApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs once per process, before any activity is created.
        MMKV.initialize(this);
    }
}
