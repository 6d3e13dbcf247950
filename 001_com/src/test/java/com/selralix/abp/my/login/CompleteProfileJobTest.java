package com.selralix.abp.my.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.SharedDataJobsTest;
import com.fenvirio.SpeciesDb;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.account.act.AreaActivity;
import com.selralix.abp.my.account.act.CityListAct;
import com.selralix.abp.my.account.act.ProvinceListAct;
import com.selralix.abp.my.login.act.AccountInfoAct;
import com.selralix.abp.my.login.act.NearbyFisherListActV2;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** Completing the profile after sign-up: the nickname (and region) go to the back end, then nearby anglers. */
@RunWith(RobolectricTestRunner.class)
public class CompleteProfileJobTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(null);
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10002,\"accessToken\":\"token-10002\",\"nickname\":\"\",\"hasc\":\"CN.GD\"}}");
    }

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    /** As MainActivity opens it for a user whose name is not yet usable. */
    private AccountInfoAct open() {
        Intent intent = new Intent().putExtra("string", "").putExtra("isRegister", true);
        return Robolectric.buildActivity(AccountInfoAct.class, intent).setup().visible().windowFocusChanged(true).get();
    }

    @Test
    public void theNicknameIsSavedAndNearbyAnglersFollow() throws Exception {
        AccountInfoAct screen = open();
        ((EditText) screen.findViewById(R.id.etNickname)).setText("Reel Master");
        HomeBackend.tap(screen.findViewById(R.id.tvFinish));
        MyJobs.waitUntil(() -> MyJobs.next(screen) != null);

        assertEquals(NearbyFisherListActV2.class.getName(), MyJobs.next(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNicknameWithASpecialCharacterIsRefused() {
        AccountInfoAct screen = open();
        ((EditText) screen.findViewById(R.id.etNickname)).setText("Reel@Master");
        HomeBackend.tap(screen.findViewById(R.id.tvFinish));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(screen.getString(R.string.public_SysTip_SpecialCharacterTip), ShadowToast.getTextOfLatestToast());
        assertNull(MyJobs.next(screen));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theRegionIsPickedByCountryThenProvinceThenCity() throws Exception {
        SpeciesDb.reset();
        // the region rows show pictures with Fresco, which the app starts once the terms are accepted
        SharedDataJobsTest.acceptPrivacy();
        AccountInfoAct screen = open();
        // the country list, as the region row opens it while no country is known
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class).setup().visible().windowFocusChanged(true).get();
        ListView countries = area.findViewById(R.id.selectCountryCode);
        MyJobs.waitUntil(() -> HomeBackend.findText(countries, "China") != null);
        HomeBackend.tapRow(countries, countries.getPositionForView(HomeBackend.findText(countries, "China")));
        MyJobs.waitUntil(() -> MyJobs.next(screen) != null);

        Intent provinces = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProvinceListAct.class.getName(), provinces.getComponent().getClassName());
        ProvinceListAct province = Robolectric.buildActivity(ProvinceListAct.class, provinces).setup().visible().windowFocusChanged(true).get();
        RecyclerView provinceRows = province.findViewById(R.id.mRecyclerView);
        // the header row shows the region the angler has now (Guangdong too); the provinces follow it
        MyJobs.waitUntil(() -> provinceRows.getChildCount() > 1);
        View guangdong = HomeBackend.row(provinceRows, 1);
        assertNotNull(HomeBackend.findText(guangdong, "广东"));
        HomeBackend.tap(guangdong);

        Intent cities = shadowOf(province).getNextStartedActivity();
        assertEquals(CityListAct.class.getName(), cities.getComponent().getClassName());
        CityListAct city = Robolectric.buildActivity(CityListAct.class, cities).setup().visible().windowFocusChanged(true).get();
        MyJobs.waitUntil(() -> HomeBackend.findText(city.findViewById(R.id.mRecyclerView), "深圳") != null);
    }
}
