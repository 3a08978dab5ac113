/*
 * Sets a fixed order around every app test. @BeforeClass makes sure the shared server exists,
 * @Before clears its state and writes its address into the app's settings, and @After discards the
 * default EventBus. Subclasses sign in through signIn, which writes the same SharedUtil key the
 * app reads its session from. They use waitFor whenever the app's answer comes back on a worker
 * thread.
 */
package com.tordatia.track;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tordatia.track.utils.SharedUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: one stub server per test JVM on a free port (its certificate is
 * trusted through javax.net.ssl.trustStore, set in the pom), reset before each test, with the app
 * pointed at it through SharedUtil "BASE_SERVER_URL". Conscrypt is left out: as a security
 * provider it breaks the JDK's TLS server in this JVM.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class TestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs for every subclass, but the static field is shared, so only the first test class in
        // the JVM starts a server; port 0 leaves the choice of port to the server, read back with
        // server.port().
        if (server == null) {
            server = StubServer.start(0);
        }
    }

    @Before
    public void pointAppAtServer() {
        // Clears what earlier tests left on the server before the app's base URL is written again.
        server.reset();
        SharedUtil.putString("BASE_SERVER_URL", "https://localhost:" + server.port());
    }

    /** Activities a test leaves alive stay subscribed to the default EventBus: a new one for each test. */
    @After
    public void dropEventBus() throws Exception {
        // Clears EventBus's private static singleton, so the next getDefault() builds a fresh bus;
        // this throws NoSuchFieldException if the library renames that field.
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }

    /** Signs the phone in on the server and stores its token as the app's session. */
    protected static String signIn(String phone) {
        // The token is stored under "userID", which the app sends as userToken.
        String token = server.signIn(phone);
        SharedUtil.putString("userID", token);
        return token;
    }

    /**
     * Runs the main looper, its clock moving on as the real one does, until the condition holds;
     * network answers arrive from worker threads.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // Fifteen seconds of wall-clock time. Each round idles the looper 20 ms and then sleeps 20
        // ms of real time, so a slow condition gets at most about 375 rounds. The condition is
        // checked after idling, so answers posted by worker threads are counted. A timeout or an
        // interrupt fails with AssertionError.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
