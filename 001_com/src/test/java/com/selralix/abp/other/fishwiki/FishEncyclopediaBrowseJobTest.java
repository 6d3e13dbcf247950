package com.selralix.abp.other.fishwiki;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenvirio.SpeciesDb;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.act.FishBaikeActivity;
import com.selralix.abp.other.fishwiki.fragment.FishTypeFrag;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/**
 * Browsing the fish encyclopedia: the home page shows the back end's counts and one tab per head
 * tab, and the first tab lists the orders of its water type with their families.
 */
@RunWith(RobolectricTestRunner.class)
public class FishEncyclopediaBrowseJobTest {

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
    public void ordersAndFamiliesOfTheFirstTabAreListed() throws Exception {
        SpeciesDb.reset();
        FishBaikeActivity activity = Robolectric.buildActivity(FishBaikeActivity.class).setup().visible().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        long end = System.currentTimeMillis() + 10000;
        while (pager.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.Encyclopedia_Homepage_AquaticOrganisms, "1532", "48210"),
                ((TextView) activity.findViewById(R.id.fishInfo)).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Fresh water", pager.getAdapter().getPageTitle(0));

        Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(FishTypeFrag.class, first.getClass());
        ViewGroup baikeRel = first.requireView().findViewById(R.id.baikeRel);
        ExpandableListView list = (ExpandableListView) baikeRel.getChildAt(0);
        ExpandableListAdapter families = list.getExpandableListAdapter();
        assertEquals(1, families.getGroupCount());
        TextView order = families.getGroupView(0, true, null, list).findViewById(android.R.id.text1);
        assertEquals(SpeciesDb.PERCH_ORDER, order.getText().toString());
        View familyRow = families.getChildView(0, 0, true, null, list);
        assertEquals(SpeciesDb.PERCH_FAMILY, ((TextView) familyRow.findViewById(R.id.fishsubjectname_tv)).getText().toString());
    }
}
