package com.selralix.abp.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.setting.act.AboutActivity;
import com.selralix.abp.my.setting.act.SettingAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.backend.BackendServer;

/** Settings -> about -> check for a new version (this build is version 1.0). */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckJobTest {

    private BackendServer backend;

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    private AboutActivity checkWith(Path folder) throws Exception {
        backend = MyJobs.start(folder);
        MyJobs.signIn();
        SettingAct settings = Robolectric.buildActivity(SettingAct.class).setup().windowFocusChanged(true).get();
        HomeBackend.tap(settings.findViewById(R.id.layAbout));
        Intent next = shadowOf(settings).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().visible().windowFocusChanged(true).get();
        assertEquals("v1.0", ((android.widget.TextView) about.findViewById(R.id.tvVersionInfo)).getText().toString());
        HomeBackend.tap(about.findViewById(R.id.layMyFeature));
        return about;
    }

    @Test
    public void aNewerVersionIsOfferedForUpdate() throws Exception {
        checkWith(null);
        MyJobs.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof com.fenvirio.dialog.TipsDialog);
    }

    @Test
    public void theLatestVersionIsSaidToBeLatest() throws Exception {
        AboutActivity about = checkWith(Paths.get(getClass().getResource("latest").toURI()));
        MyJobs.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(about.getString(R.string.public_General_LatestVersionTip), ShadowToast.getTextOfLatestToast());
    }
}
