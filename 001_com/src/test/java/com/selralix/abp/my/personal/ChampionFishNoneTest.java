package com.selralix.abp.my.personal;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.personal.act.ChampionFishAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import stubs.backend.BackendServer;

/** My champion fish when the back end has none to give (its reply carries no data). */
@RunWith(RobolectricTestRunner.class)
public class ChampionFishNoneTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(Paths.get(getClass().getResource("/backend-champion-none").toURI()));
        MyJobs.publicData();
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    @Test
    public void noChampionFishShowsTheEmptyView() throws Exception {
        Intent intent = new Intent().putExtra("userno", 10001L).putExtra("BOOLEAN", true);
        ChampionFishAct champions = Robolectric.buildActivity(ChampionFishAct.class, intent).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = champions.findViewById(R.id.mRecyclerView);
        MyJobs.waitUntil(() -> list.getChildCount() == 1);

        assertNotNull(list.getChildAt(0).findViewById(R.id.noDataLay));
    }
}
