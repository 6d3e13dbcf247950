package com.fenvirio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenvirio.fragment.MeFragment;
import com.selralix.abp.home.HomeBackend;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.preferences.MyPreferences;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The me page (the home shell's last tab) of the signed-in angler 10001, as the job tests that
 * start from one of its entries need it: the profile has come from the back end.
 */
public final class MePage {

    /** The screens opened here, newest last; close() ends them. */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private MePage() {
    }

    /** Ends the screens a test opened, so none stays subscribed or loading in later tests, and the app goes to the background. */
    public static void close() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = OPEN.get(i);
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        OPEN.clear();
        SharedDataJobsTest.toBackground();
    }

    /** Builds and starts a screen, to be ended by close(). */
    public static <T extends Activity> T start(ActivityController<T> controller) {
        OPEN.add(controller);
        return controller.setup().windowFocusChanged(true).get();
    }

    public static MeFragment open() throws InterruptedException {
        SharedDataJobsTest.acceptPrivacy();
        MyPreferences.setAccessToken("local-token-10001");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        FragmentActivity host = start(controller);
        MeFragment me = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        TextView name = me.requireView().findViewById(R.id.tvName);
        await(() -> "angler10001".contentEquals(name.getText()));
        return me;
    }

    /** Taps an entry of the page and starts the screen it asks for. */
    public static <T extends Activity> T tap(MeFragment me, int entry, Class<T> screen) {
        HomeBackend.tap(me.requireView().findViewById(entry));
        return startNext(me.requireActivity(), screen);
    }

    /** Starts the screen the given one asked for last, which must be of the given class. */
    public static <T extends Activity> T startNext(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(Robolectric.buildActivity(screen, next));
    }

    /**
     * Runs the main looper until the condition holds, for at most about 5 s; its clock moves on a
     * frame each time, so layouts asked for in between are done.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
