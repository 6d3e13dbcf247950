package com.selralix.abp.my.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.login.act.AccountInfoAct;
import com.selralix.abp.my.login.act.LoginActV3;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import stubs.backend.BackendServer;

/** Register by phone: the number gets a code, the code signs the new angler up, and he goes on to complete his profile. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // the back end answers this number as a new account (isRegist 1)
        backend = MyJobs.start(Paths.get(getClass().getResource("newuser").toURI()));
        // the phone's SIM is Chinese, and the country table knows China
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("cn");
        MyJobs.publicData();
    }

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    @Test
    public void aNewNumberIsSignedUpAndGoesOnToCompleteItsProfile() throws Exception {
        LoginActV3 login = Robolectric.buildActivity(LoginActV3.class).setup().visible().windowFocusChanged(true).get();
        ((EditText) login.findViewById(R.id.etPhoneNumber)).setText("13800138000");
        HomeBackend.tap(login.findViewById(R.id.GetCode));
        MyJobs.waitUntil(() -> login.findViewById(R.id.tvRegister).isEnabled());

        ((EditText) login.findViewById(R.id.etNumber)).setText("123456");
        HomeBackend.tap(login.findViewById(R.id.tvRegister));
        MyJobs.waitUntil(() -> MyJobs.next(login) != null);

        assertEquals(AccountInfoAct.class.getName(), MyJobs.next(login));
        assertTrue(login.isFinishing());
        assertTrue(AppCache.getInstance().islogin());
        assertEquals(10002, MyPreferences.getMyInformationData().getUserno());
    }
}
