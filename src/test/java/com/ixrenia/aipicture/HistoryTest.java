/*
 * Tests the history screen end to end against the stub server. The test signs in a new user and
 * stores two entries an hour apart both locally and on the server. It then checks that the list
 * shows them newest first followed by a footer row, that deleting a row removes it from both
 * stores, and that clear-all, after confirmation, empties both and shows the empty layout. The
 * tall screen configuration gives the list room to lay out every row, so its child count matches
 * the number of entries.
 */
package com.ixrenia.aipicture;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrenia.aipicture.activity.HistoryActivity;
import com.ixrenia.aipicture.logic.AddHistoryParam;
import com.ixrenia.aipicture.model.History;
import com.ixrenia.aipicture.model.User;
import com.ixrenia.aipicture.view.ConfirmDialog;
import com.ixrenia.pluto.logic.LogicManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.misc.HistoryStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The history screen. */
@Config(qualifiers = "w400dp-h1400dp")
public class HistoryTest extends AppTest {

    /**
     * Saves one entry locally and also posts it to the server. Returns its time formatted as the
     * list is expected to show it.
     */
    private static String save(User user, long time) {
        History h = new History();
        h.date = String.valueOf(time);
        h.userId = user.userId;
        h.resultServerUrl = server.url() + "aipicture-oss/result/" + time + ".png";
        HistoryStore.saveHistory(h);
        // This Handler ignores replies, so the test confirms the upload by polling the server
        // rather than waiting for a message.
        new LogicManager(new Handler(Looper.getMainLooper()), Boolean.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK)
                .setParamClass(AddHistoryParam.class).setParam("user_id", h.userId).setParam("history_id", h.date)
                .setParam("resultServerUrl", h.resultServerUrl).execute();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    @Test
    public void listsDeletesOneAndClearsAll() {
        User user = signIn();
        long now = System.currentTimeMillis();
        String olderTime = save(user, now - 3_600_000L), newerTime = save(user, now);
        // Both uploads run on background threads, so the screen is opened only after the server
        // holds both entries.
        waitUntil(() -> server.history(user.userId).size() == 2);

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_history);
        // Three children means two entry rows plus the footer row.
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals(newerTime, ((TextView) list.getChildAt(0).findViewById(R.id.tv_history_time)).getText().toString());
        assertEquals(olderTime, ((TextView) list.getChildAt(1).findViewById(R.id.tv_history_time)).getText().toString());
        assertEquals("没有更多了", ((TextView) ((ViewGroup) list.getChildAt(2)).getChildAt(0)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.lo_empty).getVisibility());

        // Deletes the newest entry, which is in the first row.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        waitUntil(() -> server.history(user.userId).size() == 1 && list.getChildCount() == 2);
        // The entry left on the server is the older one, matched by its history_id, which is its
        // time in milliseconds.
        assertEquals(String.valueOf(now - 3_600_000L), server.history(user.userId).get(0).get("history_id"));
        assertEquals(1, HistoryStore.getHistoryList().size());
        assertEquals(olderTime, ((TextView) list.getChildAt(0).findViewById(R.id.tv_history_time)).getText().toString());

        activity.findViewById(R.id.iv_clear_all).performClick();
        // Clear-all only opens a ConfirmDialog, so the server must still hold the one remaining
        // entry until the dialog is confirmed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog && confirm.isShowing());
        assertEquals(1, server.history(user.userId).size());
        // The right-hand button of the dialog confirms clearing.
        confirm.findViewById(R.id.bt_dialog_right).performClick();
        waitUntil(() -> server.history(user.userId).isEmpty() && list.getChildCount() == 0);
        assertTrue(HistoryStore.getHistoryList().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lo_empty).getVisibility());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
