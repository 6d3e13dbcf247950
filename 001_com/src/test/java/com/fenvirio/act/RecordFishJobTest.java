package com.fenvirio.act;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.MePage;
import com.fenvirio.SpeciesDb;
import com.fenvirio.fragment.MeFragment;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.network.BackendUrl;

import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/**
 * The angler's fish records from the me page: each record the back end keeps is listed with the
 * species name from the species database and its length.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordFishJobTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        SharedDataJobsTest.restartPreferences();
        SpeciesDb.reset();
        // the angler's own record (the default data holds another angler's champion fish)
        backend = BackendServer.start(0, Paths.get(getClass().getResource("/backend-h1-records").toURI()));
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        System.setProperty(BackendUrl.CHAT_SETTING, backend.gateUrl());
    }

    @After
    public void stopBackend() throws Exception {
        MePage.close();
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
        SpeciesDb.reset();
        SharedDataJobsTest.restartPreferences();
    }

    @Test
    public void fishRecordsListTheSpeciesAndLength() throws Exception {
        MeFragment me = MePage.open();
        RecordFishActivity records = MePage.tap(me, R.id.llRecordFish, RecordFishActivity.class);

        RecyclerView list = records.findViewById(R.id.recyclerView);
        MePage.await(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        View record = list.getChildAt(0);
        assertEquals("European perch", ((TextView) record.findViewById(R.id.tvFishName)).getText().toString());
        assertEquals("32", ((TextView) record.findViewById(R.id.tvFishLength)).getText().toString());
        assertEquals(View.GONE, records.findViewById(R.id.llNoData).getVisibility());
    }
}
