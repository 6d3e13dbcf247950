package com.selralix.abp.message.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.MessageTestApp;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Managing a group: its owner sees it on the management screen and disbands it; once the chat
 * server agrees, the group, its members and its chat are gone from this device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MessageTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class GroupManageJobTest {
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
    public void ownerDisbandsTheGroup() throws Exception {
        GroupInfo group = new GroupInfo();
        group.setGroupNo(300004L);
        group.setGroupName("Bass crew");
        group.setType(2);
        group.setGroupAddress("Liwan Lake");
        DBGroupInfoHelper.getInstance().insertOrReplace(group);
        GroupMemberInfo owner = new GroupMemberInfo();
        owner.setUserno(10001L);
        owner.setNickname("Angler");
        owner.setRole(10);
        owner.setSaveAddressBook(1);
        List<GroupMemberInfo> members = new ArrayList<>();
        members.add(owner);
        DBGroupMemberInfo.getInstance().insertList(members, 300004L);
        ChatSession session = new ChatSession();
        session.setChatType(1);
        session.setFromNumber(300004L);
        session.setMsgType(1);
        session.setMsgText("see you at dawn");
        session.setCreateTime(System.currentTimeMillis());
        DBChatSessionHelper.getInstance().insertOrUpdate(session);

        // As the group's details screen opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagementGroupAct.class).putExtra("GroupInfo", group);
        ManagementGroupAct manage = Robolectric.buildActivity(ManagementGroupAct.class, intent).setup().get();
        assertEquals("Bass crew", ((TextView) manage.findViewById(R.id.groupName)).getText().toString());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.groupManagerLay).getVisibility());

        manage.findViewById(R.id.disbandLay).performClick();
        ShadowLooper.idleMainLooper();
        View confirm = findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), manage.getString(R.string.MessagesHome_GroupChat_DisbandConfirm));
        confirm.performClick();
        ChatStandIn.waitFor(manage::isFinishing);

        assertNull(DBGroupInfoHelper.getInstance().getGroupInfos(300004L));
        assertTrue(DBGroupMemberInfo.getInstance().getGroupMembers(300004L).isEmpty());
        assertNull(DBChatSessionHelper.getInstance().getOtherChatSession(300004L));
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
