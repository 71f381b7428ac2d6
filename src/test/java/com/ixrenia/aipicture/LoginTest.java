/*
 * Exercises LoginActivity through its views under Robolectric. open builds the activity and sets
 * the terms checkbox, fill types the email and password, and error reads a field's error text or
 * null. The first test tries each invalid input, then checks that nothing reached the server, no
 * loading dialog showed and no activity started. The second registers a fresh random email and
 * retries it with a wrong password. The third runs the QQ and WeChat buttons in turn and matches
 * the openid sent with the one in UserSession and on the server.
 */
package com.ixrenia.aipicture;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixrenia.aipicture.activity.LoginActivity;
import com.ixrenia.aipicture.activity.MainActivity;
import com.ixrenia.aipicture.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.UUID;

import app.misc.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Email login/registration with its field checks, QQ and WeChat sign-in. */
public class LoginTest extends AppTest {

    private static LoginActivity open(boolean agree) {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before the checkbox is touched.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(agree);
        return login;
    }

    private static void fill(LoginActivity login, String email, String password) {
        ((TextView) login.findViewById(R.id.email)).setText(email);
        ((TextView) login.findViewById(R.id.password)).setText(password);
    }

    private static String error(LoginActivity login, int id) {
        CharSequence e = ((TextView) login.findViewById(id)).getError();
        // getError is null when no error is set; converting to String here lets assertNull and
        // assertEquals compare plain strings.
        return e == null ? null : e.toString();
    }

    @Test // Field rules: terms unticked, empty fields, bad email, short password each block the request
    public void fieldRulesBlockTheRequest() {
        // Snapshot of the last login params before any click; the assertSame at the end proves
        // that no new request replaced it.
        Map<String, String> before = server.lastParams("loginOrRegisterUser");
        LoginActivity login = open(false);
        fill(login, "a@mail.test", "secret1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals("请勾选已阅读相关条款和政策", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);

        // Both fields empty: each one must get the required-field error.
        fill(login, "", "");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.email));
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.password));

        fill(login, "nomail.test", "secret1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(login.getString(R.string.error_invalid_email), error(login, R.id.email));
        assertNull(error(login, R.id.password));

        fill(login, "a@mail.test", "abcd");
        TextView password = login.findViewById(R.id.password);
        // Submits through the password field's keyboard action instead of the button, so that path
        // must run the same checks; a four-character password fails while the email is valid.
        password.onEditorAction(password.getImeActionId());
        assertEquals(login.getString(R.string.error_invalid_password), error(login, R.id.password));
        assertNull(error(login, R.id.email));

        assertNull("no request, no loading", ShadowDialog.getLatestDialog());
        waitUntil(() -> true);
        assertSame(before, server.lastParams("loginOrRegisterUser"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test // A new email registers and opens main; the same email with a wrong password fails; loading shows and hides
    public void newEmailRegistersThenWrongPasswordFails() {
        // A random UUID address is new on every run, so the first click registers instead of
        // logging in.
        String email = UUID.randomUUID() + "@mail.test";
        LoginActivity login = open(true);
        fill(login, email, "secret1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        // Read right after the click while the request is still pending, so this is the loading
        // dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // peek leaves the started intent queued, so getNextStartedActivity below still finds it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertFalse(loading.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("email", server.lastParams("loginOrRegisterUser").get("loginType"));
        // UserSession now holds the signed-in user; its userId finds the server record, whose
        // email must match the one typed.
        assertEquals(email, server.user(UserSession.getUser().userId).get("email").getAsString());

        LoginActivity again = open(true);
        fill(again, email, "wrong1");
        again.findViewById(R.id.email_sign_in_button).performClick();
        // The loading dialog closing marks the end of the failed request; after it the screen must
        // stay open and start nothing.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
    }

    @Test // QQ and WeChat sign-in through the Umeng stand-in reach the server and open main
    public void qqAndWechatSignInReachTheServer() {
        // Each pass opens a fresh LoginActivity, so the first button's started activity and finish
        // cannot affect the second pass.
        for (int button : new int[]{R.id.bt_LoginQQ, R.id.bt_Login_wechat}) {
            LoginActivity login = open(true);
            login.findViewById(button).performClick();
            waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            Map<String, String> params = server.lastParams("loginOrRegisterUser");
            assertEquals(button == R.id.bt_LoginQQ ? "qq" : "wechat", params.get("loginType"));
            User user = UserSession.getUser();
            assertEquals(params.get("openid"), user.openid);
            assertEquals(params.get("openid"), server.user(user.userId).get("openid").getAsString());
        }
    }
}
