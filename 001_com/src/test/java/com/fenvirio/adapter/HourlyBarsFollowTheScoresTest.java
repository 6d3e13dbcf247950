package com.fenvirio.adapter;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The hourly bars of the fishing index detail tell their list of every bar added or dropped when the scores are set. */
@RunWith(RobolectricTestRunner.class)
public class HourlyBarsFollowTheScoresTest {

    /** Keeps the row count as a list learns it from the adapter's notifications. */
    private static final class Rows extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.Adapter<?> adapter;
        int count;

        Rows(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            count = adapter.getItemCount();
        }

        @Override
        public void onChanged() {
            count = adapter.getItemCount();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            count += itemCount;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            count -= itemCount;
        }
    }

    @Test
    public void theBarsFollowEachNewDaysScores() {
        YQV3DetailHourlyBarAdapter adapter = new YQV3DetailHourlyBarAdapter();
        Rows rows = new Rows(adapter);
        adapter.registerAdapterDataObserver(rows);

        adapter.setData(Arrays.asList(40, 55, 70), 1);
        assertEquals(3, adapter.getItemCount());
        assertEquals(3, rows.count);

        // a day the index has no result for
        adapter.setData(Collections.emptyList(), 1);
        assertEquals(0, adapter.getItemCount());
        assertEquals(0, rows.count);
    }
}
