package com.selralix.abp.message.contact;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.contact.act.ContactMainAct;
import com.selralix.abp.message.main.fragment.MessageMainFragment;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.model.FriendInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;

/**
 * Contacts: the friend list the chat server sends on connecting is stored; the message page's
 * contacts entry lists those friends by name, and tapping one opens the chat with them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FriendsListJobTest {
    private ChatStandIn standIn;

    @Before
    public void signIn() throws Exception {
        standIn = ChatStandIn.signIn(Paths.get(getClass().getResource("/backend-h3").toURI()));
        standIn.connect();
    }

    @After
    public void stop() throws Exception {
        standIn.close();
    }

    @Test
    public void friendsFromTheServerAreListedAndOpenTheirChat() throws Exception {
        ChatStandIn.waitFor(() -> DBFriendInfoHelper.getInstance().getUserFriendInfos().size() == 2);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        MessageMainFragment page = new MessageMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView messages = page.getView().findViewById(R.id.msgRecyclerView);
        HomeBackend.tap(HomeBackend.row(messages, 0).findViewById(R.id.msgAddressBook));
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ContactMainAct.class.getName(), next.getComponent().getClassName());

        ContactMainAct contacts = Robolectric.buildActivity(ContactMainAct.class, next).setup().windowFocusChanged(true).get();
        ListView friends = contacts.findViewById(R.id.lvContact);
        assertEquals(2, friends.getAdapter().getCount());
        assertEquals("Marlin", name(friends, 0));
        assertEquals("Reed", name(friends, 1));

        HomeBackend.tapRow(friends, 1);
        Intent opened = Shadows.shadowOf(contacts).getNextStartedActivity();
        assertEquals(ChatAct.class.getName(), opened.getComponent().getClassName());
        assertEquals(10002L, ((FriendInfo) opened.getSerializableExtra("object")).getUserno());
    }

    private static String name(ListView list, int position) {
        View row = HomeBackend.row(list, position);
        return ((TextView) row.findViewById(R.id.userName)).getText().toString();
    }
}
