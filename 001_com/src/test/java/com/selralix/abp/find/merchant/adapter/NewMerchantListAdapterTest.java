package com.selralix.abp.find.merchant.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.find.merchant.model.OtherShop;
import com.selralix.abp.home.HomeBackend;
import com.selralix.preferences.MyPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shops list: a new list handed to setData is the one the rows show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewMerchantListAdapterTest {

    private static OtherShop shop(long shopno, String name) {
        return new Gson().fromJson("{\"shopno\":" + shopno + ",\"type\":1,\"name\":\"" + name + "\",\"address\":\"12 Quay Road\",\"score\":\"4.5\"}",
                OtherShop.class);
    }

    @Test
    public void setDataShowsTheNewShops() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        NewMerchantListAdapter adapter = new NewMerchantListAdapter(new ArrayList<>(Arrays.asList(shop(880001, "Harbor Tackle"))));
        list.setAdapter(adapter);
        assertEquals("Harbor Tackle", ((TextView) HomeBackend.row(list, 0).findViewById(R.id.tvName)).getText().toString());

        List<OtherShop> refreshed = new ArrayList<>(Arrays.asList(shop(880003, "Lakeside Bait"), shop(880004, "River Rods")));
        adapter.setData(refreshed);

        assertEquals(2, adapter.getData().size());
        assertEquals("Lakeside Bait", ((TextView) HomeBackend.row(list, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("River Rods", ((TextView) HomeBackend.row(list, 1).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void aShopWithoutLocationShowsNoDistance() throws Exception {
        SharedDataJobsTest.restartPreferences();
        MyPreferences.setMyLocation("wx4g0ec1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        OtherShop near = new Gson().fromJson("{\"shopno\":880001,\"type\":1,\"name\":\"Harbor Tackle\",\"location\":\"wx4g0ec9\"}", OtherShop.class);
        NewMerchantListAdapter adapter = new NewMerchantListAdapter(new ArrayList<>(Arrays.asList(near)));
        list.setAdapter(adapter);
        assertEquals("Harbor Tackle", ((TextView) HomeBackend.row(list, 0).findViewById(R.id.tvName)).getText().toString());
        assertTrue(((TextView) HomeBackend.row(list, 0).findViewById(R.id.tvDistance)).getText().toString().endsWith("m"));

        // a shop that has not given where it is
        adapter.setData(new ArrayList<>(Arrays.asList(shop(880003, "Lakeside Bait"))));

        assertEquals("Lakeside Bait", ((TextView) HomeBackend.row(list, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("", ((TextView) HomeBackend.row(list, 0).findViewById(R.id.tvDistance)).getText().toString());
    }
}
