/*
 * Checks the WeChat wiring under Robolectric: the receiver declared in the manifest, the register
 * broadcast it sends back for a refresh broadcast, and the entry activity closing as soon as it is
 * set up.
 */
package com.ixrenia.aipicture;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixrenia.aipicture.wxapi.AppRegister;
import com.ixrenia.aipicture.wxapi.WXEntryActivity;
import com.ixrenia.aipicture.wxapi.WxConstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's refresh broadcast and its sign-in entry activity. */
public class WeChatEntryTest extends AppTest {

    // The manifest's AppRegister answers WeChat's refresh by registering the app id; WXEntryActivity closes.
    @Test
    public void refreshRegistersAppAndEntryCloses() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof AppRegister));
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Idling the main looper delivers the refresh broadcast, so the receiver has run before
        // the sent broadcasts are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails with an AssertionError when no broadcast with the register action was sent; only
        // the first match is checked.
        Intent register = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(i.getAction()))
                .findFirst().orElseThrow(AssertionError::new);
        assertEquals("weixin://registerapp?appid=" + WxConstants.APP_ID, register.getStringExtra(ConstantsAPI.CONTENT));

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // finish() was already called during setup.
        assertTrue(entry.isFinishing());
    }
}
