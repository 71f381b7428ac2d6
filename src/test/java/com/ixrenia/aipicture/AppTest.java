package com.ixrenia.aipicture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.ixrenia.aipicture.logic.LoginParam;
import com.ixrenia.aipicture.model.User;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.model.Result;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import app.misc.UserSession;
import stubserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the server replacement runs and the app's server address points at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so every test in a class talks to one server. Tests make fresh ids (see signIn) so
     * that records from other tests do not collide.
     */
    protected static final ApiServer server = ApiServer.shared();

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper, where background work answers, until the condition holds (20 s at most). */
    protected static void waitUntil(Condition condition) {
        // 20 s expressed in nanoseconds.
        long end = System.nanoTime() + 20_000_000_000L;
        while (true) {
            // Delivers queued main-looper messages, such as network replies handed to a main
            // Handler, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that already holds
            // passes even past the deadline.
            assertTrue("timed out", System.nanoTime() < end);
            try {
                // Gives background threads time to answer between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Clicks a view that opens PictureSelector, past its guard against launches within 600 ms of the last. */
    protected static void clickPicker(View view) {
        // The loop's last call, the one that returns false, counts as a launch. The extra second
        // keeps the click below outside the 600 ms window.
        while (DoubleUtils.isFastDoubleClick()) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    /** Registers a new email user on the server through the app's request and saves it as the app does. */
    protected static User signIn() {
        // 32 hex characters: the first 8 form the userId, and the whole string is used as the
        // openid and inside the email.
        String id = UUID.randomUUID().toString().replace("-", "");
        AtomicReference<User> user = new AtomicReference<>();
        // On the main looper, so the reply arrives while waitUntil idles it.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Gson gson = new Gson();
                // content is a JsonElement; it goes through JSON text to become a User.
                user.set(gson.fromJson(gson.toJson(((Result) msg.obj).content), User.class));
            }
        };
        // username carries '@' already encoded as %40, while email has it plain.
        new LogicManager(handler, Result.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK)
                .setParamClass(LoginParam.class)
                .setParam("userId", id.substring(0, 8))
                .setParam("username", id + "%40mail.test")
                .setParam("password", "secret1")
                .setParam("email", id + "@mail.test")
                .setParam("openid", id)
                .setParam("loginType", "email")
                .execute();
        waitUntil(() -> user.get() != null);
        // Saved as a login saves it, so screens opened afterwards see this user.
        UserSession.saveUser(user.get());
        return user.get();
    }
}
