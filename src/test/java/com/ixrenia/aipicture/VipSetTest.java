/*
 * Signs in, pays for a year of VIP through the test server and spends the daily count, then uses
 * the VIP screen to clear VIP and to try granting it without payment, checking the toasts, the
 * parameters the server received and the user's VIP state there.
 */
package com.ixrenia.aipicture;

import android.widget.EditText;

import com.ixrenia.aipicture.activity.VipSetActivity;
import com.ixrenia.aipicture.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import app.misc.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The VIP set screen. */
public class VipSetTest extends AppTest {

    // Clear drops the server's records and resets today's count and VIP expiry; VIP without payment is refused.
    @Test
    public void clearWorksAndUnpaidVipIsRefused() throws Exception {
        User user = signIn();
        // Fetching the action URL directly makes the server create an unpaid alipay order of
        // subject type 2 for this user; the answer is not read.
        new URL(server.url() + "aipicture/createOderPay.action?pay_platform=alipay&subject_type=2&userId="
                + user.userId).openStream().close();
        // Paying that order adds a record with payType 2, which the server reports as isverify 2.
        assertTrue(server.markOrderPaid(server.orders(user.userId).get(0).get("orderNo").getAsString()));
        assertEquals(2, server.user(user.userId).get("isverify").getAsInt());
        for (int i = 0; i < user.defaultcount; i++) {
            assertTrue(UserSession.tryConsumeCount());
        }
        assertFalse(UserSession.tryConsumeCount());
        UserSession.setVipExpiredTime(System.currentTimeMillis() + 86_400_000L);

        VipSetActivity vip = Robolectric.buildActivity(VipSetActivity.class).setup().get();
        assertEquals(user.userId, ((EditText) vip.findViewById(R.id.ed_userid)).getText().toString());
        vip.findViewById(R.id.bt_clear_vip).performClick();
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.lastParams("vipSetPay").get("isClear"));
        // With isClear 1 the server drops every pay record of the user, so isverify falls to 0.
        assertEquals(0, server.user(user.userId).get("isverify").getAsInt());
        // After clearing, the full daily count can be spent again.
        for (int i = 0; i < user.defaultcount; i++) {
            assertTrue(UserSession.tryConsumeCount());
        }
        assertFalse(UserSession.tryConsumeCount());

        vip.findViewById(R.id.bt_set_vip_year).performClick();
        waitUntil(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        // Without isClear the server refuses, so the year VIP (vipType 2) is not given and
        // isverify stays 0.
        assertEquals("0", server.lastParams("vipSetPay").get("isClear"));
        assertEquals("2", server.lastParams("vipSetPay").get("vipType"));
        assertEquals(0, server.user(user.userId).get("isverify").getAsInt());
    }
}
