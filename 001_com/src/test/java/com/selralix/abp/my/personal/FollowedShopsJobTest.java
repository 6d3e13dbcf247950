package com.selralix.abp.my.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.MePage;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.merchants.shopRelated.act.ShopInfoActivity;
import com.selralix.abp.my.personal.act.BackpackAct;
import com.selralix.abp.my.personal.act.FocusBusinessAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import stubs.backend.BackendServer;

/** The shops I follow, opened from my backpack; a shop opens its page. */
@RunWith(RobolectricTestRunner.class)
public class FollowedShopsJobTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(Paths.get(getClass().getResource("shops").toURI()));
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        MePage.close();
        MyJobs.stop(backend);
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void theShopsIFollowAreListedAndOpenTheirPages() throws Exception {
        BackpackAct backpack = MePage.start(Robolectric.buildActivity(BackpackAct.class, new Intent().putExtra("id", "10001")));
        HomeBackend.tap(backpack.findViewById(R.id.llStoreNum));
        FocusBusinessAct shops = MePage.startNext(backpack, FocusBusinessAct.class);
        RecyclerView list = shops.findViewById(R.id.rvSubShop);
        MyJobs.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Tackle Shop", name(list, 0));
        assertEquals("Bait Bar", name(list, 1));

        HomeBackend.tap(list.getChildAt(1).findViewById(R.id.tvName));
        Intent shop = shadowOf(shops).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(40002L, shop.getLongExtra("ShopNo", -1));
    }
}
