package com.selralix.abp.club.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.personal.model.Fans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The fans list of the club page: a refreshed list is what the rows show and what a tap opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClubRightFansAdapterTest {

    @Before
    public void setUp() throws Exception {
        SharedDataJobsTest.restartPreferences();
        // the rows show the avatars with Fresco, which the app starts once the terms are accepted
        SharedDataJobsTest.acceptPrivacy();
    }

    private static Fans fan(long userno, String nickname) {
        Fans fan = new Fans();
        fan.setFromUserno(userno);
        fan.setNickname(nickname);
        fan.setCreatetime(System.currentTimeMillis());
        return fan;
    }

    @Test
    public void refreshedFansAreShownAndOpenedByTheirRow() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        List<Fans> first = new ArrayList<>(Arrays.asList(fan(101, "Reed")));
        ClubRightFansAdapter adapter = new ClubRightFansAdapter(first, host);
        list.setAdapter(adapter);
        assertEquals("Reed", ((TextView) HomeBackend.row(list, 0).findViewById(R.id.tvName)).getText().toString());

        // The page loads its fans again and hands the new list to the adapter
        adapter.upData(new ArrayList<>(Arrays.asList(fan(202, "Marlin"), fan(303, "Pike"))));

        assertEquals("Marlin", ((TextView) HomeBackend.row(list, 0).findViewById(R.id.tvName)).getText().toString());
        HomeBackend.tap(HomeBackend.row(list, 1).findViewById(R.id.ivHeader));
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(CenterAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("303", opened.getStringExtra("id"));
    }
}
