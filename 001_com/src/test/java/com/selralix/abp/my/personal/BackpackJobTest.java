package com.selralix.abp.my.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.collection.act.MyCollectionAct;
import com.selralix.abp.my.personal.act.BackpackAct;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.personal.act.MyCouponAct;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** The backpack (my wallet) and what it opens: my coupons and my collections. */
@RunWith(RobolectricTestRunner.class)
public class BackpackJobTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(null);
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theBackpackCountsWhatIHave() throws Exception {
        BackpackAct backpack = Robolectric.buildActivity(BackpackAct.class, new Intent().putExtra("id", "10001")).setup().visible().windowFocusChanged(true).get();
        MyJobs.waitUntil(() -> "4".equals(text(backpack, R.id.tvStoreNum)));
        assertEquals("0", text(backpack, R.id.tvCollectionNum));

        HomeBackend.tap(backpack.findViewById(R.id.llCoupons));
        assertEquals(MyCouponAct.class.getName(), shadowOf(backpack).getNextStartedActivity().getComponent().getClassName());
        HomeBackend.tap(backpack.findViewById(R.id.llCollectionNum));
        assertEquals(MyCollectionAct.class.getName(), shadowOf(backpack).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCouponsAreListedAndAShopCouponOpensTheShop() throws Exception {
        MyCouponAct coupons = Robolectric.buildActivity(MyCouponAct.class).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = coupons.findViewById(R.id.mRecyclerView);
        MyJobs.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertEquals("Tackle Shop 10 off", ((TextView) HomeBackend.row(list, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Bait Bar 5 off", ((TextView) HomeBackend.row(list, 1).findViewById(R.id.tvName)).getText().toString());

        HomeBackend.tap(HomeBackend.row(list, 0));
        Intent shop = shadowOf(coupons).getNextStartedActivity();
        assertEquals(CenterAct.class.getName(), shop.getComponent().getClassName());
        assertEquals("40001", shop.getStringExtra("id"));
    }

    @Test
    public void myCollectionsListTheCollectedPosts() throws Exception {
        MyCollectionAct collections = Robolectric.buildActivity(MyCollectionAct.class).setup().visible().windowFocusChanged(true).get();
        RecyclerView posts = collections.findViewById(R.id.rvCollectionStories);
        MyJobs.waitUntil(() -> posts.getAdapter() != null && ((StoriesAdapterList) posts.getAdapter()).getData().size() == 2);
        List<StoriesBean> collected = ((StoriesAdapterList) posts.getAdapter()).getData();
        assertEquals("s-201", collected.get(0).getStoriesid());
        assertEquals("s-202", collected.get(1).getStoriesid());
        // posts, magazine articles and fish
        assertEquals(3, ((ViewPager) collections.findViewById(R.id.vpCollection)).getAdapter().getCount());
    }
}
