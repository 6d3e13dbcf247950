package com.selralix.abp.news.magazine.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The options of a vote being made: a new list handed to setData is the one the rows show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReleaseVoteAdapterTest {

    private static String option(RecyclerView list, int position) {
        return ((EditText) HomeBackend.row(list, position).findViewById(R.id.etTitle)).getText().toString();
    }

    @Test
    public void setDataShowsEveryNewOption() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        ReleaseVoteAdapter adapter = new ReleaseVoteAdapter(new ArrayList<>(Arrays.asList("", "")));
        // the vote screen puts its theme above the options as the one header row
        TextView theme = new TextView(host);
        theme.setText("Best perch bait");
        adapter.addHeaderView(theme);
        list.setAdapter(adapter);
        assertEquals("", option(list, 2));

        adapter.setData(new ArrayList<>(Arrays.asList("Worm", "Spinner", "Jig")));

        assertEquals("Worm", option(list, 1));
        assertEquals("Jig", option(list, 3));
    }
}
