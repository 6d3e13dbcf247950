package com.selralix.abp.news.addarticle.act;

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
import androidx.recyclerview.widget.RecyclerView;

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

/** "+" then Article: a cover, a title and a body of at least 50 characters go out as an article post. */
@RunWith(RobolectricTestRunner.class)
public class WriteArticleJobTest {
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
    public void anArticleWithCoverTitleAndBodyIsPosted() throws Exception {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        HomeBackend.tap(home.findViewById(R.id.rlAdd));
        HomeBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.llArticle));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WriteArticleAct.class.getName(), opened.getComponent().getClassName());

        AtomicBoolean posted = new AtomicBoolean();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                posted.set(true);
            }
        };
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, new IntentFilter("REFRESH_HOME_STORIES"));

        WriteArticleAct article = Robolectric.buildActivity(WriteArticleAct.class, opened).setup().visible().windowFocusChanged(true).get();
        HomeBackend.idleUntil(() -> article.findViewById(R.id.shape_2) != null);
        // the header (cover, title) is row 0; the text box follows it
        EditText body = HomeBackend.row((RecyclerView) article.findViewById(R.id.articleRecy), 1).findViewById(R.id.etText);
        body.setText("A calm evening on the reservoir: three carp on sweetcorn, the biggest 4.2 kg.");
        body.setSelection(body.length());
        HomeBackend.tap(article.findViewById(R.id.shape_2));
        ShadowActivity.IntentForResult picker = shadowOf(article).getNextStartedActivityForResult();
        shadowOf(article).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(HomeBackend.jpeg("cover.jpg"))));
        HomeBackend.idleUntil(() -> article.findViewById(R.id.headerTitleEdt) != null);
        ((EditText) article.findViewById(R.id.headerTitleEdt)).setText("Evening carp");

        HomeBackend.tap(article.findViewById(R.id.ivRight));

        boolean sent = HomeBackend.idleUntil(posted::get);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        assertTrue(sent);
        assertTrue(article.isFinishing());
    }
}
