package com.selralix.abp.message.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.push.act.PushListAct;
import com.selralix.abp.message.push.util.PushSyncUtil;
import com.selralix.db.imDB.helper.DBSysMsgHelper;
import com.selralix.db.imDB.model.SysMsg;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * System and push messages: the pending ones are fetched from the back end and stored, and the
 * message list of their kind shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SystemMessageJobTest {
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
    public void fetchedMessagesAreListedByKind() throws Exception {
        PushSyncUtil.getInstance().getPushList(RuntimeEnvironment.getApplication());
        ChatStandIn.waitFor(() -> !DBSysMsgHelper.getInstance().queryByKey(10001L, 3).isEmpty());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushListAct.class).putExtra("int", 3);
        PushListAct screen = Robolectric.buildActivity(PushListAct.class, intent).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Welcome aboard", DBSysMsgHelper.getInstance().queryByKey(10001L, 3).get(0).getTitle());
    }

    @Test
    public void aChatNoticeWithoutOptionsOpensNothing() throws Exception {
        SysMsg notice = new SysMsg();
        notice.setKey("notice-chat");
        notice.setListType(3);
        notice.setStyleNo(1);
        notice.setGotoPageNo(PushSyncUtil.gotoPageEnum.ChatNoticeListGotoChat.ordinal());
        notice.setTitle("Reed wrote to you");
        notice.setContent("Tight lines");
        notice.setCreatetime(System.currentTimeMillis());
        DBSysMsgHelper.getInstance().saveSysMsgLists(Collections.singletonList(notice));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushListAct.class).putExtra("int", 3);
        PushListAct screen = Robolectric.buildActivity(PushListAct.class, intent).setup().visible().windowFocusChanged(true).get();
        HomeBackend.tapRecyclerRow(screen.findViewById(R.id.recyclerView), 0);

        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
