package com.selralix.abp.find.mainv3.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selralix.abp.find.FindBackend;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The discover page loads the find home from the back end: hot products in the grid, the hot question in the header; a refused answer ends the refresh and adds nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindMainV3FragmentTest {
    private FindBackend backend;

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static FindMainV3Fragment open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        FindMainV3Fragment fragment = new FindMainV3Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void discoverPageShowsHotProductsAndTheHotQuestion() throws Exception {
        backend = FindBackend.start();
        FindMainV3Fragment fragment = open();
        RecyclerView grid = fragment.requireView().findViewById(R.id.recyclerView);

        // The header plus the two hot products of discover@home.
        FindBackend.idleUntil(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(3, grid.getAdapter().getItemCount());

        View root = fragment.requireView();
        FindBackend.idleUntil(() -> FindBackend.texts(root).contains("Which bait for carp in winter?"));
        List<String> texts = FindBackend.texts(root);
        assertTrue(texts.toString(), texts.contains("Carbon rod 3.6m"));
        assertTrue(texts.toString(), texts.contains("Which bait for carp in winter?"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.llmall).getVisibility());
    }

    @Test
    public void aRefusedAnswerLeavesTheHeaderAloneAndStopsTheRefresh() throws Exception {
        Path data = folder.getRoot().toPath();
        Files.createDirectories(data.resolve("angler/v3"));
        Files.write(data.resolve("angler/v3/discover@home.json"), "{\"code\":7}".getBytes());
        backend = FindBackend.start(data);
        FindMainV3Fragment fragment = open();
        SmartRefreshLayout refresh = fragment.requireView().findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        FindBackend.idleUntil(() -> !refresh.isRefreshing());

        assertFalse(refresh.isRefreshing());
        RecyclerView grid = fragment.requireView().findViewById(R.id.recyclerView);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.llmall).getVisibility());
    }
}
