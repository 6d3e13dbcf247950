package com.selralix.abp.my.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenvirio.MePage;
import com.fenvirio.SpeciesDb;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.personal.act.OthersSettingAct;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.BasePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/** Another angler's page, its settings: blocking him goes to the chat server and puts him on my blacklist. */
@RunWith(RobolectricTestRunner.class)
public class BlockAnglerJobTest {

    private ChatStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = ChatStandIn.signIn(Paths.get(getClass().getResource("other").toURI()));
        MyJobs.publicData();
        standIn.connect();
    }

    @After
    public void tearDown() throws Exception {
        AppCache.getInstance().removeBliclList(20002L);
        MePage.close();
        standIn.close();
        BasePreferences.getEditor().clear().commit();
        SharedDataJobsTest.restartPreferences();
        SpeciesDb.reset();
    }

    @Test
    public void anAnglerIsBlockedFromHisPage() throws Exception {
        CenterAct page = MePage.start(Robolectric.buildActivity(CenterAct.class, new Intent().putExtra("id", "20002")));
        MyJobs.waitUntil(() -> "Sea Bream".contentEquals(((TextView) page.findViewById(R.id.tvNickname)).getText()));
        HomeBackend.tap(page.findViewById(R.id.rlMore));
        OthersSettingAct settings = MePage.startNext(page, OthersSettingAct.class);
        assertEquals("20002", settings.getIntent().getStringExtra("userno"));

        ToggleButton block = settings.findViewById(R.id.tbAddBlacklist);
        assertFalse(block.isChecked());
        HomeBackend.tap(block);
        MyJobs.waitUntil(block::isChecked);
        assertTrue(AppCache.getInstance().isBlicklist(20002L));
    }
}
