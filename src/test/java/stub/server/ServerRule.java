package stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eltevio.dgc.util.prefs.AppPrefs;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import java.util.concurrent.Callable;

/**
 * Starts the server's stand-in on a free port for one test and points the app at it.
 */
public class ServerRule extends ExternalResource {
    public AppServer server;

    @Override
    protected void before() throws Throwable {
        // AppPrefs keeps the preferences of the first application it saw: give it this test's
        Field instance = AppPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppPrefs.init(RuntimeEnvironment.getApplication());
        // a new event bus, as a new process has: the activities of earlier tests stay registered on the old one
        Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server = AppServer.start(0);
        System.setProperty("shop_service_host", server.getBaseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("shop_service_host");
        server.stop();
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
