package com.selralix.abp.message.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.main.fragment.MessageMainFragment;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.FriendInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The conversation list of the message page: the stored chat sessions below the header, each with
 * its partner and latest message; tapping one opens that chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConversationListJobTest {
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
    public void listsTheSessionsAndOpensOne() throws InterruptedException {
        ChatSession session = new ChatSession();
        session.setChatType(0);
        session.setFromNumber(10002L);
        session.setFromName("Reed");
        session.setMsgType(1);
        session.setMsgText("tight lines");
        session.setCreateTime(System.currentTimeMillis());
        DBChatSessionHelper.getInstance().insertOrUpdate(session);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        MessageMainFragment page = new MessageMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView list = page.getView().findViewById(R.id.msgRecyclerView);

        // The header, Reed's chat, and the back end's latest review below the chats, once it is answered.
        assertTrue(HomeBackend.idleUntil(() -> list.getAdapter().getItemCount() == 3));
        View row = HomeBackend.row(list, 1);
        assertEquals("Reed", ((TextView) row.findViewById(R.id.userName)).getText().toString());
        assertEquals("tight lines", ((TextView) row.findViewById(R.id.msg)).getText().toString());

        HomeBackend.tap(row);
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ChatAct.class.getName(), opened.getComponent().getClassName());
        assertEquals(10002L, ((FriendInfo) opened.getSerializableExtra("object")).getUserno());
    }

    @Test
    public void theBannerTellsWhenTheNetworkIsLost() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        MessageMainFragment page = new MessageMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        View banner = page.getView().findViewById(R.id.networkLay);

        // The system tells the app that no network is left
        Shadows.shadowOf(host.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        host.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue(banner.isShown());
        assertEquals(host.getString(R.string.public_SysTip_NetDisconnect),
                ((TextView) banner.findViewById(R.id.socketState)).getText().toString());
    }
}
