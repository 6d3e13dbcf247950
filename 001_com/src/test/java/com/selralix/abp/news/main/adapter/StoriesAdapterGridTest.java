package com.selralix.abp.news.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.find.areaquery.model.TagsQueryBean;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.news.magazine.act.MagazineDetailAct;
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

/** The grid of stories: new stories handed to either update are the ones the cells show and open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoriesAdapterGridTest {

    private static String story(String storiesid, int viewCount) {
        return "{\"storiesid\":\"" + storiesid + "\",\"type\":0,\"viewCount\":" + viewCount + "}";
    }

    private FragmentActivity host;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        SharedDataJobsTest.restartPreferences();
        // the cells show the pictures with Fresco, which the app starts once the terms are accepted
        SharedDataJobsTest.acceptPrivacy();
    }

    /** A grid of three columns showing one story, with its view counts shown. */
    private StoriesAdapterGrid showGrid() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        grid = new RecyclerView(host);
        grid.setLayoutManager(new GridLayoutManager(host, 3));
        host.setContentView(grid);
        StoriesAdapterGrid adapter = new StoriesAdapterGrid(new ArrayList<>(Arrays.asList(new Gson().fromJson(story("s-1", 11), StoriesBean.class))));
        adapter.setShowCount(true);
        grid.setAdapter(adapter);
        assertEquals("11", count(0));
        return adapter;
    }

    private String count(int position) {
        return ((TextView) HomeBackend.row(grid, position).findViewById(R.id.tvCount)).getText().toString();
    }

    /** The second cell shows the story s-3, seen 33 times, and a tap on it opens that story. */
    private void secondCellOpensS3() {
        assertEquals("22", count(0));
        assertEquals("33", count(1));
        HomeBackend.tapRecyclerRow(grid, 1);
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MagazineDetailAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("s-3", opened.getStringExtra("storiesid"));
    }

    @Test
    public void newStoriesAreShownAndOpened() {
        StoriesAdapterGrid adapter = showGrid();
        adapter.update(new ArrayList<>(Arrays.asList(new Gson().fromJson("[" + story("s-2", 22) + "," + story("s-3", 33) + "]", StoriesBean[].class))));
        secondCellOpensS3();
    }

    @Test
    public void storiesOfATagQueryAreShownAndOpened() {
        StoriesAdapterGrid adapter = showGrid();
        adapter.update(new Gson().fromJson("{\"count\":2,\"stories\":[" + story("s-2", 22) + "," + story("s-3", 33) + "]}", TagsQueryBean.DataEntity.class));
        secondCellOpensS3();
    }
}
