package com.selralix.abp.my.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selralix.R;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.personal.act.FishAnalysisAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** The analysis of my catches, as my page opens it: the species I caught, from the back end. */
@RunWith(RobolectricTestRunner.class)
public class CatchAnalysisJobTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(null);
        MyJobs.publicData();
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    @Test
    public void myCaughtSpeciesAreAnalysed() throws Exception {
        Intent intent = new Intent().putExtra("userno", "10001").putExtra("BOOLEAN", true).putExtra("title", "Angler");
        FishAnalysisAct analysis = Robolectric.buildActivity(FishAnalysisAct.class, intent).setup().visible().windowFocusChanged(true).get();
        ListView species = analysis.findViewById(R.id.ListSpecies);
        MyJobs.waitUntil(() -> species.getAdapter() != null);

        assertEquals(2, species.getAdapter().getCount());
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.llSpecies).getVisibility());
    }
}
