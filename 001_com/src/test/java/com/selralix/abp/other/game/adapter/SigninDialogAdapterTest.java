package com.selralix.abp.other.game.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.find.mainv3.bean.TaskListBean;
import com.selralix.abp.home.HomeBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sign-in week of the daily tasks: a new list of days handed to updata is the one the cells show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SigninDialogAdapterTest {

    /** Days whose gold prizes are the given amounts, as the back end lists them. */
    private static List<TaskListBean> days(int... gold) {
        List<TaskListBean> days = new ArrayList<>();
        for (int i = 0; i < gold.length; i++) {
            days.add(new Gson().fromJson("{\"requireCount\":" + (i + 1) + ",\"prizeList\":[{\"prizeType\":0,\"prizeNum\":" + gold[i] + "}]}",
                    TaskListBean.class));
        }
        return days;
    }

    private static String gold(RecyclerView week, int position) {
        return ((TextView) HomeBackend.row(week, position).findViewById(R.id.vouchersNum)).getText().toString();
    }

    @Test
    public void newDaysAreShown() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView week = new RecyclerView(host);
        week.setLayoutManager(new GridLayoutManager(host, 7));
        host.setContentView(week);
        SigninDialogAdapter adapter = new SigninDialogAdapter(days(5), -1);
        week.setAdapter(adapter);
        assertEquals("5", gold(week, 0));

        // signed in today: the week as it now stands, with its first day signed
        adapter.updata(days(10, 20), 0);

        assertEquals("10", gold(week, 0));
        assertEquals("20", gold(week, 1));
    }
}
