package com.selralix.abp.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PickerActivity;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.setting.act.FeedBackAct;
import com.selralix.abp.my.setting.adapter.FeedImgAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


import stubs.backend.BackendServer;

/** Feedback (from my page): a photo picked with the system picker joins the note's picture grid. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPhotoJobTest {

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
    public void aPickedPhotoShowsInTheGrid() throws Exception {
        FeedBackAct feedback = Robolectric.buildActivity(FeedBackAct.class, new Intent().putExtras(new Bundle())).setup().visible().windowFocusChanged(true).get();
        RecyclerView grid = feedback.findViewById(R.id.rcv_img);
        HomeBackend.touch(grid, HomeBackend.row(grid, 0));

        ShadowActivity.IntentForResult asked = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(PickerActivity.class.getName(), asked.intent.getComponent().getClassName());
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, asked.intent).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(HomeBackend.jpeg("reel.jpg"))));

        assertTrue(picker.isFinishing());
        shadowOf(feedback).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(2, grid.getAdapter().getItemCount());
        View photo = HomeBackend.row(grid, 0);
        assertEquals(0, ((FeedImgAdapter.MyViewHolder) grid.getChildViewHolder(photo)).getType());
        assertTrue(HomeBackend.draws(photo));
    }
}
