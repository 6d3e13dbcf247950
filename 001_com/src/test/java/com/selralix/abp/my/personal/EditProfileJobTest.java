package com.selralix.abp.my.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvirio.MePage;
import com.fenvirio.fragment.MeFragment;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.personal.act.EditPersonalAct;
import com.selralix.abp.my.personal.act.MineGenderAct;
import com.selralix.library.flyco.dialog.widget.NormalDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;

/** Editing my profile from the me page: a new nickname and signature, and the gender, chosen once, are saved on the back end. */
@RunWith(RobolectricTestRunner.class)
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
        HomeBackend.tap(edit.findViewById(R.id.tvFinish));
        String saved = edit.getString(R.string.public_SysTip_NoteModifySucc);
        MyJobs.waitUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Reel Master", shadowOf(edit).getResultIntent().getStringExtra("Nickname"));
        assertEquals("Sea bass only", shadowOf(edit).getResultIntent().getStringExtra("Description"));
    }

    @Test
    public void anEmailWithADotInItsNameIsSaved() throws Exception {
        MeFragment me = MePage.open();
        EditPersonalAct edit = MePage.tap(me, R.id.clUserInfo, EditPersonalAct.class);
        ((EditText) edit.findViewById(R.id.etEmail)).setText("reel.master@example.com");
        HomeBackend.tap(edit.findViewById(R.id.tvFinish));
        String saved = edit.getString(R.string.public_SysTip_NoteModifySucc);
        MyJobs.waitUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("reel.master@example.com", shadowOf(edit).getResultIntent().getStringExtra("EMAIL"));
    }

    @Test
    public void theGenderIsChosenOnceAndThenLocked() throws Exception {
        MeFragment me = MePage.open();
        EditPersonalAct edit = MePage.tap(me, R.id.clUserInfo, EditPersonalAct.class);
        HomeBackend.tap(edit.findViewById(R.id.tvGender));
        Intent asked = shadowOf(edit).peekNextStartedActivityForResult().intent;
        MineGenderAct gender = MePage.startNext(edit, MineGenderAct.class);
        HomeBackend.tap(gender.findViewById(R.id.layMale));
        shadowOf(Looper.getMainLooper()).idle();
        NormalDialog sure = (NormalDialog) ShadowDialog.getLatestDialog();
        HomeBackend.tap(((TextView) ReflectionHelpers.getField(sure, "mTvBtnRight")));
        assertTrue(gender.isFinishing());

        shadowOf(edit).receiveResult(asked, shadowOf(gender).getResultCode(), shadowOf(gender).getResultIntent());
        TextView shown = edit.findViewById(R.id.tvGender);
        assertEquals(edit.getString(R.string.MeProfile_Gender_Male), shown.getText().toString());
        MyJobs.waitUntil(() -> edit.findViewById(R.id.ivGoGender).getVisibility() == View.INVISIBLE);
        assertFalse(edit.findViewById(R.id.layGender).isClickable());
    }
}
