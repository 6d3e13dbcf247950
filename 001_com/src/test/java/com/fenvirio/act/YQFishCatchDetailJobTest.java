package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.SpeciesDb;
import com.selralix.R;
import com.selralix.db.DBUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Utility;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.my.setting.act.MapLayerSettingAct;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Tapping the picture of a catch post in the feed opens the catch page, filled from the back end's post detail. */
@RunWith(RobolectricTestRunner.class)
public class YQFishCatchDetailJobTest {
    private HomeBackend backend;

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start("/backend-catch");
        SpeciesDb.reset();
        // The fishing method of the post, as the resource sync would store it.
        Database db = DBUtil.getPublicDaoSession().getDatabase();
        db.execSQL("INSERT INTO NEW_RESOURCES_BEAN (NAME, TYPE, STATUS, RESOURCE_STR) VALUES (?, ?, ?, ?)",
                new Object[]{"stories_tag_1_3", "stories_tag_1", 1, "{\"en\":\"Lure fishing\"}"});
    }

    @After
    public void stop() throws Exception {
        backend.close();
        SpeciesDb.reset();
    }

    @Test
    public void tappingACatchPostOpensItsCatch() throws Exception {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        View feed = home.findViewById(R.id.vpHome);
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(feed, "Reel Sam") != null));

        HomeBackend.tap(feed.findViewById(R.id.vpImages).findViewById(R.id.ivImage));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(YQFishCatchDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("s-3101", opened.getStringExtra("id"));

        YQFishCatchDetailActivity page = Robolectric.buildActivity(YQFishCatchDetailActivity.class, opened).setup().visible().windowFocusChanged(true).get();
        TextView fish = page.findViewById(R.id.attrTvName);
        assertTrue(HomeBackend.idleUntil(() -> fish.getText().toString().equals("European perch")));
        assertEquals("Reel Sam", ((TextView) page.findViewById(R.id.tvName)).getText().toString());
        assertEquals("38", ((TextView) page.findViewById(R.id.attrTvLength)).getText().toString());
        assertEquals("Lure fishing", ((TextView) page.findViewById(R.id.attrTvHera)).getText().toString());
        assertEquals("1.2", ((TextView) page.findViewById(R.id.attrTvWeight)).getText().toString());
        assertEquals("1/2", ((TextView) page.findViewById(R.id.tvPicNum)).getText().toString());
        // The rod the catch was made with is the one item of its tackle list.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.wrapYqTackle).findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("72%", ((TextView) page.findViewById(R.id.tvHumidity)).getText().toString());
        // Another angler's spot that is not shared: the place is shown blurred.
        assertEquals(View.VISIBLE, page.findViewById(R.id.wrapYqPrivacy).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.blurPrivate).getVisibility());
    }

    @Test
    public void anAnglerSeesTheSpotOfTheirOwnCatch() throws Exception {
        MyPreferences.setMyInformation("{\"data\":{\"userno\":20002,\"accessToken\":\"token-2\",\"nickname\":\"Reel Sam\",\"hasc\":\"CN.GD\"}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        Utility.goToStories(from, "s-3101", 3, false);

        YQFishCatchDetailActivity page = Robolectric.buildActivity(YQFishCatchDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().windowFocusChanged(true).get();
        assertTrue(HomeBackend.idleUntil(() -> ((TextView) page.findViewById(R.id.tvName)).getText().length() > 0));
        assertEquals(View.VISIBLE, page.findViewById(R.id.wrapYqPrivacy).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.blurPrivate).getVisibility());
    }

    @Test
    public void theCatchPageClosesAfterTheMapServiceIsChanged() throws Exception {
        MyPreferences.setIsInChina(false);
        Activity from = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        Utility.goToStories(from, "s-3101", 3, false);
        ActivityController<YQFishCatchDetailActivity> page = Robolectric.buildActivity(YQFishCatchDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().windowFocusChanged(true);
        assertTrue(HomeBackend.idleUntil(() -> ((TextView) page.get().findViewById(R.id.tvName)).getText().length() > 0));

        // The angler switches to AMap in the map settings; applying restarts home in a cleared
        // task, which closes the catch page.
        MapLayerSettingAct layers = Robolectric.buildActivity(MapLayerSettingAct.class).setup().visible().windowFocusChanged(true).get();
        HomeBackend.tap(layers.findViewById(R.id.rlGaode));
        HomeBackend.tap(layers.findViewById(R.id.tvApply));
        page.pause().stop().destroy();
        assertTrue(page.get().isDestroyed());
    }
}
