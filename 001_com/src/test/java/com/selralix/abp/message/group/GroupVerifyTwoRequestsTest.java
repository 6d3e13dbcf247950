package com.selralix.abp.message.group;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.group.ui.VerifyDetailsAct;
import com.selralix.db.imDB.helper.DBApplyJoinGroupInfo;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.ApplyJoinGroupInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** The owner of a group answers its join requests one after the other. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupVerifyTwoRequestsTest {
    private ChatStandIn standIn;
    private ActivityController<VerifyDetailsAct> requests;

    @Before
    public void signIn() throws Exception {
        standIn = ChatStandIn.signIn();
        standIn.connect();
    }

    @After
    public void stop() throws Exception {
        // The screen listens on the dispatcher, which outlives a test.
        if (requests != null) requests.destroy();
        standIn.close();
    }

    @Test
    public void twoRequestsAreAcceptedOneAfterTheOther() throws Exception {
        GroupInfo group = new GroupInfo();
        group.setGroupNo(300004L);
        group.setGroupName("Bass crew");
        group.setType(2);
        DBGroupInfoHelper.getInstance().insertOrReplace(group);
        GroupMemberInfo me = new GroupMemberInfo();
        me.setUserno(MyPreferences.getUserNo());
        me.setNickname("Angler");
        me.setRole(10);
        me.setSaveAddressBook(1);
        me.setMessageDND(0);
        DBGroupMemberInfo.getInstance().insertList(new ArrayList<>(Collections.singletonList(me)), 300004L);
        DBApplyJoinGroupInfo.getInstance().insertOrReplace(request(10002L, "Reed", 2000L));
        DBApplyJoinGroupInfo.getInstance().insertOrReplace(request(10003L, "Tench", 1000L));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyDetailsAct.class).putExtra("GroupId", 300004L);
        requests = Robolectric.buildActivity(VerifyDetailsAct.class, intent).setup().windowFocusChanged(true);
        RecyclerView list = requests.get().findViewById(R.id.recyclerView);
        String agreed = requests.get().getString(R.string.MessagesHome_ChatPage_AlreadyAgree);

        HomeBackend.tap(HomeBackend.row(list, 0).findViewById(R.id.tvActive));
        ChatStandIn.waitFor(() -> agreed.equals(shownStatus(list, 0)));
        HomeBackend.tap(HomeBackend.row(list, 1).findViewById(R.id.tvActive));
        ChatStandIn.waitFor(() -> agreed.equals(shownStatus(list, 1)));
    }

    private static ApplyJoinGroupInfo request(long applicant, String name, long time) {
        ApplyJoinGroupInfo info = new ApplyJoinGroupInfo();
        info.setApplyId(applicant);
        info.setApplyName(name);
        info.setGroupId(300004L);
        info.setGroupName("Bass crew");
        info.setCreationTime(time);
        return info;
    }

    /** The answer a row shows once handled, "" while none is shown. */
    private static String shownStatus(RecyclerView list, int position) {
        TextView status = HomeBackend.row(list, position).findViewById(R.id.refuse);
        return HomeBackend.shown(status) ? status.getText().toString() : "";
    }
}
