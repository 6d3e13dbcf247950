package com.selralix.abp.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.melderex.pomelo.websocket.PomeloClient;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.chat.util.ChatActUtil;
import com.selralix.abp.message.others.util.MessageSend;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.FriendInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Send and receive a text message: the signed-in user (10001) is connected the way the app
 * connects, another client (10002) talks to it through the chat stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
    private ChatStandIn standIn;
    private PomeloClient reed;

    @Before
    public void signIn() throws Exception {
        standIn = ChatStandIn.signIn();
        standIn.connect();
    }

    @After
    public void stop() throws Exception {
        if (reed != null) reed.close();
        standIn.close();
    }

    @Test
    public void textGoesToTheOtherClientAndItsAnswerIsStored() throws Exception {
        reed = ChatStandIn.otherClient(10002L, "token-b");
        LinkedBlockingQueue<JSONObject> pushed = new LinkedBlockingQueue<>();
        reed.callbackPush("onChat", message -> pushed.add(message.getBodyJson()));

        FriendInfo friend = new FriendInfo();
        friend.setUserno(10002L);
        friend.setNickname("Reed");
        Context context = RuntimeEnvironment.getApplication();
        ChatRecord sent = new ChatActUtil(context, 10002L, 0, friend, null).createTxtMessage("fish on", null);
        DBChatRecordDaoHelper.getInstance().insertOrReplace(sent);
        new MessageSend(context, null).sendMsg(sent, friend);

        JSONObject got = pushed.poll(10, TimeUnit.SECONDS);
        assertNotNull("the other client got nothing", got);
        assertEquals("fish on", got.getString("message"));
        assertEquals(10001L, got.getLong("from"));
        ChatStandIn.waitFor(() -> sent.getSendState() == 2);
        assertEquals(got.getString("msgId"), sent.getMsgId());

        JSONObject answer = new JSONObject().put("target", 10001L).put("msgType", 1).put("message", "tight lines");
        reed.request("im.imHandler.chat", answer.toString(), message -> { });
        // The record and the session row are written one after the other, so both are waited for.
        ChatStandIn.waitFor(() -> lastText(DBChatRecordDaoHelper.getInstance().getNewMsgs(20, 10002L, 0)).equals("tight lines")
                && DBChatSessionHelper.getInstance().getAll().stream().anyMatch(s -> "tight lines".equals(s.getMsgText())));

        List<ChatRecord> conversation = DBChatRecordDaoHelper.getInstance().getNewMsgs(20, 10002L, 0);
        assertEquals(2, conversation.size());
        assertEquals("fish on", conversation.get(0).getMessage());
        ChatSession session = DBChatSessionHelper.getInstance().getAll().get(0);
        assertEquals(10002L, (long) session.getFromNumber());
        assertEquals("tight lines", session.getMsgText());
    }

    private static String lastText(List<ChatRecord> records) {
        return records.isEmpty() ? "" : String.valueOf(records.get(records.size() - 1).getMessage());
    }
}
