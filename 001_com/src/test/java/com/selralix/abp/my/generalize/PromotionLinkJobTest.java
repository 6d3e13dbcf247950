package com.selralix.abp.my.generalize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.generalize.act.GeneralizeLinkAct;
import com.selralix.abp.my.generalize.bean.LinkBean;
import com.selralix.preferences.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Promoting a post: the link picked for it is the user's page or one of the user's shops. */
@RunWith(RobolectricTestRunner.class)
public class PromotionLinkJobTest {
    @Test
    public void pickingAShopLinksThePromotionToThatShop() {
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\","
                + "\"merchantInfo\":{\"shops\":[{\"shopno\":880001,\"name\":\"Harbor Tackle\"}]}}}");
        GeneralizeLinkAct act = Robolectric.buildActivity(GeneralizeLinkAct.class).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = act.findViewById(R.id.rvShops);
        shadowOf(Looper.getMainLooper()).idle();
        BaseQuickAdapter<?, ?> links = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Row 0 is the user's own page, row 1 the shop.
        assertEquals(2, links.getData().size());
        // the user taps the shop's row
        HomeBackend.tapRecyclerRow(list, links.getHeaderLayoutCount() + 1);
        HomeBackend.tap(act.findViewById(R.id.ivRight));

        ShadowActivity shadow = shadowOf(act);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        LinkBean link = (LinkBean) result.getSerializableExtra("object");
        assertEquals(1, link.getType());
        assertEquals(880001L, link.getNumber());
    }
}
