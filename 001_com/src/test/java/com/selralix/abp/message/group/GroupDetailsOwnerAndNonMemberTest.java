package com.selralix.abp.message.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.group.bean.CreateGroupBean;
import com.selralix.abp.message.group.ui.GroupDetailsAct;
import com.selralix.abp.message.group.ui.ManagementGroupAct;
import com.selralix.db.DBUtil;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.util.Global;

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
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

/** A group's owner edits its description; one who is no longer in a group sees its details close. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupDetailsOwnerAndNonMemberTest {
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
    public void anEditedDescriptionStaysShownAndStored() throws Exception {
        GroupInfo group = storeGroup(10001L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailsAct.class).putExtra("object", group);
        details = Robolectric.buildActivity(GroupDetailsAct.class, intent).setup().windowFocusChanged(true);
        HomeBackend.tap(details.get().findViewById(R.id.managementGroup));
        Intent next = Shadows.shadowOf(details.get()).getNextStartedActivity();
        management = Robolectric.buildActivity(ManagementGroupAct.class, next).setup().windowFocusChanged(true);
        ManagementGroupAct manage = management.get();

        HomeBackend.tap(manage.findViewById(R.id.llgroupintroduce));
        ShadowActivity.IntentForResult editor = Shadows.shadowOf(manage).getNextStartedActivityForResult();
        // What the description editor gives back on "done".
        CreateGroupBean edited = new CreateGroupBean();
        edited.setGroupDescription("Night sessions at the dam");
        Bundle result = new Bundle();
        result.putSerializable("object", edited);
        Shadows.shadowOf(manage).receiveResult(editor.intent, Global.REQUESRCODE.GROUP_INTRODUCE, new Intent().putExtras(result));

        TextView description = manage.findViewById(R.id.groupIntroduces);
        ChatStandIn.waitFor(() -> "Night sessions at the dam".contentEquals(description.getText()));
        assertTrue(HomeBackend.shown(description));
        // What the next start of the app reads: the stored row, not the one held in memory.
        DBUtil.imDaoSession.clear();
        assertEquals("Night sessions at the dam", DBGroupInfoHelper.getInstance().getGroupInfos(300004L).getGroupDescription());
    }

    @Test
    public void detailsCloseForOneNoLongerInTheGroup() {
        GroupInfo group = storeGroup(10002L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailsAct.class).putExtra("object", group);
        details = Robolectric.buildActivity(GroupDetailsAct.class, intent).setup().windowFocusChanged(true);

        assertTrue(details.get().isFinishing());
    }

    /** Group 300004 with one member, its owner. */
    private static GroupInfo storeGroup(long owner) {
        GroupInfo group = new GroupInfo();
        group.setGroupNo(300004L);
        group.setGroupName("Bass crew");
        group.setType(2);
        group.setGroupAddress("Liwan Lake");
        group.setGroupDescription("Weekend bass");
        DBGroupInfoHelper.getInstance().insertOrReplace(group);
        GroupMemberInfo member = new GroupMemberInfo();
        member.setUserno(owner);
        member.setNickname("Angler");
        member.setRole(10);
        member.setSaveAddressBook(1);
        member.setMessageDND(0);
        DBGroupMemberInfo.getInstance().insertList(new ArrayList<>(Collections.singletonList(member)), 300004L);
        return group;
    }
}
