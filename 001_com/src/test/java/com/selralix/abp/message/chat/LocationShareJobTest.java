package com.selralix.abp.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melderex.pomelo.websocket.PomeloClient;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.chat.act.ChatLocShareAct;
import com.selralix.abp.message.chat.chatrow.EaseChatMessageList;
import com.selralix.abp.message.chat.model.EMLocation;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.nearlist.model.Location;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.preferences.MyPreferences;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Location share: a place picked for the chat goes to the friend's client through the chat
 * stand-in; a place a friend shared shows in the chat by its address, and tapping it opens the map
 * screen with that address and its distance from the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocationShareJobTest {
    private ChatStandIn standIn;
    private PomeloClient reed;

    @Before
    public void signIn() throws Exception {
        standIn = ChatStandIn.signIn();
    }

    @After
    public void stop() throws Exception {
        if (reed != null) reed.close();
        MyPreferences.setMyLocation("");
        standIn.close();
    }

    @Test
    public void pickedPlaceGoesToTheFriend() throws Exception {
        standIn.connect();
        reed = ChatStandIn.otherClient(10002L, "token-b");
        LinkedBlockingQueue<JSONObject> pushed = new LinkedBlockingQueue<>();
        reed.callbackPush("onChat", message -> pushed.add(message.getBodyJson()));
        FriendInfo friend = new FriendInfo();
        friend.setUserno(10002L);
        friend.setNickname("Reed");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatAct.class).putExtra("chatType", 0).putExtra("object", friend);
        ActivityController<ChatAct> chat = Robolectric.buildActivity(ChatAct.class, intent).setup().windowFocusChanged(true);

        // What the place picker (SelectPlaceAct, opened from the chat's "send location") hands on.
        NearAddressBean place = new NearAddressBean();
        place.setTitle("Liwan Lake");
        place.setAddress("Liwan, Guangzhou");
        place.setLocation(new Location(23.128, 113.245));
        place.setType(0);
        EventBus.getDefault().post(place);

        JSONObject got = pushed.poll(10, TimeUnit.SECONDS);
        assertNotNull("the friend got nothing", got);
        assertEquals(EMMessageEnum.Type.LOCATION.getIndex(), got.getInt("msgType"));
        EMLocation sent = new Gson().fromJson(got.getString("message"), EMLocation.class);
        assertEquals("Liwan Lake", sent.getAddr());
        assertEquals(Geohash.encode(23.128, 113.245), sent.getGeo());
        chat.destroy();
    }

    @Test
    public void sharedPlaceOpensOnTheMap() {
        MyPreferences.setMyLocation("ws0e9t");
        ChatRecord shared = new ChatRecord();
        shared.setMsgId("m-loc");
        shared.setMsgType(EMMessageEnum.Type.LOCATION.getIndex());
        shared.setChatType(0);
        shared.setMessage("{\"addr\":\"Liwan Lake\",\"geo\":\"ws0e9v\"}");
        shared.setFrom(10002L);
        shared.setToUser(10001L);
        shared.setOwner(10001L);
        shared.setChatTime(System.currentTimeMillis() - 60_000);
        shared.setSendState(2);
        DBChatRecordDaoHelper.getInstance().insertOrReplace(shared);
        FriendInfo reed = new FriendInfo();
        reed.setUserno(10002L);
        reed.setNickname("Reed");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatAct.class).putExtra("chatType", 0).putExtra("object", reed);
        ChatAct chat = Robolectric.buildActivity(ChatAct.class, intent).setup().visible().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper();

        ListView list = ((EaseChatMessageList) chat.findViewById(R.id.message_list)).getListView();
        View row = list.getChildAt(0);
        assertEquals("Liwan Lake", ((TextView) row.findViewById(R.id.tv_location)).getText().toString());
        HomeBackend.tap(row.findViewById(R.id.bubble));
        Intent opened = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatLocShareAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("ws0e9v", ((EMLocation) opened.getSerializableExtra("object")).getGeo());

        ChatLocShareAct map = Robolectric.buildActivity(ChatLocShareAct.class, opened).setup().windowFocusChanged(true).get();
        assertEquals("Liwan Lake", ((TextView) map.findViewById(R.id.tvLoc)).getText().toString());
        String where = ((TextView) map.findViewById(R.id.addRess)).getText().toString();
        assertTrue(where, where.contains(" | ") && where.matches(".*\\d.*"));
    }
}
