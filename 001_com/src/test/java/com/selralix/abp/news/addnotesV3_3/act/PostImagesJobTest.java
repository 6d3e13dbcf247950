package com.selralix.abp.news.addnotesV3_3.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** "+" then Images: the picked picture and a text go out as a new post, the picture through the storage check. */
@RunWith(RobolectricTestRunner.class)
public class PostImagesJobTest {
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
    public void aPickedPictureIsPostedWithItsText() throws Exception {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        HomeBackend.tap(home.findViewById(R.id.rlAdd));
        HomeBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.llPic));

        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(HomeBackend.jpeg("bass.jpg"))));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AddNotesV3_3.class.getName(), opened.getComponent().getClassName());

        AtomicBoolean posted = new AtomicBoolean();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                posted.set(!intent.hasExtra("REFRESH_HOME_STORIES_CODE"));
            }
        };
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, new IntentFilter("REFRESH_HOME_STORIES"));

        AddNotesV3_3 notes = Robolectric.buildActivity(AddNotesV3_3.class, opened).setup().visible().windowFocusChanged(true).get();
        ((EditText) notes.findViewById(R.id.et_text)).setText("Morning bass, 2 kg.");
        HomeBackend.tap(notes.findViewById(R.id.ivRight));

        boolean sent = HomeBackend.idleUntil(posted::get);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        assertTrue(sent);
        assertTrue(notes.isFinishing());
    }
}
