package com.selralix.abp.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenvirio.act.DelAccountActivity;
import com.fenvirio.act.LoginHomeActivity;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.setting.act.SettingAct;
import com.selralix.abp.my.setting.act.SettingGeneralAct;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.preferences.AppCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;

/** Settings -> general -> delete account: confirmed, the back end deletes it, the user is signed out. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountJobTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(null);
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    @Test
    public void aConfirmedDeletionSignsTheUserOut() throws Exception {
        SettingAct settings = Robolectric.buildActivity(SettingAct.class).setup().windowFocusChanged(true).get();
        HomeBackend.tap(settings.findViewById(R.id.layGeneral));
        Intent next = shadowOf(settings).getNextStartedActivity();
        SettingGeneralAct general = Robolectric.buildActivity(SettingGeneralAct.class, next).setup().visible().windowFocusChanged(true).get();
        HomeBackend.tap(general.findViewById(R.id.layLogout));
        shadowOf(Looper.getMainLooper()).idle();

        NormalDialog confirm = (NormalDialog) ShadowDialog.getLatestDialog();
        TextView delete = ReflectionHelpers.getField(confirm, "mTvBtnLeft");
        assertEquals(general.getString(R.string.delete_account_title), delete.getText().toString());
        HomeBackend.tap(delete);
        MyJobs.waitUntil(() -> MyJobs.next(general) != null);

        assertEquals(DelAccountActivity.class.getName(), MyJobs.next(general));
        assertFalse(AppCache.getInstance().islogin());
        assertTrue(general.isFinishing());

        DelAccountActivity done = Robolectric.buildActivity(DelAccountActivity.class, shadowOf(general).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        HomeBackend.tap(done.findViewById(R.id.tvDone));
        assertEquals(LoginHomeActivity.class.getName(), MyJobs.next(done));
    }
}
