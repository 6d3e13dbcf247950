package com.selralix.abp.my.generalize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.generalize.act.GeneralizeCreateAct;
import com.selralix.abp.my.generalize.act.GeneralizeLinkAct;
import com.selralix.abp.my.generalize.act.GeneralizeSelectAct;
import com.selralix.abp.my.generalize.bean.CreateGeneralizeBean;
import com.selralix.abp.my.generalize.payment.PaymentMethodAct;
import com.selralix.util.StringUtils;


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
 * Promoting one of my posts: picked on the promote screen, it opens the create screen (details
 * and preview tabs), which, once a link is set, sends the order and hands it to the payment screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromotionCreateJobTest {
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

    @Test
    public void aPickedPostIsPromotedWithItsBudgetAndLink() throws Exception {
        ActivityController<GeneralizeSelectAct> selectScreen = Robolectric.buildActivity(GeneralizeSelectAct.class).setup().visible();
        selectScreen.windowFocusChanged(true);
        GeneralizeSelectAct select = selectScreen.get();
        RecyclerView posts = select.findViewById(R.id.rvStoriesList);
        MyJobs.waitUntil(() -> posts.getAdapter() != null && ((BaseQuickAdapter<?, ?>) posts.getAdapter()).getData().size() == 2);
        // the first post is picked; Next checks it passed review and opens the create screen
        HomeBackend.tap(select.ivRight);
        MyJobs.waitUntil(() -> MyJobs.next(select) != null);
        Intent started = shadowOf(select).getNextStartedActivity();
        assertEquals(GeneralizeCreateAct.class.getName(), started.getComponent().getClassName());

        ActivityController<GeneralizeCreateAct> createScreen = Robolectric.buildActivity(GeneralizeCreateAct.class, started).setup().visible();
        createScreen.windowFocusChanged(true);
        GeneralizeCreateAct create = createScreen.get();
        View tabs = create.findViewById(R.id.indicator);
        ViewPager pages = create.findViewById(R.id.vpGeneralizeCreate);
        String details = StringUtils.getString(R.string.Boat_BoatTitle_DetailsTitle);
        String preview = StringUtils.getString(com.luck.picture.lib.R.string.picture_preview);
        assertNotNull("no details tab", HomeBackend.findText(tabs, details));
        // the first budget offered, and what it reaches
        TextView cost = create.findViewById(R.id.tvGeneralizeCount);
        MyJobs.waitUntil(() -> cost.getText().toString().contains("1000-3000"));

        // the preview tab shows the post as it will be promoted, with its button's words
        HomeBackend.tap(HomeBackend.findText(tabs, preview));
        HomeBackend.drawFrames(create.getWindow().getDecorView());
        assertEquals(1, pages.getCurrentItem());
        assertNotNull("no post in the preview", HomeBackend.findText(pages, "Angler"));
        assertNotNull(HomeBackend.findText(pages, StringUtils.getString(R.string.Promote_Homepage_RecognizeDetails)));
        HomeBackend.tap(HomeBackend.findText(tabs, details));
        HomeBackend.drawFrames(create.getWindow().getDecorView());
        assertEquals(0, pages.getCurrentItem());

        // my own post needs a link: the link screen returns my page
        HomeBackend.tap(create.findViewById(R.id.tvSubscribeMore));
        Intent linkIntent = shadowOf(create).getNextStartedActivity();
        assertEquals(GeneralizeLinkAct.class.getName(), linkIntent.getComponent().getClassName());
        GeneralizeLinkAct link = Robolectric.buildActivity(GeneralizeLinkAct.class, linkIntent).setup().visible().get();
        RecyclerView links = link.findViewById(R.id.rvShops);
        HomeBackend.tapRecyclerRow(links, ((BaseQuickAdapter<?, ?>) links.getAdapter()).getHeaderLayoutCount());
        HomeBackend.tap(link.findViewById(R.id.ivRight));
        shadowOf(create).receiveResult(linkIntent, Activity.RESULT_OK, shadowOf(link).getResultIntent());

        HomeBackend.tap(create.findViewById(R.id.tvCreate));
        MyJobs.waitUntil(() -> MyJobs.next(create) != null);
        Intent payment = shadowOf(create).getNextStartedActivity();
        assertEquals(PaymentMethodAct.class.getName(), payment.getComponent().getClassName());
        assertEquals("ext-501", ((CreateGeneralizeBean) payment.getSerializableExtra("prodate")).getData().getId());

        JsonObject sent = JsonParser.parseString(backend.lastBody("angler/v3/storeisExtend@postExtend")).getAsJsonObject();
        assertEquals("s-301", sent.get("storiesid").getAsString());
        assertEquals(10001L, sent.get("extendUserno").getAsLong());
        assertEquals("Promote_Homepage_RecognizeDetails", sent.get("btnName").getAsString());
        assertEquals(30f, sent.get("money").getAsFloat(), 0f);
        assertEquals("CNY", sent.get("currency").getAsString());
        assertFalse("no audience was picked", sent.has("audienceId"));
        createScreen.pause().stop().destroy();
    }
}
