package com.selralix.abp.find.mainv3.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.find.mainv3.bean.TaskListBean;
import com.selralix.abp.home.HomeBackend;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The daily tasks list: each prize of a task is shown with its own amount. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DailyTaskAdapterTest {

    @Test
    public void memberDaysShowTheirOwnCountBesideAGoldPrize() {
        // A task that gives 7 member days and 50 gold, as the back end lists it
        TaskListBean task = new Gson().fromJson("{\"title\":\"Share a catch\",\"description\":\"Share one post\",\"type\":19,"
                + "\"requireCount\":1,\"currentCount\":0,"
                + "\"prizeList\":[{\"prizeType\":4,\"prizeNum\":7},{\"prizeType\":0,\"prizeNum\":50}]}", TaskListBean.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        list.setAdapter(new DailyTaskAdapter(new ArrayList<>(Arrays.asList(task))));

        View row = HomeBackend.row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.llMembers).getVisibility());
        assertEquals("+7", ((TextView) row.findViewById(R.id.tvMembers)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.llGold).getVisibility());
        assertEquals("+50", ((TextView) row.findViewById(R.id.tvGold)).getText().toString());
    }
}
