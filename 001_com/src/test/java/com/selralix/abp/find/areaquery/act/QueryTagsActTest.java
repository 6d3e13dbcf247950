package com.selralix.abp.find.areaquery.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.FindBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A species tag opens the tag's page: the related tags from the tag query. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QueryTagsActTest {
    private FindBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = FindBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    private RecyclerView open() throws Exception {
        Intent intent = new Intent().putExtra("name", "Carp").putExtra("fishlatin", "Cyprinus carpio");
        QueryTagsAct activity = Robolectric.buildActivity(QueryTagsAct.class, intent).setup().visible().windowFocusChanged(true).get();
        return activity.findViewById(R.id.mRecyclerView);
    }

    @Test
    public void showsTheRelatedTagsOfTheTag() throws Exception {
        RecyclerView list = open();
        FindBackend.idleUntil(() -> list.getAdapter() != null);
        assertNotNull(list.getAdapter());
        // Only the related-tags section: the answer has no hot posts.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
