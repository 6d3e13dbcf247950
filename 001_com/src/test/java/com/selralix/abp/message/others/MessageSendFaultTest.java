package com.selralix.abp.message.others;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.chat.util.ChatActUtil;
import com.selralix.abp.message.others.util.MessageSend;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.FriendInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A text sent while the chat connection is down is not lost silently: it is marked failed (send
 * state 3) so the chat row offers to resend it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSendFaultTest {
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
    public void sendWithoutConnectionMarksTheMessageFailed() {
        FriendInfo reed = new FriendInfo();
        reed.setUserno(10002L);
        reed.setNickname("Reed");
        Context context = RuntimeEnvironment.getApplication();
        ChatRecord record = new ChatActUtil(context, 10002L, 0, reed, null).createTxtMessage("fish on", null);

        new MessageSend(context, null).sendMsg(record, reed);

        assertEquals(3, record.getSendState());
        assertEquals(2, record.getError());
    }
}
