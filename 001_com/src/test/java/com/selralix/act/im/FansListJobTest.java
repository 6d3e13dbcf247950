package com.selralix.act.im;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import stubs.backend.BackendServer;

/** The fans list of the personal page. */
@RunWith(RobolectricTestRunner.class)
public class FansListJobTest {

    private BackendServer backend;

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    @Test
    public void aFanWithoutAProfileIsListedWithTheOthers() throws Exception {
        backend = MyJobs.start(Paths.get(getClass().getResource("fan-without-profile").toURI()));
        MyJobs.signIn();
        FansActivity screen = Robolectric.buildActivity(FansActivity.class).setup().windowFocusChanged(true).get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.follow_list)).getRefreshableView();
        MyJobs.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);
        TextView name = HomeBackend.row(list, list.getHeaderViewsCount() + 1).findViewById(R.id.follow_name);
        assertEquals("Carp King", name.getText().toString());
    }
}
