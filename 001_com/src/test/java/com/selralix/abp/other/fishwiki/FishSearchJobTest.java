package com.selralix.abp.other.fishwiki;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.SpeciesDb;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.act.NewFishSearchActivity;
import com.selralix.abp.other.fishwiki.adapter.NewSearchAdapter;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** Searching the encyclopedia by a word of a species' name finds that species in the local tables. */
@RunWith(RobolectricTestRunner.class)
public class FishSearchJobTest {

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
    public void aWordOfTheNameFindsTheSpecies() {
        SpeciesDb.reset();
        NewFishSearchActivity activity = Robolectric.buildActivity(NewFishSearchActivity.class).setup().visible().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText search = activity.findViewById(R.id.etSearch);
        search.setText("perch");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sosLin).getVisibility());
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();

        NewSearchAdapter found = (NewSearchAdapter) ((RecyclerView) activity.findViewById(R.id.lvSearchHistory)).getAdapter();
        assertEquals(1, found.getData().size());
        assertEquals(SpeciesDb.PERCH_NAME, found.getData().get(0).getFishName());
        assertEquals(View.GONE, activity.findViewById(R.id.noDataTv).getVisibility());
    }
}
