package com.selralix.abp.news.addnotes.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.library.nearlist.model.NearAddressBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The places to pick from: a new list of places handed to updata is the one the rows show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SelectPlaceAdapter2Test {

    private static NearAddressBean place(String title) {
        NearAddressBean place = new NearAddressBean();
        place.setTitle(title);
        return place;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) HomeBackend.row(list, position).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void updatedPlacesAreShown() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        SelectPlaceAdapter2 adapter = new SelectPlaceAdapter2(new ArrayList<>(Arrays.asList(place("Old Pier"))));
        list.setAdapter(adapter);
        assertEquals("Old Pier", title(list, 0));

        adapter.updata(new ArrayList<>(Arrays.asList(place("North Lake"), place("Stone Weir"))));

        assertEquals("North Lake", title(list, 0));
        assertEquals("Stone Weir", title(list, 1));
    }
}
