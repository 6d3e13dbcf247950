package com.selralix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import com.selralix.database.TableHandleQuery;
import com.selralix.model.im.CreateGroupBack;
import com.selralix.model.im.GroupInfo;
import com.selralix.model.im.MemberInfo;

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

/** The add-group-member screen when the local queries for the group's members, their ids and a name search give no cursor. */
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
}
