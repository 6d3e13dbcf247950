package com.selralix.abp.news.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.news.magazine.act.MagazineDetailAct;
import com.selralix.abp.news.magazine.act.MagazineHotLabelAct;
import com.selralix.abp.news.magazine.act.MagazineSearchAct;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * The magazine as the program reaches it: a feed's magazine post opens its page (news.magazine.act);
 * the page's own buttons (through its JavaScript bridge) load the comments, like it and open a
 * tag's magazines, whose title bar opens the magazine search.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazineJobTest {
    private HomeBackend backend;
    private ActivityController<MagazineDetailAct> page;

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start("/backend-magazine");
    }

    @After
    public void stop() throws Exception {
        // the page leaves the event bus
        if (page != null) page.destroy();
        backend.close();
    }

    @Test
    public void aFeedMagazineOpensItsPage() throws Exception {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        View feed = home.findViewById(R.id.vpHome);
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(feed, "Winter bass on the estuary") != null));

        HomeBackend.tap(feed.findViewById(R.id.rlMagzine));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MagazineDetailAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("m-3001", opened.getStringExtra("storiesid"));

        page = Robolectric.buildActivity(MagazineDetailAct.class, opened).setup().visible().windowFocusChanged(true);
        WebView web = loadedPage();
        assertEquals("Editor Mei", ((TextView) page.get().findViewById(R.id.titleUserName)).getText().toString());
        assertEquals("Estuary columnist", ((TextView) page.get().findViewById(R.id.titleUserHint)).getText().toString());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<div id=\"magazine\">"));
    }

    @Test
    public void thePageShownListsRelatedMagazinesAndComments() throws Exception {
        WebView web = openPage();
        // the page reports its height; once the page is sized, related posts and comments are added below it
        bridge(web, "documentHeight", "{\"scrollHeadHeight\":40}");
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("800");
        View below = page.get().findViewById(R.id.rootCenterLin);
        assertNotNull(HomeBackend.findText(below, "Reading the tide tables"));
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(page.get().findViewById(R.id.list_view),
                "Tried the channel edge at dusk") != null));
        assertEquals("(1)", ((TextView) below.findViewById(R.id.tv_comment_count)).getText().toString());
    }

    @Test
    public void thePagesLikeButtonLikesTheMagazine() throws Exception {
        WebView web = openPage();
        bridge(web, "zanClickHandle", "{}");
        assertTrue(HomeBackend.idleUntil(() -> "javascript:zaned(1)".equals(shadowOf(web).getLastLoadedUrl())));
    }

    @Test
    public void aTagOpensItsMagazinesAndTheSearch() throws Exception {
        WebView web = openPage();
        String tag = Base64.encodeToString("Sea bass".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        bridge(web, "tagsClickHandle", "{\"tag\":\"" + tag + "\"}");
        Intent opened = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(MagazineHotLabelAct.class.getName(), opened.getComponent().getClassName());

        MagazineHotLabelAct label = Robolectric.buildActivity(MagazineHotLabelAct.class, opened).setup().visible().windowFocusChanged(true).get();
        assertEquals("#Sea bass#", ((TextView) label.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = label.findViewById(R.id.lvMagazine);
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(list, "Bass lures for murky water") != null));

        HomeBackend.tap(label.findViewById(R.id.ivRightimage));
        Intent search = shadowOf(label).getNextStartedActivity();
        assertEquals(MagazineSearchAct.class.getName(), search.getComponent().getClassName());
        MagazineSearchAct searching = Robolectric.buildActivity(MagazineSearchAct.class, search).setup().visible().windowFocusChanged(true).get();
        ((EditText) searching.findViewById(R.id.etSearch)).setText("bass");
        RecyclerView found = searching.findViewById(R.id.lvMagazine);
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(found, "Winter bass on the estuary") != null));
    }

    @Test
    public void aMagazineThatCannotBeLoadedLeavesTheRetryState() throws Exception {
        // without data files the back end answers the magazine's detail with 404
        backend.close();
        backend = HomeBackend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MagazineDetailAct.class)
                .putExtra("storiesid", "m-3001").putExtra("type", "10");
        page = Robolectric.buildActivity(MagazineDetailAct.class, intent).setup().visible().windowFocusChanged(true);
        View scroll = page.get().findViewById(R.id.scrollView);
        assertTrue(HomeBackend.idleUntil(() -> scroll.getVisibility() == View.GONE));
    }

    @Test
    public void aRefusedDeleteOfOnesOwnCommentIsReported() throws Exception {
        // signed in as the author of the magazine's one comment
        MyPreferences.setMyInformation("{\"data\":{\"userno\":20006,\"accessToken\":\"token-2\",\"nickname\":\"Reel Ann\",\"hasc\":\"CN.GD\"}}");
        WebView web = openPage();
        bridge(web, "documentHeight", "{\"scrollHeadHeight\":40}");
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("800");
        ListView list = page.get().findViewById(R.id.list_view);
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(list, "Tried the channel edge at dusk") != null));

        TextView delete = HomeBackend.row(list, 0).findViewById(R.id.tvReply);
        assertEquals(page.get().getString(R.string.Home_LocationList_Delete), delete.getText().toString());
        HomeBackend.tap(delete);
        // the back end turns the delete down with a non-zero code
        assertTrue(HomeBackend.idleUntil(() ->
                page.get().getString(R.string.public_SysTip_NoteDeletFail).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The magazine page as the feed opens it, once its page has come from the back end. */
    private WebView openPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MagazineDetailAct.class)
                .putExtra("storiesid", "m-3001").putExtra("type", "10");
        page = Robolectric.buildActivity(MagazineDetailAct.class, intent).setup().visible().windowFocusChanged(true);
        return loadedPage();
    }

    private WebView loadedPage() throws Exception {
        WebView web = page.get().findViewById(R.id.webview);
        assertTrue(HomeBackend.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        return web;
    }

    /** What the page's WebViewJavascriptBridge.callHandler(name, data) sends to the app. */
    private static void bridge(WebView web, String handler, String data) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("WVJBInterface");
        Method notice = bridge.getClass().getMethod("notice", String.class);
        notice.setAccessible(true);
        notice.invoke(bridge, "{\"handlerName\":\"" + handler + "\",\"data\":" + data + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
