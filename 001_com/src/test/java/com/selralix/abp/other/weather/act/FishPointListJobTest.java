package com.selralix.abp.other.weather.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.com.ComCollectRequest;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.MyPreferences;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** My fishing points: the map page's points list shows the synced points and renames one through its Edit menu. */
@RunWith(RobolectricTestRunner.class)
public class FishPointListJobTest {
    private BackendServer backend;
    private ActivityController<HomeAct> screen;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        System.setProperty(BackendUrl.CHAT_SETTING, backend.gateUrl());
        SharedDataJobsTest.restartPreferences();
    }

    @After
    public void stopBackend() throws Exception {
        if (screen != null) screen.pause().stop().destroy();
        MyPreferences.putCollectSpots(null);
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
        SharedDataJobsTest.restartPreferences();
    }

    @Test
    public void pointsListShowsTheSyncedPointsAndRenamesOne() throws Exception {
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\"}}");
        ComCollectRequest.syncFishPoint();
        for (int i = 0; i < 500 && MyPreferences.getCollectSpots().isEmpty(); i++) idle();

        screen = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true);
        HomeAct home = screen.get();
        idle();
        HomeBackend.tap(home.findViewById(R.id.rlFind));
        idle();
        Fragment map = home.getSupportFragmentManager().findFragmentByTag("home_tab_1");
        HomeBackend.tap(pointsButton(map.getView()));
        Dialog points = ShadowDialog.getLatestDialog();
        RecyclerView list = points.findViewById(R.id.rvFishPointList);
        for (int i = 0; i < 500 && list.getChildCount() < 5; i++) idle();

        assertEquals(2 + 1 + 2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        String name = ((TextView) first.itemView.findViewById(R.id.tvName)).getText().toString();
        assertTrue(name, name.equals("Harbour") || name.equals("North jetty"));

        SwipeMenuLayout row = (SwipeMenuLayout) first.itemView;
        row.smoothOpenRightMenu();
        idle();
        ViewGroup rightMenu = (SwipeMenuView) row.getChildAt(row.getChildCount() - 1);
        HomeBackend.tap(rightMenu.getChildAt(0));
        idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.etName)).setText("Lighthouse");
        HomeBackend.tap(edit.findViewById(R.id.tvConfirm));
        idle();
        assertEquals("Lighthouse", ((TextView) HomeBackend.row(list, 0).findViewById(R.id.tvName)).getText().toString());
    }

    /** The map page's points button (the point card below it reuses the id on a RelativeLayout). */
    private static View pointsButton(View view) {
        if (view.getId() == R.id.llCollection && view instanceof LinearLayout) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = pointsButton(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
