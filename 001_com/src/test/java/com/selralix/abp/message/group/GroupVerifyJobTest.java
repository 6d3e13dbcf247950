package com.selralix.abp.message.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.group.ui.VerifyDetailsAct;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;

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

import java.nio.file.Paths;

/**
 * Join requests of a group: its owner connects, the chat server hands over the group and, among
 * the messages missed, a request to join it; in the group's chat that row asks to verify, and
 * tapping it opens the requests, which list the applicant.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupVerifyJobTest {
    private ChatStandIn standIn;
    private ActivityController<ChatAct> chat;
    private ActivityController<VerifyDetailsAct> requests;

    @Before
    public void signIn() throws Exception {
        // The group list the chat server pushes once connected: the owner's group "Pike hunters".
        standIn = ChatStandIn.signIn(Paths.get(getClass().getResource("verify").toURI()));
        standIn.connect();
    }

    @After
    public void stop() throws Exception {
        // Both screens listen on the dispatcher, which outlives a test.
        if (requests != null) requests.destroy();
        if (chat != null) chat.destroy();
        standIn.close();
    }

    @Test
    public void verifyRowInTheGroupChatListsTheRequest() throws Exception {
        // The missed messages come once the group list is in, the request among them.
        ChatStandIn.waitFor(() -> !DBChatRecordDaoHelper.getInstance().getNewMsgs(20, 300001L, 1).isEmpty());
        Bundle extras = new Bundle();
        extras.putInt("chatType", 1);
        extras.putSerializable("object", DBGroupInfoHelper.getInstance().getGroupInfos(300001L));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatAct.class).putExtras(extras);
        chat = Robolectric.buildActivity(ChatAct.class, intent).setup().windowFocusChanged(true);

        TextView verify = HomeBackend.findText(chat.get().findViewById(R.id.message_list),
                chat.get().getString(R.string.MessagesHome_ChatPage_ToConfirm));
        HomeBackend.tap(verify);
        Intent opened = Shadows.shadowOf(chat.get()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(VerifyDetailsAct.class.getName(), opened.getComponent().getClassName());

        requests = Robolectric.buildActivity(VerifyDetailsAct.class, opened).setup().windowFocusChanged(true);
        RecyclerView list = requests.get().findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = HomeBackend.row(list, 0).findViewById(R.id.tvName);
        assertTrue(HomeBackend.shown(name));
        assertEquals("Reed", name.getText().toString());
    }
}
