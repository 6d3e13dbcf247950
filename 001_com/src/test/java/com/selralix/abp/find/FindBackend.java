package com.selralix.abp.find;

import com.fenvirio.SpeciesDb;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.network.BackendUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import org.greenrobot.eventbus.EventBus;

import stubs.backend.BackendServer;

/** The find screens' tests: the back-end stand-in on this machine, the app's globals, and waiting for its answers. */
public final class FindBackend implements AutoCloseable {
    private final BackendServer server;

    private FindBackend(BackendServer server) {
        this.server = server;
    }

    /** Starts the stand-in, points the app's base URL at it, and accepts the privacy terms (the app then sets itself up). */
    public static FindBackend start() throws Exception {
        return start(null);
    }

    /** As start(), with data files in folder answering before the built-in ones. */
    public static FindBackend start(java.nio.file.Path folder) throws Exception {
        resetBus();
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
        BackendServer server = BackendServer.start(0, folder);
        System.setProperty(BackendUrl.SETTING, server.baseUrl());
        System.setProperty(BackendUrl.CHAT_SETTING, server.gateUrl());
        return new FindBackend(server);
    }

    /** The shipped public database (species and region tables), opened afresh: this test's own copy of the asset. */
    public static void shippedTables() {
        SpeciesDb.reset();
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Advancing the clock also runs the frames (layout passes) posted to the main looper.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (done.getAsBoolean() || System.currentTimeMillis() > end) return;
            Thread.sleep(20);
        }
    }

    /** Every text shown under the view (see HomeBackend.shown). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getLayoutManager() != null && view.isShown()) {
            // a user scrolls down the list, row by row, and back to its top
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
                View row = list.getLayoutManager().findViewByPosition(i);
                if (row != null) collect(row, out);
            }
            list.scrollToPosition(0);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && HomeBackend.shown(view)) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Screens register their stores with the dispatcher and themselves with the event bus, and the
     * tests do not destroy them: a fresh dispatcher and bus keep one test's screens from hearing another's.
     */
    private static void resetBus() {
        ReflectionHelpers.setStaticField(Dispatcher.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // and the public database the helpers keep open: each test opens its own, in its own app's files
        SpeciesDb.reset();
    }

    @Override
    public void close() throws Exception {
        resetBus();
        SharedDataJobsTest.toBackground();
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        System.setProperty(BackendUrl.CHAT_SETTING, "ws://127.0.0.1:9");
        server.close();
    }
}
