package com.selralix.abp.my;

import com.fenvirio.SpeciesDb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.selralix.SharedDataJobsTest;
import com.selralix.db.DBUtil;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.BasePreferences;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.LanguageUtil;

import org.greenrobot.greendao.database.Database;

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

    /** Stops the back end and leaves no signed-in angler, settings or public database behind for later tests. */
    public static void stop(BackendServer backend) throws Exception {
        SharedDataJobsTest.toBackground();
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        System.setProperty(BackendUrl.CHAT_SETTING, "ws://127.0.0.1:9");
        backend.close();
        BasePreferences.getEditor().clear().commit();
        SharedDataJobsTest.restartPreferences();
        SpeciesDb.reset();
    }

    /**
     * The public database as it ships (China and its regions, the perch...), opened afresh, and two
     * sea fish these tests add to it (the analysis names caught fish from the encyclopedia tables).
     */
    public static void publicData() {
        SpeciesDb.reset();
        Database db = DBUtil.getPublicDaoSession().getDatabase();
        String[][] species = {{"Lateolabrax japonicus", "Japanese sea bass"}, {"Acanthopagrus schlegelii", "Blackhead seabream"}};
        for (String[] fish : species) {
            db.execSQL("DELETE FROM Fish_Detail WHERE latin = ?", new Object[]{fish[0]});
            db.execSQL("DELETE FROM fish_index WHERE latin = ?", new Object[]{fish[0]});
            db.execSQL("INSERT INTO Fish_Detail (latin, name, language, img, imgs) VALUES (?, ?, ?, ?, ?)",
                    new Object[]{fish[0], fish[1], LanguageUtil.getInstance().getDBLanguage(), "", ""});
            db.execSQL("INSERT INTO fish_index (latin, img, family_Id, adult_size, food_risks, trauma_risks, iucn, type)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{fish[0], "", "F1", 40.0, "0", "0", "5", "1"});
        }
    }

    /** Angler 10001 signed in (having accepted the privacy policy, so the app sets itself up in full). */
    public static void signIn() {
        SharedDataJobsTest.acceptPrivacy();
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
