package com.selralix.abp.find.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.SharedDataJobsTest;
import com.selralix.abp.find.FindBackend;
import com.selralix.abp.find.merchant.act.MerchantMainAct;
import com.selralix.abp.find.merchant.fragment.ListFragment;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.merchants.shopRelated.act.ShopInfoActivity;
import com.selralix.preferences.MyPreferences;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The shops of an area, as the area page opens them: listed nearest first, and a tap opens the shop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MerchantListJobTest {
    private FindBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = FindBackend.start();
        SharedDataJobsTest.restartPreferences();
        // The angler stands in Hangzhou, next to Lakeside Bait; Harbor Tackle is in Shanghai
        MyPreferences.setMyLocation("wtmkq0000");
    }

    @After
    public void tearDown() throws Exception {
        // The list page is one instance kept in a static; the next test gets a fresh one, as a fresh app would
        ReflectionHelpers.setStaticField(ListFragment.class, "fragment", null);
        backend.close();
    }

    @Test
    public void listsTheAreasShopsNearestFirst() throws Exception {
        MerchantMainAct activity = Robolectric.buildActivity(MerchantMainAct.class, new Intent().putExtra("id", "CN.ZJ.HZ"))
                .setup().visible().windowFocusChanged(true).get();
        RecyclerView list = ListFragment.getInstance().getView().findViewById(com.selralix.R.id.mRecyclerView);
        FindBackend.idleUntil(() -> list.getChildCount() > 0);
        // The back end answers Harbor Tackle first; the nearer Lakeside Bait heads the list
        List<String> first = FindBackend.texts(list.getChildAt(0));
        assertTrue(first.toString(), first.contains("Lakeside Bait"));

        HomeBackend.tap(list.getChildAt(0));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(880003L, next.getLongExtra("ShopNo", 0));
    }
}
