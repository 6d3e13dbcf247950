package com.selralix.abp.news.addarticle.act;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Back on an article with a title asks whether to keep the draft, and stays until answered. */
@RunWith(RobolectricTestRunner.class)
public class WriteArticleBackTest {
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
    public void backWithATitleAsksAndStays() throws Exception {
        // As WriteArticleAct.startActivity opens it when no draft is stored.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteArticleAct.class).putExtra("key", true);
        WriteArticleAct article = Robolectric.buildActivity(WriteArticleAct.class, intent).setup().visible().windowFocusChanged(true).get();
        HomeBackend.idleUntil(() -> article.findViewById(R.id.headerTitleEdt) != null);
        EditText title = article.findViewById(R.id.headerTitleEdt);
        assertTrue(HomeBackend.shown(title));
        title.setText("Evening carp");

        article.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        article.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();

        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(article.isFinishing());
    }
}
