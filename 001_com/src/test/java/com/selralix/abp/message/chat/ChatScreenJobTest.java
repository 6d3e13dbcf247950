package com.selralix.abp.message.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selnoto.ease.widget.EaseChatInputMenu;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.chat.chatrow.EaseChatMessageList;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.FriendInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen with a friend: it shows the stored conversation, and a typed text is sent from
 * its input bar and appears at the end of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatScreenJobTest {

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
    public void showsTheConversationAndSendsATypedText() {
        ChatRecord received = new ChatRecord();
        received.setMsgId("m-1");
        received.setMsgType(1);
        received.setChatType(0);
        received.setMessage("tight lines");
        received.setFrom(10002L);
        received.setToUser(10001L);
        received.setOwner(10001L);
        received.setChatTime(System.currentTimeMillis() - 60_000);
        received.setSendState(2);
        DBChatRecordDaoHelper.getInstance().insertOrReplace(received);

        FriendInfo reed = new FriendInfo();
        reed.setUserno(10002L);
        reed.setNickname("Reed");
        Bundle extras = new Bundle();
        extras.putInt("chatType", 0);
        extras.putSerializable("object", reed);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatAct.class).putExtras(extras);
        ChatAct chat = Robolectric.buildActivity(ChatAct.class, intent).setup().visible().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper();

        ListView list = ((EaseChatMessageList) chat.findViewById(R.id.message_list)).getListView();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("tight lines", texts(list, R.id.tv_chatcontent).get(0));

        EaseChatInputMenu input = chat.findViewById(R.id.input_menu);
        input.getEditText().setText("fish on");
        HomeBackend.tap(findByText(input, chat.getString(R.string.public_General_Send)));
        ShadowLooper.idleMainLooper();

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("fish on", ((ChatRecord) list.getAdapter().getItem(1)).getMessage());
        List<ChatRecord> stored = DBChatRecordDaoHelper.getInstance().getNewMsgs(20, 10002L, 0);
        assertEquals("fish on", stored.get(stored.size() - 1).getMessage());
        assertEquals("", input.getEditText().getText().toString());
    }

    private static List<String> texts(ViewGroup root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        if (view.getId() == id && view instanceof TextView && HomeBackend.shown(view)) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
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
