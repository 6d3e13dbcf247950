package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.dialog.HKVerifyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * Log in by phone code: the code is asked for (slider captcha, then the SMS code request), the
 * back end's code fills the code field, and logging in stores the token and opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginByPhoneCodeJobTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, Paths.get(getClass().getResource("/backend-h2").toURI()));
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void phoneCodeFromTheBackEndLogsInAndOpensHome() throws Exception {
        LoginMobileActivity act = Robolectric.buildActivity(LoginMobileActivity.class).setup().windowFocusChanged(true).get();
        ((EditText) act.findViewById(R.id.etMobile)).setText("13800138000");
        HomeBackend.tap(act.findViewById(R.id.tvGetCode));

        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof HKVerifyDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog captcha = ShadowDialog.getLatestDialog();
        SeekBar slider = captcha.findViewById(R.id.seekbar);
        slider.setProgress(12);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);

        EditText code = act.findViewById(R.id.etCode);
        waitUntil(() -> "482915".equals(code.getText().toString()));

        HomeBackend.tap(act.findViewById(R.id.ivAgree));
        HomeBackend.tap(act.findViewById(R.id.tvRegister));
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            idle();
            next = shadowOf(act).getNextStartedActivity();
        }
        assertNotNull("no screen opened after logging in", next);
        assertEquals(HomeAct.class.getName(), next.getComponent().getClassName());
        assertEquals("local-token-10001", MyPreferences.getAccessToken());
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
