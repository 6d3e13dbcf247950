package com.selralix.abp.find.merchant.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.FindBackend;
import com.selralix.abp.find.merchant.view.scrolllayout.ScrollLayout;
import com.selralix.abp.home.HomeBackend;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The shops map's bottom sheet: a shop tapped in the list stays shown in detail once the sheet has opened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapFragmentUtilTest {
    private FindBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = FindBackend.start();
        // The angler stands in Hangzhou, where the map asks for the shops around
        MyPreferences.setMyLocation("wtmkq0000");
    }

    @After
    public void tearDown() throws Exception {
        // The map page is one instance kept in a static; the next test gets a fresh one, as a fresh app would
        ReflectionHelpers.setStaticField(MapFragment.class, "fragment", null);
        backend.close();
    }

    @Test
    public void aShopTappedInTheHalfOpenSheetStaysShownOnceTheSheetOpens() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().windowFocusChanged(true).get();
        MapFragment map = MapFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, map).commitNow();
        View root = map.getView();
        RecyclerView list = root.findViewById(R.id.mRecyclerView);
        FindBackend.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);

        // The angler drags the sheet half down: the list stays shown below the map
        ScrollLayout sheet = root.findViewById(R.id.scroll_down_layout);
        sheet.setToClosed();
        HomeBackend.drawFrames(host.getWindow().getDecorView());
        assertEquals(ScrollLayout.Status.CLOSED, sheet.getCurrentStatus());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layContent).getVisibility());

        // A tap on the first shop opens the sheet on its details
        String name = ((TextView) HomeBackend.row(list, 0).findViewById(R.id.tvName)).getText().toString();
        HomeBackend.tapRecyclerRow(list, 0);
        HomeBackend.drawFrames(host.getWindow().getDecorView());

        assertEquals(ScrollLayout.Status.OPENED, sheet.getCurrentStatus());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layDetails).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.layContent).getVisibility());
        assertEquals(name, ((TextView) root.findViewById(R.id.detailsName)).getText().toString());
    }

    @Test
    public void leavingBeforeTheShopsArriveKeepsTheAppRunning() throws Exception {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup().visible().windowFocusChanged(true);
        MapFragment map = MapFragment.getInstance();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, map).commitNow();
        // The map loads and asks for the shops around; the angler leaves before they arrive
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().destroy();

        // The shops' answer comes in after the page has gone, and is let go without a crash
        for (int i = 0; i < 50; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
