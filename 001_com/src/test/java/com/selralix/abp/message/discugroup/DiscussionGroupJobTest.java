package com.selralix.abp.message.discugroup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.discugroup.act.DiscuGroupCreateChatAct;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * Discussion groups: two friends picked from the contacts become a discussion group made by the
 * chat server; it is stored with its members and its chat opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiscussionGroupJobTest {
    private ChatStandIn standIn;

    @Before
    public void signIn() throws Exception {
        standIn = ChatStandIn.signIn();
        standIn.connect();
    }

    @After
    public void stop() throws Exception {
        MyPreferences.setMyLocation("");
        standIn.close();
    }

    @Test
    public void twoPickedFriendsMakeADiscussionGroup() throws Exception {
        friend(10002L, "Reed");
        friend(10003L, "Marlin");
        MyPreferences.setMyLocation("ws0e9v");

        DiscuGroupCreateChatAct pick = Robolectric.buildActivity(DiscuGroupCreateChatAct.class).setup().windowFocusChanged(true).get();
        ListView friends = pick.findViewById(R.id.lvContact);
        // Row 0 is the header; a friend is picked by tapping its row.
        HomeBackend.tap(HomeBackend.row(friends, 1).findViewById(R.id.lay));
        HomeBackend.tap(HomeBackend.row(friends, 2).findViewById(R.id.lay));
        HomeBackend.tap(pick.findViewById(R.id.rightText));
        ChatStandIn.waitFor(() -> DBGroupInfoHelper.getInstance().getGroupInfos(300002L) != null);

        assertEquals(3, DBGroupMemberInfo.getInstance().getGroupMembers(300002L).size());
        Intent opened = Shadows.shadowOf(pick).getNextStartedActivity();
        assertEquals(ChatAct.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("chatType", 0));
        assertEquals(300002L, (long) ((GroupInfo) opened.getSerializableExtra("object")).getGroupNo());
    }

    @Test
    public void aGroupMadeWithoutItsMemberListStillOpensItsChat() throws Exception {
        standIn.close();
        standIn = ChatStandIn.signIn(Paths.get(getClass().getResource("/backend-group-no-members").toURI()));
        standIn.connect();
        friend(10002L, "Reed");
        friend(10003L, "Marlin");
        MyPreferences.setMyLocation("ws0e9v");

        DiscuGroupCreateChatAct pick = Robolectric.buildActivity(DiscuGroupCreateChatAct.class).setup().windowFocusChanged(true).get();
        ListView friends = pick.findViewById(R.id.lvContact);
        HomeBackend.tap(HomeBackend.row(friends, 1).findViewById(R.id.lay));
        HomeBackend.tap(HomeBackend.row(friends, 2).findViewById(R.id.lay));
        HomeBackend.tap(pick.findViewById(R.id.rightText));
        ChatStandIn.waitFor(() -> Shadows.shadowOf(pick).peekNextStartedActivity() != null);

        Intent opened = Shadows.shadowOf(pick).getNextStartedActivity();
        assertEquals(ChatAct.class.getName(), opened.getComponent().getClassName());
        assertEquals(300002L, (long) ((GroupInfo) opened.getSerializableExtra("object")).getGroupNo());
    }

    private static void friend(long userno, String name) {
        FriendInfo friend = new FriendInfo();
        friend.setUserno(userno);
        friend.setNickname(name);
        DBFriendInfoHelper.getInstance().saveFriendInfos(friend);
    }
}
