package com.selralix.abp.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melderex.pomelo.websocket.PomeloClient;
import com.selnoto.ease.widget.EaseChatInputMenu;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.chat.chatrow.EaseChatMessageList;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.ChatSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Customer service: the chat with a shop opens on a note naming its agent; a typed question goes
 * to the agent's client through the chat stand-in, and the shop's session is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomerServiceJobTest {
    private ChatStandIn standIn;
    private PomeloClient agent;

    @Before
    public void signIn() throws Exception {
        standIn = ChatStandIn.signIn();
        standIn.connect();
    }

    @After
    public void stop() throws Exception {
        if (agent != null) agent.close();
        standIn.close();
    }

    @Test
    public void questionReachesTheShopsAgent() throws Exception {
        agent = ChatStandIn.otherClient(20001L, "token-c");
        LinkedBlockingQueue<JSONObject> pushed = new LinkedBlockingQueue<>();
        agent.callbackPush("onChat", message -> pushed.add(message.getBodyJson()));
        ChatMerchantInfo shop = new ChatMerchantInfo();
        shop.setUserno(20001L);
        shop.setMerchantno(30L);
        shop.setShopno(501L);
        shop.setShopName("Lakeside Tackle");
        shop.setNickname("Lily");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatAct.class).putExtra("chatType", 2).putExtra("object", shop);
        ChatAct chat = Robolectric.buildActivity(ChatAct.class, intent).setup().visible().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper();
        assertEquals("Lakeside Tackle", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
        ListView list = ((EaseChatMessageList) chat.findViewById(R.id.message_list)).getListView();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(((ChatRecord) list.getAdapter().getItem(0)).getMessage().contains("Lily"));

        EaseChatInputMenu input = chat.findViewById(R.id.input_menu);
        input.getEditText().setText("Any pike lures in stock?");
        HomeBackend.tap(findByText(input, chat.getString(R.string.public_General_Send)));

        JSONObject got = pushed.poll(10, TimeUnit.SECONDS);
        assertNotNull("the agent got nothing", got);
        assertEquals("Any pike lures in stock?", got.getString("message"));
        assertEquals(501L, got.getLong("shopNo"));
        assertEquals(10001L, got.getLong("from"));
        List<ChatSession> sessions = DBChatSessionHelper.getInstance().getCsChatList(501L);
        assertEquals(1, sessions.size());
        assertEquals("Lakeside Tackle", sessions.get(0).getFromName());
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
