package com.selralix.abp.other.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.exercise.act.ExercieseResultAct;
import com.selralix.abp.other.exercise.act.ExerciseDetailAct;
import com.selralix.network.BackendUrl;
import com.selralix.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** An event's page: signing up while sign-up is open, and the results once the event is over. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class EventJoinAndResultsJobTest {

    private static final String VM = System.getProperty("java.vm.name");

    /** A user past the startup screen: fresh preferences, the privacy terms accepted (the app then sets itself up). */
    @Before
    public void setUpApp() throws Exception {
        // As on a device, Retrofit answers on the main thread (it looks for the Dalvik VM; the retrofit2 entry in
        // @Config gives these tests a sandbox of their own, where Retrofit starts after this line)
        System.setProperty("java.vm.name", "Dalvik");
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
    }

    private BackendServer backend;

    private void startBackend(Path folder) throws Exception {
        backend = BackendServer.start(0, folder);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        System.setProperty("java.vm.name", VM);
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        if (backend != null) backend.close();
    }

    @Test
    public void signingUpForAFreeEventMarksMeSignedUp() throws Exception {
        startBackend(null);
        ExerciseDetailAct detail = openEvent();
        TextView button = detail.findViewById(R.id.tvBottomButton);
        waitFor(() -> button.getText().length() > 0);
        assertEquals(StringUtils.getString(R.string.ActivityHome_ActivityDetails_APPLYA), button.getText().toString());

        HomeBackend.tap(button);
        waitFor(() -> !button.isEnabled());

        assertEquals(StringUtils.getString(R.string.ActivityHome_ActivityDetails_APPLYB), button.getText().toString());
    }

    @Test
    public void anEndedEventShowsItsPrizesAndWinners() throws Exception {
        startBackend(Paths.get(getClass().getResource("/backend-h6-ended").toURI()));
        ExerciseDetailAct detail = openEvent();
        TextView button = detail.findViewById(R.id.tvBottomButton);
        waitFor(() -> button.getText().length() > 0);
        assertEquals(StringUtils.getString(R.string.ActivityHome_ActivityDetails_RESULT), button.getText().toString());

        HomeBackend.tap(button);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(ExercieseResultAct.class.getName(), opened.getComponent().getClassName());
        ExercieseResultAct results = Robolectric.buildActivity(ExercieseResultAct.class, opened).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = results.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);

        View tier = list.getChildAt(0);
        assertEquals("Carbon spinning rod", ((TextView) tier.findViewById(R.id.titleTv)).getText().toString());
        RecyclerView winners = tier.findViewById(R.id.recyclerView);
        assertEquals(1, winners.getAdapter().getItemCount());
        assertFalse(tier.findViewById(R.id.receiveTv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aWinnerOfAnEventWithoutSignUpSeesThatTheyWon() throws Exception {
        startBackend(Paths.get(getClass().getResource("/backend-event-won").toURI()));
        ExerciseDetailAct detail = openEvent();
        TextView button = detail.findViewById(R.id.tvBottomButton);
        waitFor(() -> button.getText().length() > 0);
        assertEquals(StringUtils.getString(R.string.ActivityHome_ActivityDetails_WINNED), button.getText().toString());
    }

    /** As the events list opens one: its number under ACTIVITY_NO. */
    private static ExerciseDetailAct openEvent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseDetailAct.class).putExtra("ACTIVITY_NO", 3001L);
        return Robolectric.buildActivity(ExerciseDetailAct.class, intent).setup().visible().windowFocusChanged(true).get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
