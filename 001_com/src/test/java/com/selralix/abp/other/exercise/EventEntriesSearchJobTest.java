package com.selralix.abp.other.exercise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.exercise.act.ExercieseSearchAct;
import com.selralix.abp.other.exercise.act.ExerciseDetailAct;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

import stubs.backend.BackendServer;

/** A vote event's page: its search finds the entries by what is typed. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class EventEntriesSearchJobTest {

    private static final String VM = System.getProperty("java.vm.name");
    private BackendServer backend;

    /** A user past the startup screen: fresh preferences, the privacy terms accepted (the app then sets itself up). */
    @Before
    public void setUp() throws Exception {
        // Retrofit answers on the main thread, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
        // the entries the search answers
        backend = BackendServer.start(0, Paths.get(getClass().getResource("/backend-event-search").toURI()));
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty("java.vm.name", VM);
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void searchingAVoteEventFindsItsEntries() throws Exception {
        // as the events list opens one
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseDetailAct.class).putExtra("ACTIVITY_NO", 3001L);
        ExerciseDetailAct detail = Robolectric.buildActivity(ExerciseDetailAct.class, intent).setup().visible().windowFocusChanged(true).get();
        HomeBackend.idleUntil(() -> detail.findViewById(R.id.llSearch) != null);

        HomeBackend.tap(detail.findViewById(R.id.llSearch));
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(ExercieseSearchAct.class.getName(), opened.getComponent().getClassName());
        assertEquals(3001L, opened.getLongExtra("ACTIVITY_NO", 0));

        ExercieseSearchAct search = Robolectric.buildActivity(ExercieseSearchAct.class, opened).setup().visible().windowFocusChanged(true).get();
        EditText field = search.findViewById(R.id.etSearch);
        field.setText("Sam");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        HomeBackend.idleUntil(() -> found.getChildCount() > 0 && found.getChildAt(0).findViewById(R.id.tvName) != null);
        assertEquals("Reel Sam", ((TextView) found.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }
}
