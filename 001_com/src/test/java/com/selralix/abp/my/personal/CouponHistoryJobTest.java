package com.selralix.abp.my.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.personal.act.MyCouponAct;
import com.selralix.abp.my.personal.act.MyHistoryCouponAct;
import com.selralix.abp.my.personal.adapter.MyCouponAdaoter;
import com.selralix.util.StringUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;

/**
 * My coupons (Me, backpack, coupons): once the last, short page is in, its footer opens the
 * coupon history, whose tabs (used, expired) each list the coupons the back end gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CouponHistoryJobTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private Path firstPage;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(data.getRoot().toPath());
        MyJobs.signIn();
        // A full first page of 20 coupons answers before the stand-in's own two.
        firstPage = data.getRoot().toPath().resolve("angler/v3/coupons@userCoupons.json");
        Files.createDirectories(firstPage.getParent());
        StringBuilder page = new StringBuilder("{\"code\":0,\"data\":[");
        for (int i = 1; i <= 20; i++) {
            page.append(i == 1 ? "" : ",").append("{\"userCouponno\":\"uc-").append(100 + i)
                    .append("\",\"userno\":40001,\"name\":\"Page coupon ").append(i)
                    .append("\",\"type\":3,\"onLine\":1,\"currency\":\"CNY\",\"minAmount\":0,\"minusAmount\":2,"
                            + "\"startUseTime\":1765000000000,\"endUseTime\":1767000000000}");
        }
        Files.write(firstPage, page.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    @Test
    public void theLastPagesFooterOpensTheHistoryAndItsTabsListCoupons() throws Exception {
        ActivityController<MyCouponAct> couponScreen = Robolectric.buildActivity(MyCouponAct.class).setup().visible();
        couponScreen.windowFocusChanged(true);
        MyCouponAct coupons = couponScreen.get();
        RecyclerView list = coupons.findViewById(R.id.mRecyclerView);
        MyJobs.waitUntil(() -> list.getAdapter() != null && ((MyCouponAdaoter) list.getAdapter()).getData().size() == 20);

        // The next page is the stand-in's own two coupons: the user scrolls to the end of the first
        // page, and the short page that loads ends the list with the history footer.
        Files.delete(firstPage);
        HomeBackend.row(list, 20);
        MyCouponAdaoter adapter = (MyCouponAdaoter) list.getAdapter();
        MyJobs.waitUntil(() -> adapter.getFooterLayoutCount() == 1);
        assertEquals(22, adapter.getData().size());
        View footer = HomeBackend.row(list, adapter.getHeaderLayoutCount() + 22);
        HomeBackend.tap(footer.findViewById(R.id.tvHistory));
        Intent started = shadowOf(coupons).getNextStartedActivity();
        assertEquals(MyHistoryCouponAct.class.getName(), started.getComponent().getClassName());

        ActivityController<MyHistoryCouponAct> historyScreen = Robolectric.buildActivity(MyHistoryCouponAct.class, started).setup().visible();
        historyScreen.windowFocusChanged(true);
        MyHistoryCouponAct history = historyScreen.get();
        View tabs = history.findViewById(R.id.indicator);
        ViewPager pages = history.findViewById(R.id.viewPager);
        assertNotNull("no used tab", HomeBackend.findText(tabs, StringUtils.getString(R.string.Promote_Homepage_USED)));
        // the first tab's coupons load once the screen is up
        MyJobs.waitUntil(() -> HomeBackend.findText(pages, "Bait Bar 5 off") != null);
        RecyclerView used = listOf(HomeBackend.findText(pages, "Tackle Shop 10 off"));

        // the expired tab, tapped, loads its own list
        HomeBackend.tap(HomeBackend.findText(tabs, StringUtils.getString(R.string.MeProfile_VIP_Expired)));
        // the page turns over the frames the screen draws
        HomeBackend.drawFrames(history.getWindow().getDecorView());
        MyJobs.waitUntil(() -> pages.getCurrentItem() == 1 && HomeBackend.findText(pages, "Tackle Shop 10 off") != null
                && listOf(HomeBackend.findText(pages, "Tackle Shop 10 off")) != used);
        historyScreen.pause().stop().destroy();
        couponScreen.pause().stop().destroy();
    }

    /** The list a shown row's text lies in. */
    private static RecyclerView listOf(View text) {
        View view = text;
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return (RecyclerView) view;
    }
}
