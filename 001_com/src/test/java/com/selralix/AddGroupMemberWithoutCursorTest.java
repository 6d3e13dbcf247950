package com.selralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import com.selralix.abp.home.HomeBackend;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.im.CreateGroupBack;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.model.im.MemberInfo;
import com.selralix.service.CounectServiceSocket;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The add-group-member screen when the local queries for the group's members, their ids and a name search give no cursor;
 * and both copies of the screen inviting a friend while the chat server is out of reach.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddGroupMemberWithoutCursorTest {

    /** Answers the member and name-search queries with no cursor. */
    static class NoCursorQuery extends TableHandleQuery {
        @Override
        public Cursor queryGroupMember(String groupId, String owner) {
            return null;
        }

        @Override
        public Cursor likeFriends(String text, long owner) {
            return null;
        }

        @Override
        public Cursor queryGroupMemberID(String groupId, String owner) {
            return null;
        }
    }

    @Before
    public void useNoCursorQuery() throws Exception {
        // signed in as 10001, whose local rows the screen reads
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit()
                .putString("uid", "10001").putString("login_sessionid", "session-1").commit();
        setQuery(new NoCursorQuery());
    }

    @After
    public void restoreQuery() throws Exception {
        setQuery(null);
        TableHandle.delFriend("10003", "10001");
        TableHandle.delGroup("300008", "10001");
    }

    private static void setQuery(TableHandleQuery query) throws Exception {
        Field instance = TableHandleQuery.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, query);
    }

    @Test
    public void opensWithAnEmptyListAndSearchesWithoutACursor() {
        Intent intent = new Intent().putExtra("str", "300001");
        AddGroupMemberActivity activity = Robolectric.buildActivity(AddGroupMemberActivity.class, intent).setup().windowFocusChanged(true).get();
        ListView friends = activity.findViewById(R.id.userList);
        assertEquals(0, friends.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.searchEdit)).setText("pike");
        assertEquals(0, friends.getAdapter().getCount());
    }

    @Test
    public void storesTheInvitedGroupWithoutAMemberIdCursor() {
        Intent intent = new Intent().putExtra("str", "300001");
        AddGroupMemberActivity activity = Robolectric.buildActivity(AddGroupMemberActivity.class, intent).setup().windowFocusChanged(true).get();
        GroupInfo group = new GroupInfo();
        group.setGroupId("300001");
        group.setGroupName("Pike hunters");
        CreateGroupBack reply = new CreateGroupBack();
        reply.setGroupInfo(group);
        MemberInfo invited = new MemberInfo();
        invited.setGroupId("300001");
        invited.setUserId(10002L);
        invited.setNickname("Carp fan");
        ArrayList<MemberInfo> members = new ArrayList<MemberInfo>();
        members.add(invited);
        reply.setFriendInfo(members);

        activity.insertGroup(reply);
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals("updatde.groupData", sent.get(sent.size() - 1).getAction());
    }

    /**
     * Friend 10003 of 10001 listed, picked as a tap on its row's check does (AddFriendsAdapter adds to the chat copy's
     * list; the stand-in row gives the check no size), and invited while the chat server cannot be reached: the wait ends.
     */
    private static void inviteAFriend(Class<? extends Activity> screen, String groupId) throws Exception {
        FriendInfo friend = new FriendInfo();
        friend.setUserId(10003L);
        friend.setNickname("Carp fan");
        TableHandle.insertFriend(friend, "10001");
        CounectServiceSocket.getInstance(RuntimeEnvironment.getApplication()); // as signing in makes it, on the main thread
        // with no session the chat server is not dialled, and the request fails at once, as with the server out of reach
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit().remove("login_sessionid").commit();
        Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("str", groupId)).setup().visible().windowFocusChanged(true).get();
        HomeBackend.row((ListView) activity.findViewById(R.id.userList), 0);
        com.selralix.act.im.AddGroupMemberActivity.checkedFriends.add(friend);
        HomeBackend.tap(activity.findViewById(R.id.text));
        Dialog wait = ShadowDialog.getLatestDialog();
        HomeBackend.idleUntil(() -> !wait.isShowing());
        assertFalse("the loading dialog stays", wait.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anInviteToAGroupNotStoredHereEndsTheWait() throws Exception {
        // a process in which the chat screens' copy was never opened
        com.selralix.act.im.AddGroupMemberActivity.checkedFriends = null;
        inviteAFriend(AddGroupMemberActivity.class, "300009");
    }

    @Test
    public void anInviteTheChatScreenCannotSendEndsTheWait() throws Exception {
        setQuery(null);
        GroupInfo group = new GroupInfo();
        group.setGroupId("300008");
        group.setGroupName("Pike hunters");
        TableHandle.insertGroups(group, "10001");
        inviteAFriend(com.selralix.act.im.AddGroupMemberActivity.class, "300008");
    }
}
