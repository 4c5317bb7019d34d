package com.galvorio.tafsirabbasi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;
import androidx.work.impl.WorkManagerImpl;

import com.galvorio.tafsirabbasi.global.ConnectionClass;
import com.galvorio.tafsirabbasi.global.GlobalVariable;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Collection;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Every test runs in a fresh application. The singletons the app keeps in statics (the database,
 * WorkManager) are dropped after each test, so the next test's application makes its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void dropSingletons() throws Exception {
        ConnectionClass.premium = false;
        RoomDatabase database = (RoomDatabase) takeStatic(GlobalVariable.class, "database");
        if (database != null) database.close();
        takeStatic(WorkManagerImpl.class, "sDelegatedInstance");
        WorkManagerImpl workManager = (WorkManagerImpl) takeStatic(WorkManagerImpl.class, "sDefaultInstance");
        if (workManager != null) workManager.getWorkDatabase().close();
        // AppCompat would otherwise recreate this test's activities when a later test changes the night mode.
        ((Collection<?>) staticField(AppCompatDelegate.class, "sActivityDelegates").get(null)).clear();
    }

    private static Field staticField(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Object takeStatic(Class<?> owner, String name) throws Exception {
        Field field = staticField(owner, name);
        Object value = field.get(null);
        field.set(null, null);
        return value;
    }

    /**
     * A server on this machine; its address is http://localhost:<port>/.
     */
    protected static HttpServer serve(HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", handler);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /**
     * Puts the ad a screen holds for its next tap in place of the one it loaded; null for none.
     */
    protected static void putAd(Object screen, InterstitialAd ad) throws Exception {
        Field field = screen.getClass().getDeclaredField("interstitialAds");
        field.setAccessible(true);
        field.set(screen, ad);
    }

    /**
     * An ad that fails to show, as one already shown does.
     */
    protected static InterstitialAd failingAd() {
        return new InterstitialAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "test"));
            }
        };
    }

    protected static String address(HttpServer server) {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /**
     * The list's row at that position, scrolled into view.
     */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Runs the main looper until the condition holds, for results that other threads post to it.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
