package com.selralix.abp.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.setting.act.FeedBackAct;
import com.selralix.abp.my.setting.act.FeedbackTypeActivity;
import com.selralix.library.flyco.dialog.widget.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** Feedback (from my page): a written note is submitted and thanked for; its type is picked from a list. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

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
    public void aWrittenNoteIsSubmitted() throws Exception {
        FeedBackAct feedback = Robolectric.buildActivity(FeedBackAct.class, new Intent().putExtras(new Bundle())).setup().visible().windowFocusChanged(true).get();
        ((EditText) feedback.findViewById(R.id.etContent)).setText("The tide chart for Xiamen is a day behind.");
        HomeBackend.tap(feedback.findViewById(R.id.ivRight));
        MyJobs.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the submit button stays off, so the note is not sent twice
        assertFalse(feedback.findViewById(R.id.ivRight).isEnabled());
    }

    @Test
    public void aPickedTypeIsShown() {
        FeedBackAct feedback = Robolectric.buildActivity(FeedBackAct.class, new Intent().putExtras(new Bundle())).setup().visible().windowFocusChanged(true).get();
        HomeBackend.tap(feedback.findViewById(R.id.layFeedbackType));
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        FeedbackTypeActivity types = Robolectric.buildActivity(FeedbackTypeActivity.class, pick).setup().visible().windowFocusChanged(true).get();
        ListView list = types.findViewById(R.id.lvSetting);
        HomeBackend.tapRow(list, 2);

        assertTrue(types.isFinishing());
        shadowOf(feedback).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals(feedback.getString(R.string.Mine_Settings_FeedbackSuggest),
                ((TextView) feedback.findViewById(R.id.tvTypeSelected)).getText().toString());
    }
}
