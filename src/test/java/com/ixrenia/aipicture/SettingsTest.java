/*
 * Exercises the settings screen of a signed-in user: copying the id, the two statement pages,
 * account cancellation through the QQ chat scheme, logout, and the version check. The next helper
 * turns each started intent into one comparable string, and because it takes that intent off the
 * queue, every click is checked against its own intent. The cancellation case runs twice, first
 * with no app that can open the chat URI and then with a fake QQ activity registered, and the two
 * runs show both outcomes.
 */
package com.ixrenia.aipicture;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixrenia.aipicture.activity.ApplicationStatementWebActivity;
import com.ixrenia.aipicture.activity.CommonSettingActivity;
import com.ixrenia.aipicture.activity.LoginActivity;
import com.ixrenia.aipicture.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen. */
public class SettingsTest extends AppTest {

    /**
     * For an explicit intent this returns the target class name, for an implicit one its data URI,
     * and null when nothing was started.
     */
    private static String next(CommonSettingActivity settings) {
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test // Copy id, statement pages, cancellation through customer service, logout
    public void copyIdPagesCancellationAndLogout() {
        User user = signIn();
        CommonSettingActivity settings = Robolectric.buildActivity(CommonSettingActivity.class).setup().get();
        TextView id = settings.findViewById(R.id.tv_id);
        assertEquals(user.userId, id.getText().toString());
        // Clicking the id copies it to the clipboard as the first clip item and also shows a
        // confirmation toast.
        id.performClick();
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.userId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ID号已经复制到粘贴板！", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.bt_privacy).performClick();
        // Both statement buttons open the same web activity, so only the target class is checked
        // here.
        assertEquals(ApplicationStatementWebActivity.class.getName(), next(settings));
        settings.findViewById(R.id.bt_service).performClick();
        assertEquals(ApplicationStatementWebActivity.class.getName(), next(settings));

        // With activity checking on, startActivity throws when no activity resolves, so the first
        // cancellation click must take the path where QQ is absent: it shows a toast and starts
        // nothing.
        shadowOf(settings.getApplication()).checkActivities(true);
        settings.findViewById(R.id.bt_zhuxiao).performClick();
        assertEquals("请先安装QQ客户端", ShadowToast.getTextOfLatestToast());
        assertNull(next(settings));
        // This registers a fake QQ chat activity whose filter accepts VIEW intents with the mqqwpa
        // scheme, so the second click resolves and records the chat URI.
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Chat");
        ShadowPackageManager pm = shadowOf(settings.getPackageManager());
        pm.addActivityIfNotPresent(qq);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqwpa");
        pm.addIntentFilterForActivity(qq, filter);
        settings.findViewById(R.id.bt_zhuxiao).performClick();
        assertTrue(next(settings).startsWith("mqqwpa://im/chat?"));

        // Logout shows a loading dialog, waits for the server, then dismisses the dialog before
        // opening the login screen.
        settings.findViewById(R.id.bt_logout).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertFalse(loading.isShowing());
        assertEquals(LoginActivity.class.getName(), next(settings));
    }

    @Test // Version check says up to date, then offers a published version; both buttons act and dismiss
    public void versionCheckUpToDateThenUpdateDialog() {
        signIn();
        CommonSettingActivity settings = Robolectric.buildActivity(CommonSettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_version).performClick();
        // No version is published yet, so the check ends with the up-to-date toast and leaves the
        // latest dialog closed.
        waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // This publishes version code 9999 on the stub so the next check finds a newer release
        // with these notes and this download page.
        server.publishVersion(9999, "99.0", "新版本说明", "https://downloads.vendor.example/apps.html");
        // The dialog is reopened for each button, because clicking either one dismisses it.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            settings.findViewById(R.id.tv_version).performClick();
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("新版本说明", ((TextView) dialog.findViewById(com.ixrenia.pluto.R.id.tv_dialog_tips)).getText().toString());
            dialog.getButton(button).performClick();
            // The looper is idled so the work posted by the click, which dismisses the dialog and
            // starts the next screen, has run before the checks.
            shadowOf(settings.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            // The negative button opens the download page passed to publishVersion, and the
            // positive one opens the store page built from this app's package name.
            assertEquals(button == AlertDialog.BUTTON_NEGATIVE ? "https://downloads.vendor.example/apps.html"
                    : "market://details?id=" + settings.getPackageName(), next(settings));
        }
    }
}
