package com.selralix.abp.message.others;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.others.act.ChatCommodityDetails;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A gift message in a chat: its details screen offers the receive button, and a tap claims the
 * gift through the chat server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatGiftClaimTest {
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
    public void aGiftIsClaimedFromItsDetails() throws Exception {
        ChatRecord gift = new ChatRecord();
        gift.setMsgId("gift-1");
        gift.setMessage("{\"gi\":5,\"upn\":7,\"un\":\"Reed\",\"givType\":\"AdditionService\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatCommodityDetails.class).putExtra("object", gift);
        ChatCommodityDetails screen = Robolectric.buildActivity(ChatCommodityDetails.class, intent).setup().visible()
                .windowFocusChanged(true).get();
        TextView receive = screen.findViewById(R.id.btnReceive);

        HomeBackend.tap(receive);

        String received = StringUtils.getString(R.string.MessagesHome_ChatPage_Received);
        ChatStandIn.waitFor(() -> received.equals(receive.getText().toString()));
        assertEquals(received, receive.getText().toString());
    }
}
