package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvirio.event.UnitRefreshEvent;
import com.fenvirio.model.Units;
import com.fenvirio.utils.CatchesUnitsUtil;
import com.fenvirio.utils.UnitsUtil;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.setting.act.SettingGeneralAct;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/** Settings -> general -> units: a chosen unit is what the weather and catch screens show in. */
@RunWith(RobolectricTestRunner.class)
public class UnitsJobTest {

    private BackendServer backend;
    private final List<UnitRefreshEvent> refreshes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(null);
        MyJobs.signIn();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        ReflectionHelpers.setStaticField(UnitsUtil.class, "mUnitsInstance", null);
        MyJobs.stop(backend);
    }

    @Subscribe
    public void onUnitRefresh(UnitRefreshEvent event) {
        refreshes.add(event);
    }

    @Test
    public void aChosenTemperatureUnitIsShownOnceTheScreenCloses() {
        assertEquals("20", UnitsUtil.getTemperature(UnitsUtil.getUnitsInstance(), "20"));
        SettingGeneralAct general = Robolectric.buildActivity(SettingGeneralAct.class).setup().windowFocusChanged(true).get();
        HomeBackend.tap(general.findViewById(R.id.layUnit));
        Intent next = shadowOf(general).getNextStartedActivity();
        ActivityController<UnUnitSetActivity> units = Robolectric.buildActivity(UnUnitSetActivity.class, next).setup().windowFocusChanged(true);
        HomeBackend.tap(units.get().findViewById(R.id.tvTmp2));
        HomeBackend.tap(units.get().findViewById(R.id.tvTmp2));
        units.pause().stop().destroy();

        Units chosen = UnitsUtil.getUnitsInstance();
        assertEquals("68", UnitsUtil.getTemperature(chosen, "20"));
        assertEquals("℉", CatchesUnitsUtil.getTemperatureUnit(chosen));
        // one refresh for the visit, however many taps
        assertEquals(1, refreshes.size());
    }

    @Test
    public void aResetStaysWhenAnotherUnitIsChosenAfterIt() {
        ActivityController<UnUnitSetActivity> units = Robolectric.buildActivity(UnUnitSetActivity.class).setup().windowFocusChanged(true);
        HomeBackend.tap(units.get().findViewById(R.id.tvTmp2));
        HomeBackend.tap(units.get().findViewById(R.id.tvReset));
        HomeBackend.tap(units.get().findViewById(R.id.tvDistance2));
        units.pause().stop().destroy();

        assertEquals("20", UnitsUtil.getTemperature(UnitsUtil.getUnitsInstance(), "20"));
    }
}
