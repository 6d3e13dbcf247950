package com.selralix.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.network.HttpClientHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The insurance page opened with a url: a link tapped in it. */
@RunWith(RobolectricTestRunner.class)
public class InsWebViewJobTest {

    @Test
    public void aTappedLinkOpensInThePageWithTheAppsHeaders() throws Exception {
        SharedDataJobsTest.restartPreferences();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsWebViewAct.class)
                .putExtra("title", "Boat cover").putExtra("url", "https://ins.hookline.example/");
        InsWebViewAct page = Robolectric.buildActivity(InsWebViewAct.class, intent).setup().windowFocusChanged(true).get();
        WebView web = page.findViewById(R.id.web);

        String link = "https://ins.hookline.example/plans/2";
        assertTrue("the link left the page", shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertEquals(HttpClientHelper.getInstance().getHead(), shadowOf(web).getLastAdditionalHttpHeaders());
    }
}
