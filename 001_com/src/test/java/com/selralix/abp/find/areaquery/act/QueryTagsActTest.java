package com.selralix.abp.find.areaquery.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.FindBackend;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A species tag opens the tag's page: the related tags from the tag query; a refused query leaves the page empty. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
public class QueryTagsActTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FindBackend backend;

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    private RecyclerView open() throws Exception {
        Intent intent = new Intent().putExtra("name", "Carp").putExtra("fishlatin", "Cyprinus carpio");
        QueryTagsAct activity = Robolectric.buildActivity(QueryTagsAct.class, intent).setup().visible().get();
        return activity.findViewById(R.id.mRecyclerView);
    }

    @Test
    public void showsTheRelatedTagsOfTheTag() throws Exception {
        backend = FindBackend.start();
        RecyclerView list = open();
        FindBackend.idleUntil(() -> list.getAdapter() != null);
        assertNotNull(list.getAdapter());
        // Only the related-tags section: the answer has no hot posts.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aRefusedQueryShowsTheErrorAndNoList() throws Exception {
        Path data = folder.getRoot().toPath();
        Files.createDirectories(data.resolve("angler/v2"));
        Files.write(data.resolve("angler/v2/stories@tagsQuery.json"), "{\"code\":3}".getBytes());
        backend = FindBackend.start(data);
        RecyclerView list = open();
        FindBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(list.getAdapter());
    }
}
