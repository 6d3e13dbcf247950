package com.selralix.act.topic;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selralix.model.CommunityGambitInfo;
import com.selralix.network.BackendUrl;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

/** A topic opened from a list is loaded again from the back end and its text is shown. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailJobTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        System.clearProperty(BackendUrl.SETTING);
        backend.close();
    }

    @Test
    public void topicIsLoadedAndShown() throws Exception {
        CommunityGambitInfo info = new CommunityGambitInfo();
        info.setId("t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailsActivity.class);
        intent.putExtra("communitydetails", info);
        intent.putExtra("flag", "content");
        CommunityDetailsActivity act = Robolectric.buildActivity(CommunityDetailsActivity.class, intent).setup().get();

        String content = "Caught a sea bass at dawn off the breakwater";
        for (int i = 0; i < 200 && !texts(act.getWindow().getDecorView()).contains(content); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(texts(act.getWindow().getDecorView()).contains(content));
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
