package com.selralix.abp.message.others;

import static org.junit.Assert.assertTrue;

import com.selralix.R;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.chat.model.EMMessageEnum;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A group notice is shown as its sentence, not as its JSON: members leaving are named from the
 * notice's member list, joined by commas; an invitation names its inviter, "you" when that is the
 * signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeTextTest {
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
    public void leavingMembersAreNamedFromTheNotice() {
        ChatRecord notice = new ChatRecord();
        notice.setChatType(1);
        notice.setMsgType(EMMessageEnum.Type.GROUP_EXIT.getIndex());
        notice.setMessage("{\"pn\":\"Owner\",\"m\":[{\"u\":10002,\"n\":\"Reed\"},{\"u\":10003,\"n\":\"Marlin\"}]}");

        String text = ChatNameUtil.getNoticeStr(notice);

        String expected = String.format(StringUtils.getString(R.string.MessagesHome_ChatSettings_SomeoneLeaveChat), "Reed,Marlin");
        assertTrue(text, text.equals(expected));
    }

    @Test
    public void anInvitationNamesItsInviter() {
        ChatRecord mine = new ChatRecord();
        mine.setChatType(1);
        mine.setMsgType(EMMessageEnum.Type.APPLY_JOIN_GROUP.getIndex());
        mine.setMessage("{\"iu\":10001,\"in\":\"Angler\"}");
        ChatRecord theirs = new ChatRecord();
        theirs.setChatType(1);
        theirs.setMsgType(EMMessageEnum.Type.APPLY_JOIN_GROUP.getIndex());
        theirs.setMessage("{\"iu\":10002,\"in\":\"Reed\"}");

        String myText = ChatNameUtil.getNoticeStr(mine);
        String theirText = ChatNameUtil.getNoticeStr(theirs);

        String invite = StringUtils.getString(R.string.MessagesHome_ChatPage_InviteJoinGroup);
        assertTrue(myText, myText.equals(String.format(invite, StringUtils.getString(R.string.Android_New_You), "1")));
        assertTrue(theirText, theirText.equals(String.format(invite, "Reed", "1")));
    }
}
