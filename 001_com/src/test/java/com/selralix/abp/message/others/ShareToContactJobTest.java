package com.selralix.abp.message.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melderex.pomelo.websocket.PomeloClient;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.abp.message.others.act.ShareRecentContactAct;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.share.Share;
import com.selralix.share.ShareType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Sharing a post to a recent contact: the contact is picked from the recent chats, the share
 * dialog sends the post card, and the contact's client receives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareToContactJobTest {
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
    public void postCardReachesThePickedContact() throws Exception {
        reed = ChatStandIn.otherClient(10002L, "token-b");
        LinkedBlockingQueue<JSONObject> pushed = new LinkedBlockingQueue<>();
        reed.callbackPush("onChat", message -> pushed.add(message.getBodyJson()));
        ChatSession session = new ChatSession();
        session.setChatType(0);
        session.setFromNumber(10002L);
        session.setFromName("Reed");
        session.setMsgType(1);
        session.setMsgText("tight lines");
        session.setCreateTime(System.currentTimeMillis());
        DBChatSessionHelper.getInstance().insertOrUpdate(session);

        Share post = new Share("st-501", ShareType.stories, "Pike at dawn", "", "A 90 cm pike");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareRecentContactAct.class).putExtra("object", post);
        ShareRecentContactAct screen = Robolectric.buildActivity(ShareRecentContactAct.class, intent).setup().visible().windowFocusChanged(true).get();
        RecyclerView recent = screen.findViewById(R.id.msgRecyclerView);
        assertEquals(2, recent.getAdapter().getItemCount());

        // Row 1, the chat, picked: the screen opens the share dialog for its friend.
        HomeBackend.idleUntil(() -> recent.getLayoutManager().findViewByPosition(1) != null);
        HomeBackend.tap(HomeBackend.row(recent, 1));
        android.widget.PopupWindow dialog = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        HomeBackend.tap(dialog.getContentView().findViewById(R.id.btnReSend));

        JSONObject got = pushed.poll(10, TimeUnit.SECONDS);
        assertNotNull("the contact got nothing", got);
        assertEquals(EMMessageEnum.Type.TOPIC.getIndex(), got.getInt("msgType"));
        JSONObject card = new JSONObject(got.getString("message"));
        assertEquals("st-501", card.getString("id"));
        assertEquals("Pike at dawn", card.getString("title"));
    }
}
