package com.selralix.abp.my.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.personal.act.MyCatchesListAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import stubs.backend.BackendServer;

/** My catches when a species I caught is not in the encyclopedia on the phone. */
@RunWith(RobolectricTestRunner.class)
public class MyCatchesUnknownSpeciesTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(Paths.get(getClass().getResource("/backend-catches-unknown").toURI()));
        MyJobs.publicData();
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    @Test
    public void anUnknownSpeciesScrolledIntoViewShowsNoOtherFishName() throws Exception {
        MyCatchesListAct catches = Robolectric.buildActivity(MyCatchesListAct.class, new Intent().putExtra("USER_NO", 10001L)).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = catches.findViewById(R.id.rvMyCatches);
        MyJobs.waitUntil(() -> list.getAdapter().getItemCount() == 13 && list.getChildCount() > 0);
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 100);
        }
        View last = list.getChildAt(list.getChildCount() - 1);

        assertEquals("55cm", ((TextView) last.findViewById(R.id.tvLength)).getText().toString());
        assertEquals("", ((TextView) last.findViewById(R.id.tvName)).getText().toString());
    }
}
