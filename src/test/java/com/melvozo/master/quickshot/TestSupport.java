package com.melvozo.master.quickshot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.blankj.utilcode.util.*;
import com.sun.net.httpserver.HttpServer;
import org.robolectric.*;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import server.ApiServer;

/** The server stand-in on a free port with the two settings pointed at it, and waits on the main looper. */
final class TestSupport {
    static HttpServer server;
    static int port;

    /**
     * Starts the server once, and hands utilcode this test's application with empty preferences: its
     * statics outlive a test, unlike an app process.
     */
    static synchronized void prepare() throws IOException {
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
        if (server == null) {
            server = ApiServer.start(0);
            port = server.getAddress().getPort();
            System.setProperty("quickshot.api", "http://127.0.0.1:" + port + "/");
            System.setProperty("quickshot.ads", "http://127.0.0.1:" + port);
        }
    }

    /** Runs the body while the server is down, so its requests fail. */
    static void withServerDown(Runnable body) throws IOException {
        server.stop(0);
        try {
            body.run();
        } finally {
            server = ApiServer.start(port);
        }
    }

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    /** Runs the main looper until the condition holds, while requests finish on other threads. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 2000);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the app's main screen on its Video tab, once the first page is shown. */
    static MainActivity openFeed() throws IOException {
        prepare();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.common_tab_layout)).getChildAt(1).performClick();
        RecyclerView list = main.findViewById(R.id.comm_recycle);
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private TestSupport() {
    }
}
