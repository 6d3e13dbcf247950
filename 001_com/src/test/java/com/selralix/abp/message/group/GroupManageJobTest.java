package com.selralix.abp.message.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.group.ui.GroupDetailsAct;
import com.selralix.abp.message.group.ui.ManagementGroupAct;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Managing a group: from the group's details its owner opens the management screen and disbands
 * it; once the chat server agrees, the group, its members and its chat are gone from this device.
 * While others are still in it, it is not disbanded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupManageJobTest {
    private ChatStandIn standIn;
    private ActivityController<GroupDetailsAct> details;
    private ActivityController<ManagementGroupAct> management;

    @Before
    public void signIn() throws Exception {
        standIn = ChatStandIn.signIn();
        standIn.connect();
    }

    @After
    public void stop() throws Exception {
        // Both screens listen for group updates (local broadcasts, which outlive a test).
        if (management != null) management.destroy();
        if (details != null) details.destroy();
        standIn.close();
    }

    @Test
    public void ownerDisbandsTheGroup() throws Exception {
        GroupInfo group = storeGroup(member(10001L, "Angler", 10));
        ChatSession session = new ChatSession();
        session.setChatType(1);
        session.setFromNumber(300004L);
        session.setMsgType(1);
        session.setMsgText("see you at dawn");
        session.setCreateTime(System.currentTimeMillis());
        DBChatSessionHelper.getInstance().insertOrUpdate(session);

        ManagementGroupAct manage = open(group);
        assertEquals("Bass crew", ((TextView) manage.findViewById(R.id.groupName)).getText().toString());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.groupManagerLay).getVisibility());
        disband(manage);
        ChatStandIn.waitFor(manage::isFinishing);

        assertNull(DBGroupInfoHelper.getInstance().getGroupInfos(300004L));
        assertTrue(DBGroupMemberInfo.getInstance().getGroupMembers(300004L).isEmpty());
        assertNull(DBChatSessionHelper.getInstance().getOtherChatSession(300004L));
    }

    @Test
    public void disbandingWaitsTillTheOthersAreOut() {
        GroupInfo group = storeGroup(member(10001L, "Angler", 10), member(10002L, "Reed", 1));

        ManagementGroupAct manage = open(group);
        disband(manage);

        assertEquals(manage.getString(R.string.Chat_Contact_DeleteAllMembers), ShadowToast.getTextOfLatestToast());
        assertNotNull(DBGroupInfoHelper.getInstance().getGroupInfos(300004L));
        assertFalse(manage.isFinishing());
    }

    @Test
    public void detailsStayWhenTheGroupRowIsGoneOnAnUpdate() {
        GroupInfo group = storeGroup(member(10001L, "Angler", 10));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailsAct.class).putExtra("object", group);
        details = Robolectric.buildActivity(GroupDetailsAct.class, intent).setup().windowFocusChanged(true);
        DBGroupInfoHelper.getInstance().kickGroup(300004L);

        LocalBroadcastManager.getInstance(details.get()).sendBroadcast(new Intent("updata_new_group"));
        ShadowLooper.idleMainLooper();

        assertFalse(details.get().isFinishing());
        assertEquals("ID:300004", ((TextView) details.get().findViewById(R.id.titleId)).getText().toString());
    }

    private static GroupInfo storeGroup(GroupMemberInfo... members) {
        GroupInfo group = new GroupInfo();
        group.setGroupNo(300004L);
        group.setGroupName("Bass crew");
        group.setType(2);
        group.setGroupAddress("Liwan Lake");
        DBGroupInfoHelper.getInstance().insertOrReplace(group);
        DBGroupMemberInfo.getInstance().insertList(new ArrayList<>(Arrays.asList(members)), 300004L);
        return group;
    }

    private static GroupMemberInfo member(long userno, String name, int role) {
        GroupMemberInfo member = new GroupMemberInfo();
        member.setUserno(userno);
        member.setNickname(name);
        member.setRole(role);
        member.setSaveAddressBook(1);
        member.setMessageDND(0);
        return member;
    }

    /** From the group's details, its management entry. */
    private ManagementGroupAct open(GroupInfo group) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailsAct.class).putExtra("object", group);
        details = Robolectric.buildActivity(GroupDetailsAct.class, intent).setup().windowFocusChanged(true);
        HomeBackend.tap(details.get().findViewById(R.id.managementGroup));
        Intent next = Shadows.shadowOf(details.get()).getNextStartedActivity();
        assertEquals(ManagementGroupAct.class.getName(), next.getComponent().getClassName());
        management = Robolectric.buildActivity(ManagementGroupAct.class, next).setup().windowFocusChanged(true);
        return management.get();
    }

    private static void disband(ManagementGroupAct manage) {
        HomeBackend.tap(manage.findViewById(R.id.disbandLay));
        ShadowLooper.idleMainLooper();
        HomeBackend.tap(findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), manage.getString(R.string.MessagesHome_GroupChat_DisbandConfirm)));
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && HomeBackend.shown(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
