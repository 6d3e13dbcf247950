package com.selralix.abp.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.chat.act.CsListAct;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.db.imDB.model.ChatSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Customer service, the agent's side: from a customer's chat the agent opens the shop's other
 * agents (from the back end) and hands the customer over; the chat server takes it and both
 * screens close.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CsHandoverJobTest {
    private ChatStandIn standIn;

    @Before
    public void signIn() throws Exception {
        standIn = ChatStandIn.signIn();
        standIn.connect();
    }

    @After
    public void stop() throws Exception {
        standIn.close();
    }

    @Test
    public void customerIsHandedToAnotherAgent() throws Exception {
        ChatSession customer = new ChatSession();
        customer.setChatType(2);
        customer.setFromNumber(10002L);
        customer.setFromName("Reed");
        customer.setCsShopNo(501L);
        customer.setCsShopName("Lakeside Tackle");
        customer.setMsgType(1);
        customer.setMsgText("Any pike lures in stock?");
        customer.setCreateTime(System.currentTimeMillis());
        DBChatSessionHelper.getInstance().insertOrUpdate(customer);
        ChatMerchantInfo shop = new ChatMerchantInfo();
        shop.setUserno(10001L);
        shop.setMerchantno(30L);
        shop.setShopno(501L);
        shop.setShopName("Lakeside Tackle");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatAct.class)
                .putExtra("chatType", 2).putExtra("object", shop).putExtra("object2", customer);
        ChatAct chat = Robolectric.buildActivity(ChatAct.class, intent).setup().windowFocusChanged(true).get();

        HomeBackend.tap(chat.findViewById(R.id.ivRightImage));
        Intent next = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(CsListAct.class.getName(), next.getComponent().getClassName());
        CsListAct agents = Robolectric.buildActivity(CsListAct.class, next).setup().windowFocusChanged(true).get();
        RecyclerView list = agents.findViewById(R.id.recyclerView);
        ChatStandIn.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View mia = HomeBackend.row(list, 0);
        assertEquals("Mia", ((TextView) mia.findViewById(R.id.userName)).getText().toString());

        HomeBackend.tap(mia);
        ChatStandIn.waitFor(agents::isFinishing);
        assertEquals(agents.getString(R.string.MessagesHome_CSChat_HandoverSucc), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertTrue(chat.isFinishing());
    }
}
