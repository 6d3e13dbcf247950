package com.selralix.abp.my.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvirio.MePage;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.personal.act.SearchFansUseersShopAct;
import com.selralix.abp.my.personal.act.SubscribeActV2;
import com.selralix.widget.SearchBarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import stubs.backend.BackendServer;

/** Searching my fans by name, from my fans list: the match opens the fan's page. */
@RunWith(RobolectricTestRunner.class)
public class SearchFansJobTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // the back end answers the query "carp" with the one fan of that name
        backend = MyJobs.start(Paths.get(getClass().getResource("fansearch").toURI()));
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        MePage.close();
        MyJobs.stop(backend);
    }

    @Test
    public void aFanFoundByNameOpensHisPage() throws Exception {
        // as my page's fan count opens it
        Intent fansOfMine = new Intent().putExtra("id", "10001").putExtra("isshop", 0);
        SubscribeActV2 fans = MePage.start(Robolectric.buildActivity(SubscribeActV2.class, fansOfMine));
        HomeBackend.tap(fans.findViewById(R.id.searchLay));
        SearchFansUseersShopAct search = MePage.startNext(fans, SearchFansUseersShopAct.class);

        ((SearchBarLayout) search.findViewById(R.id.searchBarlayout)).getEditor().setText(" carp ");
        ViewPager pages = search.findViewById(R.id.viewPager);
        RecyclerView found = pages.getChildAt(0).findViewById(R.id.recyclerView);
        MyJobs.waitUntil(() -> found.getChildCount() == 1);
        assertEquals("Carp King", ((TextView) found.getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        HomeBackend.tap(found.getChildAt(0).findViewById(R.id.rlSearch));
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(CenterAct.class.getName(), page.getComponent().getClassName());
        assertEquals("30003", page.getStringExtra("id"));
    }
}
