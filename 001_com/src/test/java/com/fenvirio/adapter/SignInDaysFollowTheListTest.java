package com.fenvirio.adapter;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.abp.find.mainv3.bean.TaskListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The daily tasks' sign-in row tells its list of every day added or dropped when a new list of days is set. */
@RunWith(RobolectricTestRunner.class)
public class SignInDaysFollowTheListTest {

    @Test
    public void theRowFollowsEachNewListOfDays() {
        DBDailyTasksDateAdapter adapter = new DBDailyTasksDateAdapter();
        // the number of days the row's list learns from the adapter
        int[] shown = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                shown[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                shown[0] -= itemCount;
            }
        });

        adapter.setData(days(7));
        assertEquals(7, shown[0]);

        adapter.setData(days(3));
        assertEquals(3, shown[0]);
    }

    private static List<TaskListBean> days(int n) {
        TaskListBean[] days = new TaskListBean[n];
        for (int i = 0; i < n; i++) days[i] = new TaskListBean();
        return Arrays.asList(days);
    }
}
