package com.selralix.abp.find.fishfield.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.FindBackend;
import com.selralix.abp.find.fishfield.model.FishFieldRankModel;
import com.selralix.abp.home.HomeBackend;
import com.selralix.network.HttpUtil;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A field's ranking: the species' ranked catches, and a tap opens the catch's record. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FishFieldRankAllActTest {
    private FindBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = FindBackend.start(Paths.get(getClass().getResource("/backend-rank-thirty").toURI()));
        FindBackend.shippedTables();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void showsTheRankedCatchesAndOpensARecord() throws Exception {
        Map<String, Object> query = new HashMap<>();
        query.put("placeId", "501");
        FishFieldRankModel rank = HttpUtil.getInstance().apiOther().fishingPlaceRank(query).execute().body();
        Bundle extras = new Bundle();
        extras.putSerializable("object", rank.getData().get(0));

        FishFieldRankAllAct activity = Robolectric.buildActivity(FishFieldRankAllAct.class, new Intent().putExtras(extras))
                .setup().visible().windowFocusChanged(true).get();
        RecyclerView list = activity.findViewById(R.id.rank_all_recycler);
        FindBackend.idleUntil(() -> FindBackend.texts(list).contains("Ann"));
        assertTrue(FindBackend.texts(list).toString(), FindBackend.texts(list).contains("Ann"));

        HomeBackend.tap(HomeBackend.row(list, 0).findViewById(R.id.rootRel));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordDetailsAct.class.getName(), next.getComponent().getClassName());
        FishFieldRankModel.DataBean.TopThreeBean record =
                (FishFieldRankModel.DataBean.TopThreeBean) next.getExtras().getSerializable("object");
        assertEquals("Ann", record.getNickname());

        // A row is taller than the screen: the second catch shows once the list is scrolled to it
        list.scrollToPosition(1);
        FindBackend.idleUntil(() -> FindBackend.texts(list).contains("Bo"));
        assertTrue(FindBackend.texts(list).toString(), FindBackend.texts(list).contains("Bo"));
    }

    @Test
    public void theFieldsFullRankingLoadsAfterItsTopThree() throws Exception {
        Map<String, Object> query = new HashMap<>();
        query.put("placeId", "501");
        FishFieldRankModel rank = HttpUtil.getInstance().apiOther().fishingPlaceRank(query).execute().body();
        // as the field's ranking page sends it from its "more" row
        Bundle extras = new Bundle();
        extras.putSerializable("object", rank.getData().get(0));
        extras.putString("placeId", "501");

        FishFieldRankAllAct activity = Robolectric.buildActivity(FishFieldRankAllAct.class, new Intent().putExtras(extras))
                .setup().visible().windowFocusChanged(true).get();
        RecyclerView list = activity.findViewById(R.id.rank_all_recycler);
        FindBackend.idleUntil(() -> FindBackend.texts(list).contains("Dee"));

        // the fourth catch shows, and the top three are listed once, not again ahead of the rest
        assertTrue(FindBackend.texts(list).toString(), FindBackend.texts(list).contains("Dee"));
        assertEquals(FindBackend.texts(list).toString(), 1, Collections.frequency(FindBackend.texts(list), "Ann"));
    }
}
