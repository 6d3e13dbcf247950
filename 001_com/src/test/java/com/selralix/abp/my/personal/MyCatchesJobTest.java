package com.selralix.abp.my.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.areaquery.act.QueryTagsAct;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.personal.act.MyCatchesListAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** My catches: each species I caught with its count and longest fish; a species opens its posts. */
@RunWith(RobolectricTestRunner.class)
public class MyCatchesJobTest {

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
    public void myCaughtSpeciesAreListedAndOpenTheirPosts() throws Exception {
        MyCatchesListAct catches = Robolectric.buildActivity(MyCatchesListAct.class, new Intent().putExtra("USER_NO", 10001L)).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = catches.findViewById(R.id.rvMyCatches);
        MyJobs.waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        View bass = list.getChildAt(0);
        assertEquals("Japanese sea bass", ((TextView) bass.findViewById(R.id.tvName)).getText().toString());
        assertEquals("7", ((TextView) bass.findViewById(R.id.tvCount)).getText().toString());
        assertEquals("62cm", ((TextView) bass.findViewById(R.id.tvLength)).getText().toString());

        HomeBackend.tap(bass.findViewById(R.id.vRight));
        Intent posts = shadowOf(catches).getNextStartedActivity();
        assertEquals(QueryTagsAct.class.getName(), posts.getComponent().getClassName());
        assertEquals("Lateolabrax japonicus", posts.getStringExtra("fishlatin"));
        assertEquals("10001", posts.getStringExtra("targetUserno"));
    }
}
