package com.selralix.abp.news.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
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

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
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

    @Test
    public void aVideoWithoutThumbnailDoesNotShowThePreviousPicture() throws Exception {
        // the picture service, serving one red photo
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        HttpServer pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pictures.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, jpeg.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(jpeg.toByteArray());
            }
        });
        pictures.start();
        try {
            StoriesAdapterGrid adapter = showGrid();
            adapter.update(new ArrayList<>(Arrays.asList(new Gson().fromJson("{\"storiesid\":\"s-2\",\"type\":0,\"cover\":\"http://127.0.0.1:"
                    + pictures.getAddress().getPort() + "/s-2.jpg\"}", StoriesBean.class))));
            assertTrue(HomeBackend.idleUntil(this::showsRedPhoto));

            // a video story whose videos part did not come
            adapter.update(new ArrayList<>(Arrays.asList(new Gson().fromJson("{\"storiesid\":\"s-3\",\"type\":1}", StoriesBean.class))));
            HomeBackend.idleUntil(() -> !showsRedPhoto());

            assertFalse(showsRedPhoto());
        } finally {
            pictures.stop(0);
        }
    }

    /** Whether the first cell's picture is the red photo. */
    private boolean showsRedPhoto() {
        Drawable picture = ((ImageView) HomeBackend.row(grid, 0).findViewById(R.id.ivImage)).getDrawable();
        if (!(picture instanceof BitmapDrawable)) return false;
        int corner = ((BitmapDrawable) picture).getBitmap().getPixel(0, 0);
        return Color.red(corner) > 200 && Color.green(corner) < 60 && Color.blue(corner) < 60;
    }
}
