package com.selralix.abp.my.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.login.act.NearbyFisherListActV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/** After completing the profile: the anglers nearby, all followed at once, then on to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class NearbyAnglersJobTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(null);
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    private static List<String> buttons(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) HomeBackend.row(list, i).findViewById(R.id.btSubscribe)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theAnglersNearbyAreAllFollowedAndHomeFollows() throws Exception {
        // as the profile screen opens it when done
        NearbyFisherListActV2 nearby = Robolectric.buildActivity(NearbyFisherListActV2.class).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = nearby.findViewById(R.id.rvFisher);
        MyJobs.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("Carp King", ((TextView) HomeBackend.row(list, 0).findViewById(R.id.tvName)).getText().toString());
        String follow = nearby.getString(R.string.Mine_Focus_Concern);
        String followed = nearby.getString(R.string.Mine_Fans_AlreadyConcerned);
        assertEquals(List.of(follow, followed, follow), buttons(list));

        HomeBackend.tap(nearby.findViewById(R.id.tvSubscribeAll));
        MyJobs.waitUntil(() -> List.of(followed, followed, followed).equals(buttons(list)));

        HomeBackend.tap(nearby.findViewById(R.id.tvNext));
        assertEquals(HomeAct.class.getName(), MyJobs.next(nearby));
        assertTrue(nearby.isFinishing());
    }
}
