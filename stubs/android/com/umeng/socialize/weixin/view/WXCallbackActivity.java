/*
 * Stand-in for Umeng's social SDK (not served, not the vendor's code): the activity WeChat opens
 * after a sign-in or share. The stand-in sign-in never goes through WeChat, so it just closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
