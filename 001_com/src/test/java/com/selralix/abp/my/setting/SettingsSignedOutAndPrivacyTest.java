package com.selralix.abp.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.setting.act.MinePrivateActivity;
import com.selralix.abp.my.setting.act.SettingAct;
import com.selralix.abp.my.setting.act.SettingGeneralAct;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** Settings as a signed-out user and the privacy toggles, as the user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSignedOutAndPrivacyTest {

    private BackendServer backend;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(null);
        SharedDataJobsTest.acceptPrivacy();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        MyJobs.stop(backend);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible().windowFocusChanged(true);
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void settingsOpenForASignedOutUser() {
        SettingAct settings = open(SettingAct.class, null);

        assertEquals(StringUtils.getString(R.string.RegisterLogin_Login_Title),
                ((TextView) settings.findViewById(R.id.loginStart)).getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.rlPhoneAccount).getVisibility());
    }

    @Test
    public void homeRecommendationsCanBeTurnedBackOn() {
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\","
                + "\"mySettings\":{\"privacy\":{\"friendCheck\":0,\"usernoSearch\":1,\"mobileSearch\":1,\"commendContacts\":1}}}}");
        SettingAct settings = open(SettingAct.class, null);
        HomeBackend.tap(settings.findViewById(R.id.layGeneral));
        SettingGeneralAct general = open(SettingGeneralAct.class, shadowOf(settings).getNextStartedActivity());
        HomeBackend.tap(general.findViewById(R.id.layPrivateProtectPolicy));
        MinePrivateActivity privacy = open(MinePrivateActivity.class, shadowOf(general).getNextStartedActivity());
        ToggleButton recommend = privacy.findViewById(R.id.tbHomeRecommend);

        HomeBackend.tap(recommend);
        assertTrue("the toggle no longer answers", recommend.isEnabled());
        HomeBackend.tap(recommend);

        assertTrue(recommend.isChecked());
        assertTrue(MyPreferences.getHomeRecommend());
    }
}
