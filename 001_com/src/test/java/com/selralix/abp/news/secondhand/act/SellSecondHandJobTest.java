package com.selralix.abp.news.secondhand.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.preferences.MyPreferences;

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

/** "+" then Second-hand: title, picture, price and category go out as a second-hand post. */
@RunWith(RobolectricTestRunner.class)
public class SellSecondHandJobTest {
    private HomeBackend backend;

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start("/backend-h2-secondhand");
        // The profile as the back end gives it: private chat allowed without asking (privacy setting 0).
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\","
                + "\"mySettings\":{\"privacy\":{\"privateChat\":0}}}}");
    }

    @After
    public void stop() throws Exception {
        backend.close();
    }

    @Test
    public void anItemWithPicturePriceAndCategoryIsPosted() throws Exception {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        HomeBackend.tap(home.findViewById(R.id.rlAdd));
        HomeBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.llResell));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SendSecondHandAct.class.getName(), opened.getComponent().getClassName());
        SendSecondHandAct sell = Robolectric.buildActivity(SendSecondHandAct.class, opened).setup().visible().windowFocusChanged(true).get();

        ((EditText) sell.findViewById(R.id.secondHandTitle)).setText("Spinning reel 3000");
        RecyclerView pictures = sell.findViewById(R.id.rcv_img);
        HomeBackend.idleUntil(() -> pictures.getChildCount() > 0);
        HomeBackend.touch(pictures, pictures.getChildAt(0));
        ShadowActivity.IntentForResult picker = shadowOf(sell).getNextStartedActivityForResult();
        shadowOf(sell).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(HomeBackend.jpeg("reel.jpg"))));
        ((EditText) sell.findViewById(R.id.etPrice)).setText("180");

        HomeBackend.tap(((ViewGroup) ((ViewGroup) sell.findViewById(R.id.addBot)).getChildAt(1)).findViewById(R.id.ll_root));
        Intent classify = shadowOf(sell).getNextStartedActivity();
        SelectClassifyAct categories = Robolectric.buildActivity(SelectClassifyAct.class, classify).setup().visible().windowFocusChanged(true).get();
        ListView list = categories.findViewById(R.id.labelListView);
        assertTrue(HomeBackend.idleUntil(() -> list.getAdapter().getCount() == 2));
        HomeBackend.tapRow(list, 0);

        AtomicBoolean posted = new AtomicBoolean();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                posted.set(true);
            }
        };
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, new IntentFilter("REFRESH_HOME_STORIES"));
        HomeBackend.tap(sell.findViewById(R.id.ivRight));

        boolean sent = HomeBackend.idleUntil(posted::get);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        assertTrue(sent);
        assertTrue(sell.isFinishing());
    }
}
