package com.selralix.db.imDB;

import static org.junit.Assert.assertEquals;

import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.model.FriendInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stranger the angler chats with is kept apart from the friends (owner 0) and still named by number. */
@RunWith(RobolectricTestRunner.class)
public class StrangerNameTest {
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
    public void aStoredStrangerIsNamedByNumber() {
        // what opening a chat with someone who is not a friend stores
        FriendInfo stranger = new FriendInfo();
        stranger.setUserno(10003L);
        stranger.setNickname("Pike");
        DBFriendInfoHelper.getInstance().saveStrangerInfos(stranger);

        assertEquals("Pike", ChatNameUtil.getFriendName(10003L, "10003"));
    }
}
