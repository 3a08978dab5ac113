package com.tordatia.track;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tordatia.track.utils.SharedUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: one stub server per test JVM on a free port (its certificate is
 * trusted through javax.net.ssl.trustStore, set in the pom), reset before each test, with the app
 * pointed at it through SharedUtil "BASE_SERVER_URL".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
    }

    @Before
    public void pointAppAtServer() {
        server.reset();
        SharedUtil.putString("BASE_SERVER_URL", "https://localhost:" + server.port());
    }

    /** Signs the phone in on the server and stores its token as the app's session. */
    protected static String signIn(String phone) {
        String token = server.signIn(phone);
        SharedUtil.putString("userID", token);
        return token;
    }

    /** Runs the main looper until the condition holds; network answers arrive from worker threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
