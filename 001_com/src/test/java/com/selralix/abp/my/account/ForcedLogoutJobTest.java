package com.selralix.abp.my.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import com.fenvirio.act.LoginHomeActivity;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.my.account.act.UserTakenOutActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The server signs the angler out (code 403105): home closes, the notice tells him, and he goes to sign in again. */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutJobTest {
    private HomeBackend backend;

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start();
    }

    @After
    public void stop() throws Exception {
        backend.close();
    }

    @Test
    public void aSignedOutAnglerIsToldAndSentToSignIn() {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        // what a request's handler does with the server's answer
        ErrorUtil.getCode(403105);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MyPreferences.isLogin());
        assertTrue(home.isFinishing());
        Intent notice = shadowOf(home).getNextStartedActivity();
        assertEquals(UserTakenOutActivity.class.getName(), notice.getComponent().getClassName());

        UserTakenOutActivity taken = Robolectric.buildActivity(UserTakenOutActivity.class, notice).setup().visible().windowFocusChanged(true).get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(HomeBackend.shown(message));
        assertEquals(taken.getString(R.string.login_force_quit), message.getText().toString());
        HomeBackend.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginHomeActivity.class.getName(), shadowOf(taken).getNextStartedActivity().getComponent().getClassName());
        assertTrue(taken.isFinishing());
    }

    /** Requests under way ask isLogin() for their header as he is signed out; none signs him back in. */
    @Test
    public void aRequestUnderWayDoesNotSignHimBackIn() throws Exception {
        String me = MyPreferences.getMyInformation();
        for (int i = 0; i < 200; i++) {
            MyPreferences.setMyInformation(me);
            // home's first isLogin() stores the token, as signing in does
            assertTrue(MyPreferences.isLogin());
            AtomicBoolean done = new AtomicBoolean();
            Thread requests = new Thread(() -> {
                while (!done.get()) MyPreferences.isLogin();
            });
            requests.start();
            ErrorUtil.getCode(403105);
            done.set(true);
            requests.join();
            assertFalse("sign-out " + i, MyPreferences.isLogin());
        }
    }
}
