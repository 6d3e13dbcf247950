package com.selralix.abp.message.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.chat.act.ChatSearchSessionAct;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.widget.SearchBarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Chat search: a typed name narrows the stored chats to the matching one, which opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatSearchJobTest {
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
    public void typedNameFindsTheChatAndOpensIt() {
        store(10002L, "Reed");
        store(10003L, "Marlin");

        ChatSearchSessionAct search = Robolectric.buildActivity(ChatSearchSessionAct.class).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ((SearchBarLayout) search.findViewById(R.id.searchBarlayout)).getEditor().setText("Mar");
        RecyclerView results = search.findViewById(R.id.recyclerView);

        assertEquals(1, results.getAdapter().getItemCount());
        HomeBackend.tap(HomeBackend.row(results, 0));
        Intent opened = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(ChatAct.class.getName(), opened.getComponent().getClassName());
        assertEquals(10003L, ((FriendInfo) opened.getSerializableExtra("object")).getUserno());
    }

    private static void store(long userno, String name) {
        ChatSession session = new ChatSession();
        session.setChatType(0);
        session.setFromNumber(userno);
        session.setFromName(name);
        session.setMsgType(1);
        session.setMsgText("tight lines");
        session.setCreateTime(System.currentTimeMillis());
        DBChatSessionHelper.getInstance().insertOrUpdate(session);
    }
}
