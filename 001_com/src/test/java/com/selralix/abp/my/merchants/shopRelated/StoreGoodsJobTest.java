package com.selralix.abp.my.merchants.shopRelated;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.merchants.shopRelated.act.ManagementGoodsH5Act;
import com.selralix.abp.my.merchants.shopRelated.act.ShopInfoActivity;
import com.selralix.abp.my.merchants.shopRelated.fragment.GoodsFragment;
import com.selralix.network.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;

/**
 * A store's goods: the shop page (as the owner's store list opens it) lists them under their
 * category, and the owner's "manage goods" opens the store's goods management page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreGoodsJobTest {
    private BackendServer backend;
    private ActivityController<ShopInfoActivity> screen;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(null);
        SharedDataJobsTest.acceptPrivacy();
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        // the screen subscribes to the process-wide EventBus
        if (screen != null) screen.destroy();
        MyJobs.stop(backend);
    }

    @Test
    public void theShopListsItsGoodsAndItsOwnerManagesThem() throws Exception {
        Intent shop = new Intent().putExtra("ShopNo", 880001L).putExtra("id", "10001");
        screen = Robolectric.buildActivity(ShopInfoActivity.class, shop).setup().visible().windowFocusChanged(true);
        ShopInfoActivity page = screen.get();
        MyJobs.waitUntil(() -> goodsList(page) != null && goodsList(page).getAdapter().getItemCount() == 2);
        // the category heading, then its goods
        RecyclerView goods = goodsList(page);
        assertEquals(2, goods.getAdapter().getItemCount());

        HomeBackend.tap(page.findViewById(R.id.tvCoupon));
        Intent manage = shadowOf(page).getNextStartedActivity();
        assertEquals(ManagementGoodsH5Act.class.getName(), manage.getComponent().getClassName());
        ManagementGoodsH5Act management = Robolectric.buildActivity(ManagementGoodsH5Act.class, manage).setup().windowFocusChanged(true).get();
        WebView web = management.findViewById(R.id.weview);
        assertEquals(Url.h5Detailed + Url.Management_Goods_URL + 880001, shadowOf(web).getLastLoadedUrl());
    }

    /** The goods tab's list of goods by category, once the shop's goods are in. */
    private static RecyclerView goodsList(ShopInfoActivity page) {
        for (Fragment shop : page.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : shop.getChildFragmentManager().getFragments()) {
                if (tab instanceof GoodsFragment) {
                    Fragment detail = tab.getChildFragmentManager().findFragmentById(R.id.lin_fragment);
                    return detail == null ? null : (RecyclerView) detail.getView();
                }
            }
        }
        return null;
    }
}
