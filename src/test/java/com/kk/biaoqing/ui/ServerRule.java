package com.kk.biaoqing.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import emotionserver.EmotionServer;

import org.junit.rules.ExternalResource;

/**
 * The emotion server stand-in in-process for a test whose application is created lazily
 * (@LazyApplication(LazyLoad.ON)): the app finds it through "emotion.endpoint", and Fresco is in
 * test mode before the application is made.
 */
public class ServerRule extends ExternalResource {

    public final EmotionServer server = new EmotionServer();

    @Override
    protected void before() throws Exception {
        server.start(0);
        System.setProperty("emotion.endpoint", server.getEndpoint());
        SoLoader.setInTestMode();
        // Each test gets new storage folders from Robolectric; FileProvider would keep the last test's.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Override
    protected void after() {
        System.clearProperty("emotion.endpoint");
        server.stop();
    }

    /** Runs what is due on the main looper (the app's toasts are posted there). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, where the app's background work posts its results, until the condition
     * holds; the looper's clock moves a frame each round, so layout passes run too.
     */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            LockSupport.parkNanos(20_000_000L);
        }
        assertTrue(condition.getAsBoolean());
    }
}
