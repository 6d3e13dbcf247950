package com.selralix.abp.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.my.setting.act.BlacklistAct;
import com.selralix.abp.my.setting.act.SettingAct;
import com.selralix.db.DBUtil;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.BasePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** The settings jobs on the chat side: the blacklist (general -> blacklist) and clearing the chat history. */
@RunWith(RobolectricTestRunner.class)
public class SettingsChatJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ChatStandIn standIn;

    @Before
    public void signIn() throws Exception {
        standIn = ChatStandIn.signIn(folder.getRoot().toPath());
        standIn.connect();
    }

    @After
    public void stop() throws Exception {
        standIn.close();
        AppCache.getInstance().updataBlickList(java.util.List.of());
        BasePreferences.getEditor().clear().commit();
        SharedDataJobsTest.restartPreferences();
    }

    @Test
    public void aRemovedAnglerLeavesTheList() throws Exception {
        BlacklistAct blacklist = Robolectric.buildActivity(BlacklistAct.class).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = blacklist.findViewById(R.id.recyclerView);
        ChatStandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // what the back end lists once 50005 is taken off
        Path black = folder.getRoot().toPath().resolve("angler/v2/friends@findBlack.json");
        Files.createDirectories(black.getParent());
        Files.write(black, "{\"code\":0,\"data\":[{\"userno\":50006,\"nickname\":\"Loud Boater\",\"avatar\":\"\"}]}"
                .getBytes(StandardCharsets.UTF_8));

        HomeBackend.tap(HomeBackend.row(list, 0).findViewById(R.id.cancel));
        ChatStandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);

        assertEquals("Loud Boater", ((TextView) HomeBackend.row(list, 0).findViewById(R.id.userName)).getText().toString());
        assertFalse(AppCache.getInstance().isBlicklist(50005));
    }

    @Test
    public void clearingTheChatHistoryRemovesMessagesAndConversations() throws Exception {
        ChatRecord record = new ChatRecord();
        record.setMsgId("m-1");
        record.setMessage("Tight lines!");
        DBChatRecordDaoHelper.getInstance().insertOrReplace(record);
        ChatSession session = new ChatSession();
        session.setFromNumber(50006L);
        session.setChatType(0);
        DBChatSessionHelper.getInstance().insertOrReplace(session);

        ActivityController<SettingAct> screen = Robolectric.buildActivity(SettingAct.class).setup().visible().windowFocusChanged(true);
        SettingAct settings = screen.get();
        HomeBackend.tap(settings.findViewById(R.id.layChatHistory));
        ShadowLooper.idleMainLooper();
        TextView ok = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "mTvBtnRight");
        HomeBackend.tap(ok);

        assertEquals(0, DBUtil.imDaoSession.getChatRecordDao().count());
        assertEquals(0, DBUtil.imDaoSession.getChatSessionDao().count());
        // closed, so its requests' answers reach no screen in the next test
        screen.pause().stop().destroy();
    }
}
