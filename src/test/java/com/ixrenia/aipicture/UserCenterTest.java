/*
 * Checks the user centre against prepared data: a named user, a paid order, two saved history
 * records, and a registration time moved three days back. The order goes through the app's own
 * LogicManager request to the stub server and is then marked paid there, and the registration time
 * is changed by reflection on the stub's private users map. The first test checks the displayed
 * values and each entry's intent or dialog, and the second shows the screen with no stored user.
 */
package com.ixrenia.aipicture;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixrenia.aipicture.activity.AboutActivity;
import com.ixrenia.aipicture.activity.CommonSettingActivity;
import com.ixrenia.aipicture.activity.UpdatePersonActivity;
import com.ixrenia.aipicture.activity.UserCenterActivity;
import com.ixrenia.aipicture.logic.CreateOrderParam;
import com.ixrenia.aipicture.model.History;
import com.ixrenia.aipicture.model.User;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.model.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import app.misc.HistoryStore;
import app.misc.UserSession;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre. */
public class UserCenterTest extends AppTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view and returns the intent it started, taking it off the queue so each later
     * click is read on its own.
     */
    private static Intent click(UserCenterActivity activity, View root, int id) {
        root.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Gives access to a private field, which is used to reach into the stub server's state.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void showsTheUserAndOpensEachEntry() throws Exception {
        User user = signIn();
        user.username = "小明";
        UserSession.saveUser(user);
        // This creates an alipay order for the user through the app's own request path and network
        // only, which gives the server an order to mark as paid.
        new LogicManager(new Handler(Looper.getMainLooper()), Result.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK)
                .setParamClass(CreateOrderParam.class).setParam("pay_platform", "alipay").setParam("type_pay", 1)
                .setParam("subject_type", 1).setParam("userId", user.userId).execute();
        // The order is written asynchronously, so the test waits until the server lists one for
        // this user before marking the first one paid.
        waitUntil(() -> !server.orders(user.userId).isEmpty());
        assertTrue(server.markOrderPaid(server.orders(user.userId).get(0).get("orderNo").getAsString()));
        // Saving two history records makes the user centre's history count read 2.
        HistoryStore.saveHistory(new History());
        HistoryStore.saveHistory(new History());
        // This reaches the stub's user record through its private actions and users fields and
        // moves registerTime, a millisecond string, back by 3 × 86,400,000 = 259,200,000 ms, so
        // the days-met count reads 3.
        Object actions = field(ApiServer.class, "actions").get(server);
        Object account = ((Map<?, ?>) field(actions.getClass(), "users").get(actions)).get(user.userId);
        Field registered = field(account.getClass(), "registerTime");
        registered.set(account, String.valueOf(Long.parseLong((String) registered.get(account)) - 3 * 86_400_000L));

        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        assertEquals("小明", text(root, R.id.tv_username));
        // The counts are filled in after async loads, so both are polled together rather than read
        // once.
        waitUntil(() -> text(root, R.id.tv_meet_day).equals("3") && text(root, R.id.tv_history_count).equals("2"));
        assertEquals("月", text(root, R.id.tv_vip));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_vip).getVisibility());

        // Clicking the VIP badge opens a dialog whose message names the membership tier.
        root.findViewById(R.id.tv_vip).performClick();
        assertEquals("您是简漫图月会员！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());

        // The WeChat entry of the share sheet starts an intent for the WeChat package whose text
        // contains the app's link.
        root.findViewById(R.id.bt_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lo_share_wechat).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://app.example"));

        // Rating opens the store page for this package, feedback opens a QQ chat URI, and the
        // other three entries open app screens by class.
        assertEquals("market://details?id=" + activity.getPackageName(), click(activity, root, R.id.bt_comment).getDataString());
        assertTrue(click(activity, root, R.id.bt_feedback).getDataString().startsWith("mqqwpa://im/chat"));
        assertEquals(AboutActivity.class.getName(), click(activity, root, R.id.bt_about).getComponent().getClassName());
        assertEquals(CommonSettingActivity.class.getName(), click(activity, root, R.id.bt_setting).getComponent().getClassName());
        assertEquals(UpdatePersonActivity.class.getName(), click(activity, root, R.id.iv_user).getComponent().getClassName());
    }

    // Opened with no user stored: the app's name and no VIP badge.
    @Test
    public void withNoUserStoredShowsTheAppsName() {
        // No user is signed in here, so the username falls back to the app's name and the VIP
        // badge is gone.
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        assertEquals("简漫图", text(root, R.id.tv_username));
        assertEquals(View.GONE, root.findViewById(R.id.tv_vip).getVisibility());
    }
}
