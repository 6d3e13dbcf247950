package com.selralix.abp.other.magazine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.magazine.act.MagazineDetailAct;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The magazine page that the club's actions and the find page's top posts open (other.magazine.act):
 * an area manager's menu, and a magazine that cannot be loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MagazineDetailJobTest {
    private HomeBackend backend;
    private ActivityController<MagazineDetailAct> page;

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start("/backend-magazine");
    }

    @After
    public void stop() throws Exception {
        // the page leaves the event bus
        if (page != null) page.destroy();
        backend.close();
    }

    @Test
    public void theAreaManagerOfThePostsRegionGetsTheManageMenu() throws Exception {
        // signed in as the manager of CN.GD, the region of magazine m-3001
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\",\"manageChannelArea\":\"CN.GD\"}}");
        open();
        TextView author = page.get().findViewById(R.id.titleUserName);
        assertTrue(HomeBackend.idleUntil(() -> "Editor Mei".equals(author.getText().toString())));

        HomeBackend.tap(page.get().findViewById(R.id.rightImage));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ActionSheetDialog && sheet.isShowing());
    }

    @Test
    public void aMagazineThatCannotBeLoadedShowsTheRetryState() throws Exception {
        // without data files the back end answers the magazine's detail with 404
        backend.close();
        backend = HomeBackend.start();
        open();
        View scroll = page.get().findViewById(R.id.scrollView);
        View retry = page.get().findViewById(R.id.retryLay);
        assertTrue(HomeBackend.idleUntil(() -> scroll.getVisibility() == View.GONE && retry.getVisibility() == View.VISIBLE));
        // the loading dialog no longer covers the retry
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MagazineDetailAct.class)
                .putExtra("storiesid", "m-3001").putExtra("type", "10");
        page = Robolectric.buildActivity(MagazineDetailAct.class, intent).setup().windowFocusChanged(true);
    }
}
