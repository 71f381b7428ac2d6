/*
 * Tests the translate screen reached from the main screen: translating in both directions, copying
 * the result, sharing it to QQ, and refusing empty input. The helper awaitResult waits for the
 * result card to become visible before reading its text, because translation requests complete
 * asynchronously against the stub server. The last steps clear the storage config singleton, which
 * the main screen can fill.
 */
package com.ixrenia.aipicture;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrenia.aipicture.activity.MainActivity;
import com.ixrenia.aipicture.activity.TranslateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.misc.OssConfigManager;
import app.misc.UserAuth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The translate screen opened from the main screen. */
public class TranslateTest extends AppTest {

    private static String text(TranslateActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The card's visibility is the signal that a translation arrived, and only after that is the
     * result text compared.
     */
    private static void awaitResult(TranslateActivity a, String expected) {
        waitUntil(() -> a.findViewById(R.id.cv_translate_result).getVisibility() == View.VISIBLE);
        assertEquals(expected, text(a, R.id.tv_translate_result));
    }

    @Test
    public void translatesBothWaysCopiesAndShares() {
        UserAuth.setAuthorized(true);
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lo_translate).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        TranslateActivity a = Robolectric.buildActivity(TranslateActivity.class, open).setup().get();
        EditText input = a.findViewById(R.id.ed_recognition);

        // The search action on the soft keyboard starts a translation of the current input, and
        // the stub records the request parameters, so the source code sent is checked as "bod".
        input.setText("ཐུགས་རྗེ་ཆེ། ང");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitResult(a, "谢谢། 我");
        assertEquals("bod", server.lastParams("goTranslate").get("from"));

        input.setText("书和水");
        // The swap button reverses the direction and translates the input again, and the two
        // language labels trade places.
        a.findViewById(R.id.iv_change).performClick();
        awaitResult(a, "དཔེ་ཆ་和ཆུ་");
        assertEquals("汉文", text(a, R.id.tv_language_left));
        assertEquals("藏文", text(a, R.id.tv_language_right));

        a.findViewById(R.id.bt_translate_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("དཔེ་ཆ་和ཆུ་", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(a.getString(R.string.has_copy_board), ShadowToast.getTextOfLatestToast());

        // The share button opens a sheet, and its QQ entry starts an intent aimed at the QQ
        // package that carries the result as EXTRA_TEXT.
        a.findViewById(R.id.bt_translate_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.lo_share_qq).performClick();
        Intent qq = shadowOf(a).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals("དཔེ་ཆ་和ཆུ་", qq.getStringExtra(Intent.EXTRA_TEXT));

        input.setText("");
        // With empty input this click shows the empty-text toast, yet the labels still swap back,
        // as the left-label assertion shows.
        a.findViewById(R.id.tv_click_me).performClick();
        assertEquals(a.getString(R.string.text_no_null), ShadowToast.getTextOfLatestToast());
        assertEquals("藏文", text(a, R.id.tv_language_left));
        // The shared config singleton is reset so the next test does not inherit it.
        OssConfigManager.getInstance().setAliyunOss(null);
    }
}
