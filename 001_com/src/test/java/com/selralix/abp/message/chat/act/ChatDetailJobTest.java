package com.selralix.abp.message.chat.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ToggleButton;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.FriendInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Chat details: the chat screen's top-right icon opens them; there the chat is pinned (stored on
 * its session) and muted (the back end is told, and the toggle keeps its new state).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatDetailJobTest {
    private ChatStandIn standIn;

    @Before
    public void signIn() throws Exception {
        standIn = ChatStandIn.signIn();
    }

    @After
    public void stop() throws Exception {
        standIn.close();
    }

    @Test
    public void pinsAndMutesTheChat() throws Exception {
        ChatSession session = new ChatSession();
        session.setChatType(0);
        session.setFromNumber(10002L);
        session.setFromName("Reed");
        session.setMsgType(1);
        session.setMsgText("tight lines");
        session.setCreateTime(System.currentTimeMillis());
        DBChatSessionHelper.getInstance().insertOrUpdate(session);
        FriendInfo reed = new FriendInfo();
        reed.setUserno(10002L);
        reed.setNickname("Reed");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatAct.class).putExtra("chatType", 0).putExtra("object", reed);
        ChatAct chat = Robolectric.buildActivity(ChatAct.class, intent).setup().windowFocusChanged(true).get();

        HomeBackend.tap(chat.findViewById(R.id.ivRightImage));
        Intent next = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatDetailAct.class.getName(), next.getComponent().getClassName());
        ChatDetailAct details = Robolectric.buildActivity(ChatDetailAct.class, next).setup().windowFocusChanged(true).get();

        HomeBackend.tap(details.findViewById(R.id.tbStickChat));
        assertTrue(DBChatSessionHelper.getInstance().getOtherChatSession(10002L).getTopTime() > 0);

        ToggleButton mute = details.findViewById(R.id.tbNotDisturb);
        HomeBackend.tap(mute);
        ChatStandIn.waitFor(() -> details.friendInfo.getMessageDND() == 1);
        assertTrue(mute.isChecked());
    }
}
