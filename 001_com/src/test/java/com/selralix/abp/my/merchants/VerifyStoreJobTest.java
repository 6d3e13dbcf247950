package com.selralix.abp.my.merchants;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.merchants.act.CreateStoreSussAct;
import com.selralix.abp.my.merchants.act.StoresAttestationAct;
import com.selralix.abp.my.merchants.model.StroreSussModel;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowActivity;

import stubs.backend.BackendServer;

/**
 * Verifying a store from the shop page: the store not yet submitted comes loaded with its owner's
 * ID picture, the licence is picked, and Submit sends both for review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VerifyStoreJobTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private BackendServer backend;
    private ActivityController<StoresAttestationAct> screen;

    @Before
    public void setUp() throws Exception {
        // a store waiting to be submitted (status 0)
        Path merchant = data.newFolder("angler", "v2").toPath().resolve("merchant@shopDetail.json");
        Files.write(merchant, ("{\"code\":0,\"data\":{\"shopno\":880003,\"name\":\"Pier Baits\",\"status\":0,"
                + "\"address\":\"3 Pier Lane\",\"mobilePrefix\":\"86\",\"mobile\":\"8613900000000\",\"idcardType\":1,"
                + "\"idcardImgs\":[\"http://img.example/shop/880003-id.jpg\"],\"licenseImgs\":[]}}").getBytes(StandardCharsets.UTF_8));
        backend = MyJobs.start(data.getRoot().toPath());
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
    public void theStoresPapersAreSentForReview() throws Exception {
        // what the shop page's "verify" hands on
        StroreSussModel.DataBean shop = new StroreSussModel.DataBean();
        shop.setShopno(880003L);
        shop.setName("Pier Baits");
        Bundle extras = new Bundle();
        extras.putSerializable("data", shop);
        screen = Robolectric.buildActivity(StoresAttestationAct.class, new Intent().putExtras(extras)).setup().visible().windowFocusChanged(true);
        StoresAttestationAct verify = screen.get();
        EditText name = verify.findViewById(R.id.create_store_name);
        MyJobs.waitUntil(() -> "Pier Baits".equals(name.getText().toString()));

        HomeBackend.tapRow(verify.findViewById(R.id.suppleGV), 0);
        ShadowActivity.IntentForResult picker = shadowOf(verify).getNextStartedActivityForResult();
        ArrayList<LocalMedia> licence = new ArrayList<>(List.of(new LocalMedia("https://img.example/licence-880003.jpg", 0, 1, "image/jpeg")));
        shadowOf(verify).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, licence));
        HomeBackend.tap(verify.findViewById(R.id.ivRight));

        MyJobs.waitUntil(verify::isFinishing);
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(CreateStoreSussAct.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        JSONObject sent = new JSONObject(backend.lastBody("angler/v2/merchant@applyShopAuthentication"));
        assertEquals(880003L, sent.getLong("shopno"));
        assertEquals("http://img.example/shop/880003-id.jpg", sent.getJSONArray("idcardImgs").getString(0));
        assertEquals("https://img.example/licence-880003.jpg", sent.getJSONArray("licenseImgs").getString(0));
        assertEquals(1, sent.getInt("idcardType"));
    }
}
