package com.selralix.abp.message.contact;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.contact.fragment.RequestFragment;
import com.selralix.db.imDB.helper.DBOfflineModHelper;
import com.selralix.db.imDB.model.OfflineMod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Contacts, requests page: an open friend request is accepted through the chat server and leaves
 * the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FriendRequestJobTest {
    private ChatStandIn standIn;

    @Before
    public void signIn() throws Exception {
        standIn = ChatStandIn.signIn();
        standIn.connect();
    }

    @After
    public void stop() throws Exception {
        standIn.close();
    }

    @Test
    public void acceptedRequestLeavesTheList() throws Exception {
        OfflineMod request = new OfflineMod();
        request.setType(1);
        request.setFlag(0);
        request.setFrom(10002L);
        request.setFromNickname("Reed");
        request.setReason("Saw your pike");
        request.setOwner(10001L);
        request.setTime(System.currentTimeMillis());
        DBOfflineModHelper.getInstance().saveOfflineMod(request);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        RequestFragment requests = new RequestFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, requests).commitNow();
        RecyclerView list = requests.getView().findViewById(R.id.recyclerView);
        View accept = HomeBackend.row(list, 0).findViewById(R.id.btAccept);
        assertEquals(1, list.getChildCount());
        HomeBackend.tap(accept);
        ChatStandIn.waitFor(() -> DBOfflineModHelper.getInstance().getOfflineModsFlag(1, 0).isEmpty());

        assertEquals(1, DBOfflineModHelper.getInstance().getOfflineModsFlag(1, 1).size());
        HomeBackend.idleUntil(() -> list.getChildCount() == 0);
        assertEquals(0, list.getChildCount());
    }

}
