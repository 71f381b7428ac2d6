/*
 * Drives the pluto LogicManager directly through the app's param classes. call builds a manager
 * around a main-looper Handler, sets key/value params and executes; it then waits for the
 * handler's message, checks its what against the param class's static WHAT and returns its obj.
 * One test checks that GET and POST params reach the server's endpoints and how success and
 * failure answers come back. The other points a probe param class first at a local HTTP server
 * that serves HTML, then at the same address after that server is stopped.
 */
package com.ixrenia.aipicture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixrenia.aipicture.logic.GetUserInfoParam;
import com.ixrenia.aipicture.logic.LoginParam;
import com.ixrenia.aipicture.logic.UpdateUsernameParam;
import com.ixrenia.aipicture.model.User;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.model.Result;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import static com.ixrenia.pluto.logic.LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK;
import static com.ixrenia.pluto.logic.LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules of Pluto's LogicManager, through the app's param classes against the server replacement. */
public class LogicManagerTest extends AppTest {

    /** A param class whose address a test sets. */
    public static class Probe {
        /**
         * Set by unparsableOrUnreachableGivesNull before each call with Probe; being static, it
         * keeps its last value across tests.
         */
        public static String URL;
        /**
         * call compares the handler's msg.what with this field, read reflectively, so every param
         * class passed to call needs a public static int WHAT.
         */
        public static final int WHAT = 4242;
    }

    private static Object call(Class<?> model, LogicManager.LogicManagerType type, Class<?> param, String... keyValues) {
        // Holds {msg.what, msg.obj} from the handler and stays null until a message arrives, which
        // is the condition waited on below.
        AtomicReference<Object[]> answer = new AtomicReference<>();
        LogicManager manager = new LogicManager(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answer.set(new Object[]{msg.what, msg.obj});
            }
        }, model, type).setParamClass(param);
        // keyValues is read in pairs, key then value, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last key; e.g. ("userId", id) gives one setParam
        // call.
        for (int i = 0; i < keyValues.length; i += 2) {
            manager.setParam(keyValues[i], keyValues[i + 1]);
        }
        manager.execute();
        waitUntil(() -> answer.get() != null);
        try {
            // getInt(null) reads the static field; a missing or non-int WHAT turns into an
            // AssertionError instead of a test error.
            assertEquals(param.getField("WHAT").getInt(null), answer.get()[0]);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return answer.get()[1];
    }

    @Test // GET and POST reach their endpoint with their params (null left out); Result as is, models converted, null on success=false
    public void requestsReachTheirEndpointAndAnswersAreHandedOver() {
        User me = signIn();
        User got = (User) call(User.class, GET__MODEL__ONLY_NETWORK, GetUserInfoParam.class, "userId", me.userId);
        assertEquals(me.userId, server.lastParams("queryInfoUser").get("userId"));
        assertEquals(me.email, got.email);
        assertNull(call(User.class, GET__MODEL__ONLY_NETWORK, GetUserInfoParam.class, "userId", "nobody"));

        Result renamed = (Result) call(Result.class, POST__MODEL__ONLY_NETWORK, UpdateUsernameParam.class,
                "userId", me.userId, "username", "新名字", "email", null);
        assertTrue(renamed.success);
        assertEquals("新名字", renamed.content.getAsJsonObject().get("username").getAsString());
        assertEquals("新名字", server.lastParams("updateNameUser").get("username"));
        assertFalse(server.lastParams("updateNameUser").containsKey("email"));

        Result refused = (Result) call(Result.class, POST__MODEL__ONLY_NETWORK, LoginParam.class, "loginType", "email");
        assertFalse(refused.success);
        assertEquals("loginType, email, password or openid missing", refused.errorMsg);
    }

    @Test // a body that is not JSON, or a server that is not there, gives null
    public void unparsableOrUnreachableGivesNull() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back through getAddress to build the
        // probe URL.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", ex -> {
            byte[] body = "<html>not json</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        page.start();
        Probe.URL = "http://127.0.0.1:" + page.getAddress().getPort() + "/page";
        try {
            // A GET with no params against the HTML page: the body is not JSON, so the answer
            // handed over is null.
            assertNull(call(Result.class, GET__MODEL__ONLY_NETWORK, Probe.class));
        } finally {
            page.stop(0);
        }
        // Runs after page.stop(0), so the same URL has no listener any more and the POST cannot
        // connect.
        assertNull(call(Result.class, POST__MODEL__ONLY_NETWORK, Probe.class, "a", "1"));
    }
}
