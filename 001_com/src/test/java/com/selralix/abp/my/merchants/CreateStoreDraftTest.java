package com.selralix.abp.my.merchants;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.merchants.act.CreateStore;
import com.selralix.abp.my.merchants.act.StoreType;
import com.selralix.abp.my.merchants.utils.BusinessHoursEvent;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.library.nearlist.AddressEvent;
import com.selralix.library.nearlist.model.Location;
import com.selralix.library.nearlist.model.NearAddressBean;

import java.util.ArrayList;
import java.util.List;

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

import stubs.backend.BackendServer;

/** A store being created is kept as a draft: a photo deleted from it stays deleted when the form is opened again and sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreateStoreDraftTest {
    private BackendServer backend;
    private ActivityController<CreateStore> screen;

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
    public void aPhotoDeletedInThePreviewIsNotSentFromTheDraft() throws Exception {
        screen = Robolectric.buildActivity(CreateStore.class, new Intent()).setup().visible().windowFocusChanged(true);
        CreateStore create = screen.get();
        ((EditText) create.findViewById(R.id.create_store_name)).setText("Harbor Tackle");
        // what the kind, hours, region and place pickers post
        EventBus.getDefault().post(new StoreType.StoreTypeEvent(0));
        ArrayList<ArrayList<String>> hours = new ArrayList<>();
        hours.add(new ArrayList<>(List.of("Monday-Friday", "09:00-18:00")));
        EventBus.getDefault().post(new BusinessHoursEvent(hours, new ArrayList<>(List.of("Mon-Fri 09:00-18:00"))));
        EventBus.getDefault().post(new AddressEvent(DBRegionHelper.getInstance().queryRerionByHasc("CN.GD")));
        NearAddressBean place = new NearAddressBean();
        place.setAddress("12 Harbour Road");
        place.setLocation(new Location(23.1, 113.3));
        EventBus.getDefault().post(place);
        ((EditText) create.findViewById(R.id.create_store_ll_jyfw)).setText("Lures, bait, repairs");
        ((EditText) create.findViewById(R.id.create_store_contact_name)).setText("Lin");
        ((EditText) create.findViewById(R.id.create_store_mobileEV)).setText("13800000000");
        pick(create, R.id.create_store_fengmian_graidview, "https://img.example/shop/cover.jpg");
        pick(create, R.id.create_store_huanjing_suppleGV, "https://img.example/shop/inside-1.jpg", "https://img.example/shop/inside-2.jpg");
        // what the photo preview posts when it closes after the first photo was deleted there
        ArrayList<LocalMedia> kept = new ArrayList<>();
        kept.add(new LocalMedia("https://img.example/shop/inside-2.jpg", 0, 1, "image/jpeg"));
        EventBus.getDefault().post(kept);
        // leaving and coming back to the kept draft
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(CreateStore.class, new Intent()).setup().visible().windowFocusChanged(true);
        CreateStore again = screen.get();

        HomeBackend.tap(again.findViewById(R.id.rightText));
        MyJobs.waitUntil(again::isFinishing);
        JSONObject sent = new JSONObject(backend.lastBody("angler/v2/merchant@applyShopV2"));
        assertEquals(1, sent.getJSONArray("imgs").length());
        assertEquals("https://img.example/shop/inside-2.jpg", sent.getJSONArray("imgs").getString(0));
    }

    /** Taps the grid and answers the picker with the pictures. */
    private static void pick(CreateStore create, int grid, String... urls) {
        HomeBackend.tapRow(create.findViewById(grid), 0);
        ShadowActivity.IntentForResult picker = shadowOf(create).getNextStartedActivityForResult();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String url : urls) {
            picked.add(new LocalMedia(url, 0, 1, "image/jpeg"));
        }
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }
}
