package com.selralix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selralix.abp.my.MyJobs;
import com.selralix.model.FishingSpotInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The spot list passed from the map shows ten spots at a time, and a pull up adds the next ten. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FishSpotListPagingTest {

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void showsTenSpotsThenTheNextTenOnPullUp() throws Exception {
        ArrayList<FishingSpotInfo> spots = new ArrayList<FishingSpotInfo>();
        for (int i = 1; i <= 25; i++) {
            FishingSpotInfo spot = new FishingSpotInfo();
            spot.setId("s" + i);
            spot.setPointName("Spot " + i);
            spot.setLatitude(30 + i / 100.0);
            spot.setLongitude(120 + i / 100.0);
            spots.add(spot);
        }
        Intent intent = new Intent().putExtra("FishSpots", spots);
        FishSpotListActivity activity = Robolectric.buildActivity(FishSpotListActivity.class, intent).setup().windowFocusChanged(true).get();
        TextView title = activity.findViewById(R.id.title);
        PullToRefreshListView spotList = activity.findViewById(R.id.fishspot);
        ListView list = spotList.getRefreshableView();
        assertEquals("10/25", title.getText().toString());
        assertEquals(10, rows(list));

        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        @SuppressWarnings("unchecked")
        PullToRefreshBase.OnRefreshListener2<ListView> pull = (PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(spotList);
        pull.onPullUpToRefresh(spotList);
        MyJobs.waitUntil(() -> "20/25".equals(title.getText().toString()));
        assertEquals(20, rows(list));
    }
}
