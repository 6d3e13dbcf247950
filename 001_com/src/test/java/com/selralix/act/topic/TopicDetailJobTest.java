package com.selralix.act.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selralix.R;

import com.selralix.abp.home.HomeBackend;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.network.BackendUrl;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

/**
 * A topic opened from a list is loaded again from the back end and its text is shown; a course
 * stays open when the phone is turned.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailJobTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void topicIsLoadedAndShown() throws Exception {
        CommunityGambitInfo info = new CommunityGambitInfo();
        info.setId("t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailsActivity.class);
        intent.putExtra("communitydetails", info);
        intent.putExtra("flag", "content");
        CommunityDetailsActivity act = Robolectric.buildActivity(CommunityDetailsActivity.class, intent).setup().windowFocusChanged(true).get();

        String content = "Caught a sea bass at dawn off the breakwater";
        ListView list = ((PullToRefreshListView) act.findViewById(R.id.parent_list)).getRefreshableView();
        for (int i = 0; i < 200 && !content.equals(postText(list)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(content, postText(list));
    }

    @Test
    public void turningThePhoneOnACourseKeepsTheAppRunning() throws Exception {
        backend.close();
        backend = BackendServer.start(0, Paths.get(getClass().getResource("/backend-course").toURI()));
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        CommunityGambitInfo info = new CommunityGambitInfo();
        info.setId("c1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityCourseDetailActivity_.class);
        intent.putExtra("communitydetails", info);
        ActivityController<CommunityCourseDetailActivity_> course = Robolectric.buildActivity(CommunityCourseDetailActivity_.class, intent).setup().windowFocusChanged(true);
        ViewPager pages = course.get().findViewById(R.id.detailCourseVp);
        for (int i = 0; i < 200 && (pages.getAdapter() == null || pages.getAdapter().getCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, pages.getAdapter().getCount());

        course.recreate().windowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        assertFalse(course.get().isFinishing());
    }

    /** The text of the list's first row (the post itself), as the list shows it. */
    private static String postText(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.getCount() == 0) return null;
        View row = list.getFirstVisiblePosition() == 0 ? list.getChildAt(0) : null;
        if (!HomeBackend.shown(row)) return null;
        List<String> texts = texts(row);
        for (String t : texts) if (t.startsWith("Caught")) return t;
        return null;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && HomeBackend.shown(v)) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
