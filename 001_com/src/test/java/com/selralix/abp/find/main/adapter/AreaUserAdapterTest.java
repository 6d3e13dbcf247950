package com.selralix.abp.find.main.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.find.main.model.AreaUserBean;
import com.selralix.abp.home.HomeBackend;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The anglers of an area: a new list handed to updata is the one the rows show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaUserAdapterTest {

    @Before
    public void setUp() throws Exception {
        SharedDataJobsTest.restartPreferences();
        // the rows show the avatars with Fresco, which the app starts once the terms are accepted
        SharedDataJobsTest.acceptPrivacy();
    }

    private static AreaUserBean.DataEntity angler(long userno, String nickname) {
        return new Gson().fromJson("{\"userno\":" + userno + ",\"nickname\":\"" + nickname + "\",\"poslocation\":\"wx4g0ec1\"}",
                AreaUserBean.DataEntity.class);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) HomeBackend.row(list, position).findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void updataShowsTheNewAnglers() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        AreaUserAdapter adapter = new AreaUserAdapter(new ArrayList<>(Arrays.asList(angler(101, "Reed"))));
        list.setAdapter(adapter);
        assertEquals("Reed", name(list, 0));

        adapter.updata(new ArrayList<>(Arrays.asList(angler(202, "Marlin"), angler(303, "Pike"))));

        assertEquals("Marlin", name(list, 0));
        assertEquals("Pike", name(list, 1));
    }
}
