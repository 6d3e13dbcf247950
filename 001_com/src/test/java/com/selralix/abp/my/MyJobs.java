package com.selralix.abp.my;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.selralix.SharedDataJobsTest;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.MyPreferences;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** What the personal-centre job tests share: the back-end stand-in, a signed-in angler, waiting for answers. */
public final class MyJobs {

    private MyJobs() {
    }

    /** Fresh preferences and the back end (with {@code folder}'s files first, when given). */
    public static BackendServer start(Path folder) throws Exception {
        SharedDataJobsTest.restartPreferences();
        BackendServer backend = BackendServer.start(0, folder);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        System.setProperty(BackendUrl.CHAT_SETTING, backend.gateUrl());
        return backend;
    }

    public static void stop(BackendServer backend) throws Exception {
        System.clearProperty(BackendUrl.SETTING);
        System.clearProperty(BackendUrl.CHAT_SETTING);
        backend.close();
    }

    /** Angler 10001 signed in. */
    public static void signIn() {
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\"}}");
    }

    /** Runs the main looper until the condition holds (answers of the stand-in come over real HTTP). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Class name of the next screen the activity started, or null. */
    public static String next(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
