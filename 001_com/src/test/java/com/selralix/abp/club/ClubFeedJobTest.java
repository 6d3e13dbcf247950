package com.selralix.abp.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.club.ui.ClubMainFragment;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The club feed (home tab): the "following" page lists what the followed anglers did, as the
 * back end reports it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClubFeedJobTest {
    private ChatStandIn standIn;

    @Before
    public void signIn() throws Exception {
        standIn = ChatStandIn.signIn();
    }

    @After
    public void stop() throws Exception {
        standIn.close();
    }

    @Test
    public void followingPageListsTheFollowedAnglersActions() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        ClubMainFragment club = new ClubMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, club).commitNow();
        View root = club.getView();
        ChatStandIn.waitFor(() -> {
            RecyclerView feed = root.findViewById(R.id.rvHome);
            return feed != null && feed.getAdapter() != null && !((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().isEmpty();
        });

        RecyclerView feed = root.findViewById(R.id.rvHome);
        String row = ((TextView) HomeBackend.row(feed, 0).findViewById(R.id.tvTitle)).getText().toString();
        assertTrue(row, row.contains("Reed") && row.contains("Marlin"));
        assertEquals(View.GONE, root.findViewById(R.id.nodataLay).getVisibility());
    }

}
