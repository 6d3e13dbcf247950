package com.selralix.abp.my.merchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.merchants.act.ApplyMerAct;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.library.nearlist.AddressEvent;
import com.selralix.library.nearlist.model.Location;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.util.StringUtils;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/**
 * Applying as a merchant, on the form the agreement page opens: type, ID and licence pictures,
 * place, region, names and mobile are filled, and Submit sends the application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ApplyMerchantJobTest {
    private BackendServer backend;
    private ActivityController<ApplyMerAct> screen;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(null);
        SharedDataJobsTest.acceptPrivacy();
        MyJobs.publicData();
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        // the screen subscribes to the process-wide EventBus
        if (screen != null) screen.destroy();
        MyJobs.stop(backend);
    }

    @Test
    public void theFilledFormIsSentAsTheApplication() throws Exception {
        screen = Robolectric.buildActivity(ApplyMerAct.class, new Intent()).setup().visible().windowFocusChanged(true);
        ApplyMerAct apply = screen.get();
        View submit = apply.findViewById(R.id.rightText);

        RecyclerView types = apply.findViewById(R.id.merTypeRv);
        HomeBackend.tap(HomeBackend.row(types, 0));
        // pictures already on the image host (their URLs are sent as they are)
        pick(apply, R.id.idcardGV, "https://img.example/id-front.jpg", "https://img.example/id-back.jpg");
        pick(apply, R.id.licenseGV, "https://img.example/licence.jpg");
        // what the place and region pickers post
        NearAddressBean place = new NearAddressBean();
        place.setAddress("12 Harbour Road");
        place.setLocation(new Location(23.1, 113.3));
        EventBus.getDefault().post(place);
        EventBus.getDefault().post(new AddressEvent(DBRegionHelper.getInstance().queryRerionByHasc("CN.GD")));
        ((EditText) apply.findViewById(R.id.fullNameEt)).setText("Harbor Tackle");
        ((EditText) apply.findViewById(R.id.addressEt)).setText("12 Harbour Road, Guangzhou");
        ((EditText) apply.findViewById(R.id.contactNameEv)).setText("Li Wei");
        assertFalse("the mobile is still missing", submit.isEnabled());
        ((EditText) apply.findViewById(R.id.mobileEV)).setText("13800000000");
        assertTrue(submit.isEnabled());

        HomeBackend.tap(submit);
        MyJobs.waitUntil(apply::isFinishing);
        assertEquals(StringUtils.getString(R.string.MerchantApplication_InfoFilling_ApplySucc), ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONObject(backend.lastBody("angler/v2/merchant@addMerchant"));
        assertEquals(1, sent.getInt("type"));
        assertEquals("Harbor Tackle", sent.getString("full_name"));
        assertEquals("86", sent.getString("mobilePrefix"));
        assertEquals("CN.GD", sent.getString("hasc"));
        assertEquals(2, sent.getJSONArray("idcard_imgs").length());
        assertEquals("https://img.example/licence.jpg", sent.getJSONArray("license_imgs").getString(0));
    }

    /** Taps the grid and answers the picker with the pictures. */
    private static void pick(ApplyMerAct apply, int grid, String... urls) {
        HomeBackend.tapRow(apply.findViewById(grid), 0);
        ShadowActivity.IntentForResult picker = shadowOf(apply).getNextStartedActivityForResult();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String url : urls) {
            picked.add(new LocalMedia(url, 0, 1, "image/jpeg"));
        }
        shadowOf(apply).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }
}
