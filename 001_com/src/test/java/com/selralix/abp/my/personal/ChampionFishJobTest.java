package com.selralix.abp.my.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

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

import stubs.backend.BackendServer;

/** My champion fish: the biggest fish of each species I caught, from the back end. */
@RunWith(RobolectricTestRunner.class)
public class ChampionFishJobTest {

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
    public void myChampionFishAreListed() throws Exception {
        Intent intent = new Intent().putExtra("userno", 10001L).putExtra("BOOLEAN", true);
        ChampionFishAct champions = Robolectric.buildActivity(ChampionFishAct.class, intent).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = champions.findViewById(R.id.mRecyclerView);
        MyJobs.waitUntil(() -> list.getChildCount() >= 2 && list.getChildAt(0).findViewById(R.id.tvEname) != null);

        assertEquals("Lateolabrax japonicus", ((TextView) list.getChildAt(0).findViewById(R.id.tvEname)).getText().toString());
        assertEquals("Japanese sea bass", ((TextView) list.getChildAt(0).findViewById(R.id.tvFishName)).getText().toString());
        assertEquals("Acanthopagrus schlegelii", ((TextView) list.getChildAt(1).findViewById(R.id.tvEname)).getText().toString());
    }
}
