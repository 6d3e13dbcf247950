package com.selralix.abp.my.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.main.fragment.FragmentPersonalCatches;
import com.selralix.abp.my.main.fragment.FragmentPersonalDynamicMy;
import com.selralix.abp.my.main.fragment.FragmentPersonalImages;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.util.StoriesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.List;

import stubs.backend.BackendServer;

/** A personal page (CenterAct, as the club lists open it): one's own with the posts tabs, another angler's to follow. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    private BackendServer backend;

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    private CenterAct open(String folder, String userno) throws Exception {
        backend = MyJobs.start(Paths.get(getClass().getResource(folder).toURI()));
        MyJobs.publicData();
        MyJobs.signIn();
        return Robolectric.buildActivity(CenterAct.class, new Intent().putExtra("id", userno)).setup().visible().windowFocusChanged(true).get();
    }

    /** The personal page's tab fragments, in the pager's order. */
    private static List<Fragment> tabPages(CenterAct page) {
        return page.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
    }

    private static int rows(Fragment tab) {
        View view = tab.getView();
        if (view == null) return -1;
        RecyclerView list = view.findViewById(R.id.rvPersonal);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void myPageShowsMeAndATabForEachKindOfPost() throws Exception {
        CenterAct page = open("me", "10001");
        ViewPager tabs = page.findViewById(R.id.vpPersonal);
        MyJobs.waitUntil(() -> tabs.getAdapter() != null);

        assertEquals("Angler", ((TextView) page.findViewById(R.id.tvNickname)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.llButtonsMyself).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.llButtonsOther).getVisibility());
        assertEquals("3", ((TextView) page.findViewById(R.id.tvCount3)).getText().toString());

        // moments first, then catches (type 3) and album (type 2), as the profile's story types say
        assertEquals(3, tabs.getAdapter().getCount());
        List<Fragment> pages = tabPages(page);
        assertTrue(pages.get(0) instanceof FragmentPersonalDynamicMy);
        assertTrue(pages.get(1) instanceof FragmentPersonalCatches);
        assertTrue(pages.get(2) instanceof FragmentPersonalImages);
        MyJobs.waitUntil(() -> rows(pages.get(0)) >= 2);
        tabs.setCurrentItem(1, false);
        MyJobs.waitUntil(() -> rows(pages.get(1)) >= 2);
    }

    @Test
    public void anotherAnglersPageCanBeFollowed() throws Exception {
        CenterAct page = open("other", "20002");
        TextView follow = page.findViewById(R.id.tvSubscribe);
        MyJobs.waitUntil(() -> "Sea Bream".contentEquals(((TextView) page.findViewById(R.id.tvNickname)).getText()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.llButtonsOther).getVisibility());
        assertEquals(page.getString(R.string.Mine_Focus_Concern), follow.getText().toString());
        // the angler's region (CN.ZJ), named from the shipped region table
        assertEquals("Zhejiang · China", ((TextView) page.findViewById(R.id.tvNation)).getText().toString());

        HomeBackend.tap(follow);
        MyJobs.waitUntil(() -> page.getString(R.string.Mine_Fans_AlreadyConcerned).contentEquals(follow.getText()));
        assertEquals("8", ((TextView) page.findViewById(R.id.tvCount3)).getText().toString());
    }

    /** A like given elsewhere while this page's posts have not arrived leaves the page standing. */
    @Test
    public void aLikeBeforeThePostsArriveLeavesThePageStanding() throws Exception {
        CenterAct page = open("other", "20002");
        ViewPager tabs = page.findViewById(R.id.vpPersonal);
        MyJobs.waitUntil(() -> tabs.getAdapter() != null);
        List<Fragment> pages = tabPages(page);
        // the angler's posts are refused, so the page's list never gets its adapter
        MyJobs.waitUntil(() -> pages.get(0).getView() != null && backend.lastBody("angler/v4/stories@storiesList") != null);
        assertEquals(-1, rows(pages.get(0)));

        // what the feed's like button does
        StoriesUtils.zanStories("1", 0, new ImageView(page), 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
    }
}
