package com.selralix.abp.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.chat.act.ChatDetailAct;
import com.selralix.abp.message.discugroup.act.DiscuGroupCreateChatAct;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

/**
 * What the screens do when the back end or the chat server says no: the mute toggle goes back,
 * and a discussion group over the limit is not made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageRefusalsTest {
    private ChatStandIn standIn;

    @Before
    public void signIn() throws Exception {
        standIn = ChatStandIn.signIn(Paths.get(getClass().getResource("/backend-h3").toURI()));
    }

    @After
    public void stop() throws Exception {
        MyPreferences.setMyLocation("");
        standIn.close();
    }

    @Test
    public void refusedMuteIsUndone() throws Exception {
        FriendInfo reed = new FriendInfo();
        reed.setUserno(10002L);
        reed.setNickname("Reed");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailAct.class).putExtra("object", reed);
        ChatDetailAct details = Robolectric.buildActivity(ChatDetailAct.class, intent).setup().windowFocusChanged(true).get();

        ToggleButton mute = details.findViewById(R.id.tbNotDisturb);
        HomeBackend.tap(mute);
        assertTrue(mute.isChecked());
        ChatStandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(mute.isChecked());
    }

    @Test
    public void discussionGroupOverTheLimitIsNotMade() throws Exception {
        standIn.connect();
        ChatStandIn.waitFor(() -> DBFriendInfoHelper.getInstance().getUserFriendInfos().size() == 2);
        MyPreferences.setMyLocation("ws0e9v");

        DiscuGroupCreateChatAct pick = Robolectric.buildActivity(DiscuGroupCreateChatAct.class).setup().windowFocusChanged(true).get();
        ListView friends = pick.findViewById(R.id.lvContact);
        HomeBackend.tap(HomeBackend.row(friends, 1).findViewById(R.id.lay));
        HomeBackend.tap(HomeBackend.row(friends, 2).findViewById(R.id.lay));
        HomeBackend.tap(pick.findViewById(R.id.rightText));
        ChatStandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(pick.getString(R.string.Chat_Contact_DiscussionLimit), ShadowToast.getTextOfLatestToast());
        assertNull(DBGroupInfoHelper.getInstance().getGroupInfos(300002L));
        assertFalse(pick.isFinishing());
    }
}
