package com.selralix.abp.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.util.FragmentFactory;
import com.selralix.abp.news.main.util.ChannelUtil;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.MyPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.backend.BackendServer;

/** The home and posting tests: the back-end stand-in, a signed-in angler, and waiting for answers. */
public final class HomeBackend implements AutoCloseable {
    private final BackendServer server;

    private HomeBackend(BackendServer server) {
        this.server = server;
    }

    /** Starts the stand-in, points the app at it and signs in angler 10001. */
    public static HomeBackend start() throws Exception {
        return start(null);
    }

    /** As start(), with the data files of a test resource folder answering before the built-in ones. */
    public static HomeBackend start(String resourceFolder) throws Exception {
        SharedDataJobsTest.restartPreferences();
        // Another test's home may have filled the process-wide feed and channel caches.
        FragmentFactory.mFragments.clear();
        ChannelUtil.getInstance().clear();
        // The app sets itself up (Fresco, the databases) once the privacy terms are accepted.
        SharedDataJobsTest.acceptPrivacy();
        BackendServer server = BackendServer.start(0, resourceFolder == null ? null
                : Paths.get(HomeBackend.class.getResource(resourceFolder).toURI()));
        System.setProperty(BackendUrl.SETTING, server.baseUrl());
        System.setProperty(BackendUrl.CHAT_SETTING, server.gateUrl());
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\"}}");
        return new HomeBackend(server);
    }

    /** The body the app last sent on the route ("angler/v2/stories@postStories"), or null. */
    public String lastBody(String route) {
        return server.lastBody(route);
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads); false on time-out. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
    }

    /**
     * Whether a user sees the view: visible up to its window's root, with a width and a height, and
     * on screen in that window. One below the fold of a scrolling ancestor is scrolled to first, as a
     * user would scroll to it.
     */
    public static boolean shown(View view) {
        if (view == null) return false;
        if (view.isLayoutRequested() || view.getRootView().isLayoutRequested()) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) return false;
        Rect seen = new Rect();
        if (!view.getGlobalVisibleRect(seen) || seen.width() < view.getWidth() || seen.height() < view.getHeight()) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        View root = view.getRootView();
        return view.getGlobalVisibleRect(seen) && !seen.isEmpty()
                && seen.intersect(0, 0, root.getWidth(), root.getHeight());
    }

    /** Taps the view as a user does, which needs it shown (see shown()) and drawing something (see draws()). */
    public static void tap(View view) {
        assertTrue("not shown, so not for a user to tap: " + view, shown(view));
        assertTrue("draws no word or shape, so a user cannot tell it is there: " + view, draws(view));
        view.performClick();
    }

    /** Whether the view draws a text (its own or a shown child's), a background or a drawable. */
    public static boolean draws(View view) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() <= 0 || view.getHeight() <= 0) return false;
        if (view.getBackground() != null) return true;
        if (view instanceof TextView && (((TextView) view).getText().length() > 0
                || ((TextView) view).getHint() != null && ((TextView) view).getHint().length() > 0)) return true;
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (draws(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** The row at the position of a list as a user sees it: scrolled to, and shown (see shown()). */
    public static View row(AdapterView<?> list, int position) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("row " + position + " not shown, so not for a user to see", shown(row));
        return row;
    }

    /** The row at the position of a recycler list as a user sees it: scrolled to, and shown (see shown()). */
    public static View row(RecyclerView list, int position) {
        for (int i = 0; i < 100 && (list.getLayoutManager() == null || list.isLayoutRequested()); i++) frame();
        if (list.getLayoutManager().findViewByPosition(position) == null) {
            list.scrollToPosition(position);
            for (int i = 0; i < 100 && list.getLayoutManager().findViewByPosition(position) == null; i++) frame();
        }
        View row = list.getLayoutManager().findViewByPosition(position);
        assertTrue("row " + position + " not shown, so not for a user to see", shown(row));
        return row;
    }

    private static void frame() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Taps the row at the position of a list as a user does (see row()). */
    public static void tapRow(AdapterView<?> list, int position) {
        View row = row(list, position);
        assertTrue("row " + position + " draws no word or shape: " + row, draws(row));
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * Taps the row at the adapter position of a recycler list as a user does: scrolled to and shown
     * (see row()), drawing a word or a shape (see tap()). For a BaseQuickAdapter with a header, the
     * position counts the header rows too (getHeaderLayoutCount() + the item's index).
     */
    public static void tapRecyclerRow(RecyclerView list, int position) {
        tap(row(list, position));
    }

    /** Taps a child of a list whose touch listener reads the tap (not a click), as a finger does: shown, drawing. */
    public static void touch(ViewGroup list, View child) {
        assertTrue("not shown or drawing nothing, so not for a user to tap: " + child, shown(child) && draws(child));
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Draws the window for a second of frames, which runs what animates in them (a pager's page turn). */
    public static void drawFrames(View window) {
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(new Canvas(frame));
        }
    }

    /** A small JPEG of the given name in the app's cache, as a picker hands back. */
    public static File jpeg(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The first shown text view under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && shown(root)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Stops the stand-in and drops the process-wide channel and feed caches the home screens fill. */
    @Override
    public void close() throws Exception {
        SharedDataJobsTest.toBackground();
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        System.setProperty(BackendUrl.CHAT_SETTING, "ws://127.0.0.1:9");
        server.close();
        FragmentFactory.mFragments.clear();
        ChannelUtil.getInstance().clear();
    }
}
