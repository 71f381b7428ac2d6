/*
 * Drives ApplicationStatementWebActivity's WebView through Robolectric's ShadowWebView, which
 * loads no real pages. The test therefore pushes each loaded URL into history itself and fires the
 * page-load callbacks, and back walks that history before the activity finishes. A second test
 * checks that AboutActivity's button starts the statement screen.
 */
package com.ixrenia.aipicture;

import android.view.View;
import android.webkit.WebView;

import com.ixrenia.aipicture.activity.AboutActivity;
import com.ixrenia.aipicture.activity.ApplicationStatementWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy/service pages and the about screen. */
public class PagesTest extends AppTest {

    private static final String PRIVACY = "https://docs.vendor.example/app/user_privacy/";
    private static final String SERVICE = "https://docs.vendor.example/app/user_service/";

    @Test // Each tab loads its page in the WebView; back walks the history (the test plays the engine's part), then closes
    public void tabsLoadTheirPagesAndBackWalksHistory() {
        ApplicationStatementWebActivity page = Robolectric.buildActivity(ApplicationStatementWebActivity.class).setup().get();
        WebView web = page.findViewById(R.id.wb_server);
        ShadowWebView shadow = shadowOf(web);
        // The privacy page is the one loaded on create.
        assertEquals(PRIVACY, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(PRIVACY);
        // Fires the page-finished callbacks for the first load so the activity's loading state
        // settles before the tab switch.
        shadow.performSuccessfulPageLoadClientCallbacks();

        page.findViewById(R.id.tv_service).performClick();
        // The progress bar shows as the service page starts loading and must go back to GONE
        // without any callback fired here.
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressBar).getVisibility());
        waitUntil(() -> page.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(SERVICE, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(SERVICE);
        page.findViewById(R.id.tv_pravicy).performClick();
        assertEquals(PRIVACY, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(PRIVACY);

        // History is now PRIVACY, SERVICE, PRIVACY: each back click moves one entry back, and the
        // third click, with nothing left, finishes the activity.
        page.findViewById(R.id.iv_back).performClick();
        assertEquals(SERVICE, web.getUrl());
        page.findViewById(R.id.iv_back).performClick();
        assertEquals(PRIVACY, web.getUrl());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test // About's button opens the statement screen
    public void aboutOpensTheStatementScreen() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.bt_private).performClick();
        assertEquals(ApplicationStatementWebActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
