package com.selralix.abp.my.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.fenvirio.MePage;
import com.fenvirio.dialog.HKVerifyDialog;
import com.fenvirio.fragment.MeFragment;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.personal.act.EditPersonalAct;
import com.selralix.abp.my.personal.act.MobileModifyAct;
import com.selralix.abp.my.personal.act.MobileModifyCode;
import com.selralix.db.publicDB.helper.DBCountryCodeHelper;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import stubs.backend.BackendServer;

/**
 * Linking a phone number to my account from my profile: the number gets a code (after the slider
 * captcha), and the code the back end sent links it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindPhoneJobTest {

    private BackendServer backend;

    private void start(String folder) throws Exception {
        backend = MyJobs.start(Paths.get(getClass().getResource(folder).toURI()));
        MyJobs.publicData();
        // the angler's country, as the login screen stored it
        MyPreferences.setCountry(DBCountryCodeHelper.getInstance().queryCountryByIddAndCode("CN").get(0));
    }

    @After
    public void tearDown() throws Exception {
        MePage.close();
        MyJobs.stop(backend);
    }

    @Test
    public void aPhoneNumberIsLinkedWithItsCode() throws Exception {
        start("bindphone");
        MeFragment me = MePage.open();
        EditPersonalAct edit = MePage.tap(me, R.id.clUserInfo, EditPersonalAct.class);
        // no phone linked yet: the phone row asks for one
        HomeBackend.tap(edit.findViewById(R.id.tvMobile));
        MobileModifyAct number = MePage.startNext(edit, MobileModifyAct.class);

        ((EditText) number.findViewById(R.id.phoneNumber)).setText("13800138000");
        assertTrue(number.findViewById(R.id.btnCommit).isEnabled());
        HomeBackend.tap(number.findViewById(R.id.btnCommit));
        HomeBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogOk));
        MyJobs.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof HKVerifyDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog captcha = ShadowDialog.getLatestDialog();
        SeekBar slider = captcha.findViewById(R.id.seekbar);
        slider.setProgress(12);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        MyJobs.waitUntil(() -> MyJobs.next(number) != null);

        MobileModifyCode code = MePage.startNext(number, MobileModifyCode.class);
        assertTrue(number.isFinishing());
        assertEquals("482915", ((EditText) code.findViewById(R.id.vcodePiv)).getText().toString());
        HomeBackend.tap(code.findViewById(R.id.regOrLoginTv));
        MyJobs.waitUntil(code::isFinishing);
    }

    @Test
    public void aRefusedCodeIsToldAndTheScreenStaysForAnother() throws Exception {
        start("bindphone-refused");
        MyJobs.signIn();
        // as the number screen opens it once the code is sent
        Intent sent = new Intent().putExtra("mobile", "8613800138000").putExtra("vcode", "482915")
                .putExtra("isRegister", false).putExtra("type", 1);
        MobileModifyCode code = MePage.start(Robolectric.buildActivity(MobileModifyCode.class, sent));
        HomeBackend.tap(code.findViewById(R.id.regOrLoginTv));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        MyJobs.waitUntil(() -> !loading.isShowing());

        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(code.isFinishing());
    }

    @Test
    public void aLinkAnsweredWithNoBodyIsToldAndTheScreenStays() throws Exception {
        start("bindphone-nobody");
        MyJobs.signIn();
        Intent sent = new Intent().putExtra("mobile", "8613800138000").putExtra("vcode", "482915")
                .putExtra("isRegister", false).putExtra("type", 1);
        MobileModifyCode code = MePage.start(Robolectric.buildActivity(MobileModifyCode.class, sent));
        HomeBackend.tap(code.findViewById(R.id.regOrLoginTv));
        Dialog loading = ShadowDialog.getLatestDialog();
        MyJobs.waitUntil(() -> !loading.isShowing());

        assertFalse(loading.isShowing());
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(code.isFinishing());
    }
}
