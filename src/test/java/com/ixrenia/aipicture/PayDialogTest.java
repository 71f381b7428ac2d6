/*
 * Exercises PayFragment, the pay dialog that MainActivity opens once a user's free uses are gone,
 * against the test server's pay endpoints. signInWithoutFreeUses signs in with a default count of
 * 0, then restores 3, and builds MainActivity; openPayDialog then clicks the gallery entry and
 * waits for the fragment tagged PayFragment to show its dialog. Tests cover the item texts, each
 * button, a missing user, Alipay and WeChat pay results, and a paid membership that skips the
 * dialog. The main and user fields are set per test by these helpers.
 */
package com.ixrenia.aipicture;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.ixrenia.aipicture.activity.AboutActivity;
import com.ixrenia.aipicture.activity.MainActivity;
import com.ixrenia.aipicture.fragment.PayFragment;
import com.ixrenia.aipicture.logic.CreateOrderParam;
import com.ixrenia.aipicture.model.PayCheck;
import com.ixrenia.aipicture.model.PayItem;
import com.ixrenia.aipicture.model.User;
import com.ixrenia.aipicture.view.ConfirmDialog;
import com.ixrenia.aipicture.wxapi.WXPayEntryActivity;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.model.Result;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.misc.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Free uses used up open the pay dialog; paying by Alipay and WeChat, help, cancel. */
public class PayDialogTest extends AppTest {

    private MainActivity main;
    private User user;

    // After defaultcount gallery clicks the next one runs the pay check and shows the three items.
    @Test
    public void freeUsesUsedUpOpenPayDialog() {
        user = signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each of the defaultcount clicks spends a free use; without the gallery permission it
        // only shows the rationale, which is dismissed, and no pay dialog may appear.
        for (int i = 0; i < user.defaultcount; i++) {
            main.findViewById(R.id.lo_gallery).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog rationale = ShadowDialog.getLatestDialog();
            assertEquals("需要访问相册才能选择图片", ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
            rationale.dismiss();
            assertTrue(pay() == null);
        }
        // No pay check for this user so far: either none at all, or the last one belongs to
        // another user.
        assertTrue(server.lastParams("checkPay") == null
                || !user.userId.equals(server.lastParams("checkPay").get("userId")));
        main.findViewById(R.id.lo_gallery).performClick();
        // The click after the free uses are spent runs the pay check for home_page and opens the
        // dialog.
        PayFragment pay = waitForPayDialog();
        assertEquals("home_page", server.lastParams("checkPay").get("location"));
        assertEquals(user.userId, server.lastParams("checkPay").get("userId"));
        assertEquals("开通会员，不限次数转换", text(pay, R.id.tv_user_tips2));
        assertEquals("12 68 128", text(pay, R.id.tv_money_item1) + " " + text(pay, R.id.tv_money_item2)
                + " " + text(pay, R.id.tv_money_item3));
        assertEquals("月度会员|年度会员|永久会员", text(pay, R.id.tv_tips_item1) + "|" + text(pay, R.id.tv_tips_item2)
                + "|" + text(pay, R.id.tv_tips_item3));
        assertEquals("366天不限次数", text(pay, R.id.tv_remark_item2));
    }

    // Item choice, Alipay order left unpaid, WeChat without its app, customer service, cancel.
    @Test
    public void payDialogButtons() {
        PayFragment pay = openPayDialog();
        click(pay, R.id.lo_pay_item2);
        // Selecting item 2 must deselect item 1.
        assertTrue(pay.requireView().findViewById(R.id.lo_pay_item2).isSelected());
        assertFalse(pay.requireView().findViewById(R.id.lo_pay_item1).isSelected());

        click(pay, R.id.bt_pay1);
        // No PayTask result is set here, so the order stays unpaid (payStatus 0) and the unpaid
        // confirm dialog shows.
        waitUntil(() -> "未支付，如已支付请联系客服".equals(latestDialogText(R.id.tv_dialog_message)));
        JsonObject order = onlyOrder();
        assertEquals("alipay", order.get("payPlatform").getAsString());
        // The order's subjectType follows the chosen item: item 2 gives 2.
        assertEquals(2, order.get("subjectType").getAsInt());
        assertEquals(0, order.get("payStatus").getAsInt());
        // Closes the unpaid dialog before the next button is tried.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_right).performClick();

        click(pay, R.id.bt_pay2);
        waitUntil(() -> "请先安装微信客户端!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The WeChat button still creates a second order before it finds no WeChat app.
        assertEquals("wechat", server.orders(user.userId).get(1).get("payPlatform").getAsString());

        click(pay, R.id.tv_pay_problem);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa", chat.getData().getScheme());

        // Kept before cancel, since pay() returns null afterwards and the dialog could no longer
        // be reached through it.
        Dialog dialog = pay.getDialog();
        click(pay, R.id.iv_pay_cancel);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay() == null);
        assertFalse(dialog.isShowing());
    }

    // With nobody signed in: the dialog still opens and greets a generic user.
    @Test
    public void payDialogWithNoUserStored() {
        PayCheck check = new PayCheck();
        check.payItems = Arrays.asList(new PayItem(), new PayItem(), new PayItem());
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // show2 gets a PayCheck with three empty items and no signed-in user, so the user line
        // must fall back to the generic greeting.
        PayFragment.show2(host.getSupportFragmentManager(), check);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("简友", text((PayFragment) host.getSupportFragmentManager().findFragmentByTag("PayFragment"), R.id.tv_user));
    }

    // Alipay answering 9000 and the order paid on the server show the success dialog; VIP then lets the user on.
    @Test
    public void alipayPaidShowsSuccess() {
        PayFragment pay = openPayDialog();
        // Sets 9000 as Alipay's answer; the success dialog still waits for the server to report
        // the order paid, and the finally clears the answer for later tests.
        PayTask.setTestResult("9000");
        try {
            click(pay, R.id.bt_pay1);
            waitUntil(() -> !server.orders(user.userId).isEmpty());
            // The order is marked paid only after it exists on the server.
            assertTrue(server.markOrderPaid(onlyOrder().get("orderNo").getAsString()));
            waitUntil(() -> {
                // Idles 3 s per check so the dialog's delayed pay queries get to run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                return "恭喜您".equals(latestDialogText(R.id.tv_dialog_title));
            });
        } finally {
            PayTask.setTestResult(null);
        }
        assertTrue(latestDialogText(R.id.tv_dialog_message).contains("月度会员"));
        // No use is available yet: the membership takes effect only after the success dialog is
        // confirmed.
        assertFalse(UserSession.tryConsumeCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_right).performClick();
        // Confirming must close the pay dialog and make the next consume succeed.
        waitUntil(() -> pay() == null && UserSession.tryConsumeCount());
    }

    // WeChat's pay answer reaches WXPayEntryActivity, whose broadcast the open dialog acts on.
    @Test
    public void weChatPayResultReachesDialog() {
        PayFragment pay = openPayDialog();
        click(pay, R.id.bt_pay2);
        waitUntil(() -> "请先安装微信客户端!".equals(ShadowToast.getTextOfLatestToast()));
        // The intent carries ERR_USER_CANCEL: the entry activity finishes at once, and the open
        // dialog must show the unpaid message.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        assertTrue(entry.isFinishing());
        waitUntil(() -> "未支付，如已支付请联系客服".equals(latestDialogText(R.id.tv_dialog_message)));

        // A second answer, ERR_OK, after the order is paid: the dialog queries querySuccessPay for
        // this user and shows success.
        server.markOrderPaid(onlyOrder().get("orderNo").getAsString());
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_OK)).setup();
        waitUntil(() -> "恭喜您".equals(latestDialogText(R.id.tv_dialog_title)));
        assertEquals(user.userId, server.lastParams("querySuccessPay").get("userId"));
    }

    // A membership paid on the server but not yet known here answers the pay check "unexpired":
    // the click goes on to the gallery (its permission rationale) and no pay dialog shows.
    @Test
    public void unexpiredMembershipGoesOnWithClick() {
        signInWithoutFreeUses();
        // Wait until the sign-in's unexpired-membership query has run for this user, so the order
        // made below comes after it and is not yet known locally.
        waitUntil(() -> server.lastParams("getUnExpiredRecordPay") != null
                && user.userId.equals(server.lastParams("getUnExpiredRecordPay").get("userId")));
        // An order created directly through LogicManager rather than the dialog; the Handler has
        // no handleMessage, so the answer is dropped.
        new LogicManager(new Handler(Looper.getMainLooper()), Result.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                .setParamClass(CreateOrderParam.class)
                .setParam("pay_platform", "alipay")
                .setParam("subject_type", 1)
                .setParam("userId", user.userId)
                .execute();
        waitUntil(() -> !server.orders(user.userId).isEmpty());
        assertTrue(server.markOrderPaid(onlyOrder().get("orderNo").getAsString()));

        // The pay check now finds the unexpired membership, so the click must go on to the gallery
        // permission rationale.
        main.findViewById(R.id.lo_gallery).performClick();
        waitUntil(() -> server.lastParams("checkPay") != null && user.userId.equals(server.lastParams("checkPay").get("userId"))
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("需要访问相册才能选择图片",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(pay() == null);
    }

    /** A pay answer as WeChat sends it: the PayResp bundle plus the SDK's token, package and checksum. */
    private static Intent weChatAnswer(int errCode) {
        PayResp resp = new PayResp();
        // errCode is set before toBundle so the bundle carries it.
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://pay", wx = "com.tencent.mm";
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, wx)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, wx));
    }

    /** A user with no free uses left clicks the gallery entry. */
    private PayFragment openPayDialog() {
        signInWithoutFreeUses();
        main.findViewById(R.id.lo_gallery).performClick();
        return waitForPayDialog();
    }

    /** A user with no free uses left on the main screen. */
    private void signInWithoutFreeUses() {
        // The finally puts the default count back to 3 even if signIn fails, so later sign-ins get
        // free uses again.
        server.setDefaultCount(0);
        try {
            user = signIn();
        } finally {
            server.setDefaultCount(3);
        }
        // Built after sign-in so the screen starts with this user.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private PayFragment waitForPayDialog() {
        // Waits for all three: the fragment added, its dialog created, and that dialog showing.
        waitUntil(() -> pay() != null && pay().getDialog() != null && pay().getDialog().isShowing());
        return pay();
    }

    private PayFragment pay() {
        return (PayFragment) main.getSupportFragmentManager().findFragmentByTag("PayFragment");
    }

    private JsonObject onlyOrder() {
        List<JsonObject> orders = server.orders(user.userId);
        // Fails unless exactly one order exists for the user.
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    private static void click(PayFragment pay, int id) {
        pay.requireView().findViewById(id).performClick();
    }

    private static String text(PayFragment pay, int id) {
        return ((TextView) pay.requireView().findViewById(id)).getText().toString();
    }

    private static String latestDialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null unless the latest dialog is a showing ConfirmDialog, so waits built on this keep
        // waiting through other or closed dialogs.
        return d instanceof ConfirmDialog && d.isShowing() ? ((TextView) d.findViewById(id)).getText().toString() : null;
    }
}
