package com.fenvirio.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** The hourly bars of the fishing index (its detail and each fish card) show one bar for each score of the day set. */
@RunWith(RobolectricTestRunner.class)
public class HourlyBarsFollowTheScoresTest {

    @Test
    public void theBarsFollowEachNewDaysScores() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        YQV3DetailHourlyBarAdapter adapter = new YQV3DetailHourlyBarAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        adapter.setData(Arrays.asList(40, 55, 70), 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());

        // a day the index has no result for
        adapter.setData(Collections.emptyList(), 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aFishCardsBarsFollowTheScoresItIsBoundTo() {
        YQV3HourlyBarAdapter adapter = new YQV3HourlyBarAdapter();
        // the number of bars the card's list learns from the adapter
        int[] bars = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                bars[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                bars[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                bars[0] -= itemCount;
            }
        });

        adapter.setData(Arrays.asList(40, 55, 70), 1, false);
        assertEquals(3, bars[0]);

        // the card is bound again for a fish without scores
        adapter.setData(Collections.emptyList(), -1, false);
        assertEquals(0, bars[0]);
    }
}
