package com.selralix.abp.message.club.adapter;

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
import com.selralix.abp.news.main.bean.StoriesBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The recommended anglers under the club page's fans: a refreshed list is what the rows show and what a tap opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClubRightRecommendAdapterTest {

    @Before
    public void setUp() throws Exception {
        SharedDataJobsTest.restartPreferences();
    }

    private static StoriesBean.RecommendBean angler(long userno, String nickname) {
        StoriesBean.RecommendBean angler = new StoriesBean.RecommendBean();
        angler.setUserno(userno);
        angler.setNickname(nickname);
        return angler;
    }

    @Test
    public void refreshedRecommendationsAreShownAndOpenedByTheirRow() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        ClubRightRecommendAdapter adapter = new ClubRightRecommendAdapter(new ArrayList<>(Arrays.asList(angler(101, "Reed"))), host);
        // the page puts its fans above the recommendations as the one header row
        TextView fans = new TextView(host);
        fans.setText("Fans");
        adapter.addHeaderView(fans);
        list.setAdapter(adapter);
        assertEquals("Reed", ((TextView) HomeBackend.row(list, 1).findViewById(R.id.tvName)).getText().toString());

        adapter.upData(new ArrayList<>(Arrays.asList(angler(202, "Marlin"), angler(303, "Pike"))));

        assertEquals("Marlin", ((TextView) HomeBackend.row(list, 1).findViewById(R.id.tvName)).getText().toString());
        HomeBackend.tap(HomeBackend.row(list, 2).findViewById(R.id.allLay));
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(CenterAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("303", opened.getStringExtra("id"));
    }
}
