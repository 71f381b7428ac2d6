/*
 * Covers the start screen's three outcomes on a fresh install: accepting the licence dialog leads
 * to login, declining it closes the app, and a saved, authorized user goes straight to the main
 * screen without a dialog. The authorization flag set by UserAuth is what tells the first run
 * apart from a returning one.
 */
package com.ixrenia.aipicture;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.ixrenia.aipicture.activity.ApplicationStatementWebActivity;
import com.ixrenia.aipicture.activity.LoginActivity;
import com.ixrenia.aipicture.activity.MainActivity;
import com.ixrenia.aipicture.activity.WelcomeActivity;
import com.ixrenia.aipicture.view.LicenseDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.misc.UserAuth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: licence dialog on the first run, then login or main. */
public class StartTest extends AppTest {

    /**
     * With nothing authorized yet, WelcomeActivity shows the licence dialog as soon as it is set
     * up.
     */
    @Test
    public void firstRunAsksForTheLicenceThenOpensLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LicenseDialog && dialog.isShowing());

        // Tapping the dialog's message opens the statement web page and leaves the dialog in
        // place.
        dialog.findViewById(R.id.tv_dialog_message).performClick();
        assertEquals(ApplicationStatementWebActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // Agreeing while the box is unticked must not authorize anything, and the test checks this
        // before ticking the box.
        dialog.findViewById(R.id.bt_dialog_right).performClick();
        assertFalse("agreeing needs the box ticked", UserAuth.isAuthorized());
        ((CheckBox) dialog.findViewById(R.id.cb_agree)).setChecked(true);
        dialog.findViewById(R.id.bt_dialog_right).performClick();
        assertTrue(UserAuth.isAuthorized());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    /**
     * Declining finishes the welcome screen without starting any other screen.
     */
    @Test
    public void declineCloses() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_left).performClick();
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void savedUserGoesStraightToMain() {
        UserAuth.setAuthorized(true);
        signIn();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A null latest dialog means no licence dialog was created at all on this path.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
