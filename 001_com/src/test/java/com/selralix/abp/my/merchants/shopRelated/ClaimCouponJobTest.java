package com.selralix.abp.my.merchants.shopRelated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.merchants.shopRelated.act.ShopInfoActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** A customer on a shop's page claims one of its coupons; the owner on the same page cannot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClaimCouponJobTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private BackendServer backend;
    private ActivityController<ShopInfoActivity> screen;

    @Before
    public void setUp() throws Exception {
        // angler 10001's shop, with one coupon on offer
        Files.write(data.newFolder("angler", "v2").toPath().resolve("merchant@shopDetail.json"),
                ("{\"code\":0,\"data\":{\"shopno\":880001,\"name\":\"Harbor Tackle\",\"type\":1,\"status\":1,\"applyUserno\":10001,\"imgs\":[\"http://img.example/shop/880001-1.jpg\"],"
                        + "\"coupons\":[{\"couponno\":7001,\"currency\":\"CNY\",\"minAmount\":\"99\",\"minusAmount\":\"10\","
                        + "\"categoryName\":[\"Lures\"],\"couponCount\":100,\"userMaxCounts\":1}],\"products\":[]}}")
                        .getBytes(StandardCharsets.UTF_8));
        backend = MyJobs.start(data.getRoot().toPath());
        SharedDataJobsTest.acceptPrivacy();
    }

    @After
    public void tearDown() throws Exception {
        // the shop page subscribes to the process-wide EventBus
        if (screen != null) screen.destroy();
        MyJobs.stop(backend);
    }

    @Test
    public void aCustomerClaimsTheShopsCoupon() throws Exception {
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10002,\"accessToken\":\"token-2\",\"nickname\":\"Wu\",\"hasc\":\"CN.GD\"}}");
        tapTheCoupon();
        String claimed = StringUtils.getString(R.string.MessagesHome_ChatPage_ReceiveSucNote);
        MyJobs.waitUntil(() -> claimed.equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(backend.lastBody("angler/v3/coupons@userGetCoupons"));
    }

    @Test
    public void theOwnerCannotClaimTheirOwnCoupon() throws Exception {
        MyJobs.signIn();
        tapTheCoupon();
        assertEquals(StringUtils.getString(R.string.MerchantApplication_Coupon_STORESA), ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastBody("angler/v3/coupons@userGetCoupons"));
    }

    /** Opens the shop page as the store list does and taps its coupon once the shop is in. */
    private void tapTheCoupon() throws Exception {
        screen = Robolectric.buildActivity(ShopInfoActivity.class, new Intent().putExtra("ShopNo", 880001L)).setup().visible().windowFocusChanged(true);
        RecyclerView list = screen.get().findViewById(R.id.RecyclerView);
        BaseQuickAdapter<?, ?> coupons = (BaseQuickAdapter<?, ?>) list.getAdapter();
        MyJobs.waitUntil(() -> coupons.getData().size() == 1);
        // the user taps the coupon's row
        HomeBackend.tapRecyclerRow(list, coupons.getHeaderLayoutCount());
    }
}
