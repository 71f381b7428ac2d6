package com.ixrenia.aipicture;

import com.ixrenia.aipicture.model.PayResult;
import com.ixrenia.aipicture.model.User;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import app.misc.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules the pay path rests on: the free-use check and Alipay's result map. */
public class PayRulesTest extends AppTest {

    // Rule: VIP ahead passes without counting; else defaultcount free uses a day, then refused; a new day starts again.
    @Test
    public void freeUsesAreCountedPerDayUnlessVip() {
        User user = new User();
        user.defaultcount = 2;
        UserSession.saveUser(user);
        // VIP ends an hour ahead. Five uses pass although defaultcount is 2, so none of them are
        // counted.
        UserSession.setVipExpiredTime(System.currentTimeMillis() + 3_600_000L);
        for (int i = 0; i < 5; i++) {
            assertTrue(UserSession.tryConsumeCount());
        }
        // VIP ended 1 ms ago, so counting starts now.
        UserSession.setVipExpiredTime(System.currentTimeMillis() - 1);
        TimeZone zone = TimeZone.getDefault();
        try {
            // The count is tied to the calendar day in the default zone. Starting in the westmost
            // zone makes the later switch east land on the next day.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
            assertTrue(UserSession.tryConsumeCount());
            assertTrue(UserSession.tryConsumeCount());
            // The third and fourth uses are refused: 2 a day.
            assertFalse(UserSession.tryConsumeCount());
            assertFalse(UserSession.tryConsumeCount());
            // App code reads the JVM clock, not Robolectric's: 26 h further east is always the next calendar day.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00"));
            assertTrue(UserSession.tryConsumeCount());
            assertTrue(UserSession.tryConsumeCount());
            assertFalse(UserSession.tryConsumeCount());
        } finally {
            // Restores the JVM zone for the other tests.
            TimeZone.setDefault(zone);
        }
    }

    // Rule: payV2's map gives resultStatus and result; missing keys or no map give null.
    @Test
    public void payResultReadsAlipayMap() {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", "9000");
        map.put("result", "{\"alipay_trade_app_pay_response\":{}}");
        map.put("memo", "");
        PayResult paid = new PayResult(map);
        assertEquals("9000", paid.getResultStatus());
        assertEquals("{\"alipay_trade_app_pay_response\":{}}", paid.getResult());

        // Without "result", the status is still read and the result is null. A null map yields
        // null and does not throw.
        map.clear();
        map.put("resultStatus", "6001");
        assertEquals("6001", new PayResult(map).getResultStatus());
        assertNull(new PayResult(map).getResult());
        assertNull(new PayResult(null).getResultStatus());
    }
}
