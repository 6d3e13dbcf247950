package com.selralix.abp.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.network.HttpUtil;
import com.selralix.network.Url;
import com.selralix.preferences.MyPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/** The mall pages: the store's H5 product list for a shop, with the app's bridge for the page's requests, and a product's page. */
@RunWith(RobolectricTestRunner.class)
public class MallJobTest {

    /** A user past the startup screen: fresh preferences, the privacy terms accepted (the app then sets itself up). */
    @Before
    public void setUpApp() throws Exception {
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
    }

    @Test
    public void mallHomeShowsTheShopsProductsAndAnswersThePage() {
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\"}}");
        // as the daily tasks page opens it
        Bundle extras = new Bundle();
        extras.putInt("type", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallHomeAct.class).putExtras(extras);
        ActivityController<MallHomeAct> screen = Robolectric.buildActivity(MallHomeAct.class, intent).setup().visible().windowFocusChanged(true);
        MallHomeAct mall = screen.get();

        WebView page = mall.findViewById(R.id.weview);
        ShadowWebView web = shadowOf(page);
        assertEquals(Url.h5Detailed + "/#/all_products/1", web.getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        JavaSctiptMethods bridge = (JavaSctiptMethods) web.getJavascriptInterface("android");
        Map<?, ?> head = new Gson().fromJson(bridge.getMallHead(), Map.class);
        assertEquals(HttpUtil.getLoginHeader(), head.get("Authorization"));
        bridge.setCloseAct();
        assertTrue(mall.isFinishing());
        // the closed page leaves the event bus
        screen.destroy();
    }

    @Test
    public void aPrizesGoodsOpenOnTheirProductPage() {
        // as an event's results open a goods prize
        Bundle extras = new Bundle();
        extras.putInt("type", 0);
        extras.putLong("GOODSID", 5501L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallPublicWebAct.class).putExtras(extras);
        ActivityController<MallPublicWebAct> page = Robolectric.buildActivity(MallPublicWebAct.class, intent).setup().visible().windowFocusChanged(true);
        MallPublicWebAct goods = page.get();

        WebView web = goods.findViewById(R.id.weview);
        assertEquals(Url.h5Detailed + "/#/details/5501?returnFind=true", shadowOf(web).getLastLoadedUrl());
        page.destroy();
    }
}
