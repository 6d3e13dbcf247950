package com.selralix.abp.my.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.personal.act.SubscribeActV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/** My fans and the anglers I follow, opened from my page's fan count; a fan is followed back from the list. */
@RunWith(RobolectricTestRunner.class)
public class FansAndFollowsJobTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(null);
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    private static RecyclerView list(ViewPager pager, int page) {
        return pager.getChildAt(page).findViewById(R.id.rvSubUser);
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void fansAndFollowsAreListedAndAFanIsFollowedBack() throws Exception {
        CenterAct page = Robolectric.buildActivity(CenterAct.class, new Intent().putExtra("id", "10001")).setup().visible().windowFocusChanged(true).get();
        MyJobs.waitUntil(() -> ((ViewPager) page.findViewById(R.id.vpPersonal)).getAdapter() != null);
        HomeBackend.tap(page.findViewById(R.id.llCount3));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(SubscribeActV2.class.getName(), opened.getComponent().getClassName());

        SubscribeActV2 screen = Robolectric.buildActivity(SubscribeActV2.class, opened).setup().visible().windowFocusChanged(true).get();
        ViewPager pager = screen.findViewById(R.id.vpSubscribe);
        RecyclerView fans = list(pager, 0);
        RecyclerView follows = list(pager, 1);
        MyJobs.waitUntil(() -> fans.getChildCount() == 2 && follows.getChildCount() == 1);
        assertEquals("Carp King", name(fans, 0));
        assertEquals("Pike Lady", name(fans, 1));
        assertEquals("Pike Lady", name(follows, 0));

        TextView followBack = fans.getChildAt(0).findViewById(R.id.btSubscribe);
        assertEquals(View.VISIBLE, followBack.getVisibility());
        assertEquals(screen.getString(R.string.Mine_Focus_Concern), followBack.getText().toString());
        // the follow is told to every open screen (which then reload their lists from the back end)
        List<String> told = new ArrayList<>();
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getStringExtra("ACTION") + " " + intent.getLongExtra("USER_NO", -1));
            }
        }, new IntentFilter("SUBSCRIBE_OR_CANCEL"));
        HomeBackend.tap(followBack);
        MyJobs.waitUntil(() -> !told.isEmpty());
        assertEquals(List.of("ADD 30003"), told);
    }
}
