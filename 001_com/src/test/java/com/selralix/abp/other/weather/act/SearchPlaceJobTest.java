package com.selralix.abp.other.weather.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.weather.adapter.SearchAdapterNew;
import com.selralix.abp.other.weather.bean.SearchBeanNew;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** Search a place or port: the map page's search lists the places the map search finds for the words typed. */
@RunWith(RobolectricTestRunner.class)
public class SearchPlaceJobTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        System.clearProperty(BackendUrl.SETTING);
        backend.close();
    }

    @Test
    public void searchListsTheFoundPlaces() throws Exception {
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\"}}");
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.rlFind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View map = home.getSupportFragmentManager().findFragmentByTag("home_tab_1").getView();

        map.findViewById(R.id.ivSearch).performClick();
        ((EditText) map.findViewById(R.id.etSearchTop)).setText("harbour");
        map.findViewById(R.id.tvToSearch).performClick();
        // The search page's layout (the map page's) does not size its list yet, so the found places are read from its adapter.
        SearchAdapterNew results = (SearchAdapterNew) ((RecyclerView) map.findViewById(R.id.rvSearchTop)).getAdapter();
        for (int i = 0; i < 500 && results.getData().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, results.getData().size());
        SearchBeanNew first = results.getData().get(0);
        assertEquals("Dameisha Harbour", first.getName());
        assertEquals(22.5902, first.getLatitude(), 1e-6);
    }
}
