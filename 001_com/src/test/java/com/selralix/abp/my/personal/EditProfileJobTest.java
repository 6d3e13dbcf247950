package com.selralix.abp.my.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvirio.MePage;
import com.fenvirio.fragment.MeFragment;
import com.selralix.R;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.personal.act.EditPersonalAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** Editing my profile from the me page: a new nickname and signature are saved on the back end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.fenvirio.JobTestApplication.class)
public class EditProfileJobTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(null);
    }

    @After
    public void tearDown() throws Exception {
        MePage.close();
        MyJobs.stop(backend);
    }

    @Test
    public void aNewNicknameAndSignatureAreSaved() throws Exception {
        MeFragment me = MePage.open();
        EditPersonalAct edit = MePage.tap(me, R.id.clUserInfo, EditPersonalAct.class);
        EditText nickname = edit.findViewById(R.id.etNickname);
        assertEquals("angler10001", nickname.getText().toString());
        assertEquals("10001", ((TextView) edit.findViewById(R.id.tvUserno)).getText().toString());

        nickname.setText("Reel Master");
        ((EditText) edit.findViewById(R.id.etSign)).setText("Sea bass only");
        edit.findViewById(R.id.tvFinish).performClick();
        String saved = edit.getString(R.string.public_SysTip_NoteModifySucc);
        MyJobs.waitUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Reel Master", shadowOf(edit).getResultIntent().getStringExtra("Nickname"));
        assertEquals("Sea bass only", shadowOf(edit).getResultIntent().getStringExtra("Description"));
    }
}
