/*
 * Covers two MainActivity behaviours: the example pair played on the first start after a timed
 * delay, and the confirm dialog that back opens. Time is driven by idling Robolectric's main
 * looper for set durations, counted from just before the first activity is built.
 */
package com.ixrenia.aipicture;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.ixrenia.aipicture.activity.MainActivity;
import com.ixrenia.aipicture.view.ConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's first-run example and exit confirmation. */
public class MainStartExitTest extends AppTest {

    /** The example pair plays 3 s after the first start, never on a later one. */
    @Test
    public void examplePairShowsAfterThreeSecondsOnTheFirstStartOnly() {
        signIn();
        // Taken before the build so the 3 s delay is measured from the same point.
        long start = SystemClock.uptimeMillis();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView scan = first.findViewById(R.id.iv_scan), result = first.findViewById(R.id.iv_result);
        assertEquals(R.drawable.example_o, shadowOf(scan.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, first.findViewById(R.id.lo_scan_anim).getVisibility());
        // Idles up to 2.9 s after start; e.g. if 100 ms have already passed since start, it idles
        // 2800 ms. The result must still be hidden, and the 200 ms after that cross the 3 s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 2900 - SystemClock.uptimeMillis()));
        assertEquals(View.GONE, result.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(R.drawable.example_r, shadowOf(result.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, first.findViewById(R.id.lo_scan_anim).getVisibility());

        // A second MainActivity in the same test counts as a later start, so nothing shows even
        // after 4 s.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(((ImageView) second.findViewById(R.id.iv_scan)).getDrawable());
        assertEquals(View.GONE, second.findViewById(R.id.iv_result).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.lo_scan_anim).getVisibility());
    }

    /** Back asks first; cancel stays, confirm finishes (the clock is not run on to the exit). */
    @Test
    public void backAsksBeforeLeaving() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        dialog.findViewById(R.id.bt_dialog_left).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // Back must reuse the same dialog instance, not create a new one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_dialog_right).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }
}
