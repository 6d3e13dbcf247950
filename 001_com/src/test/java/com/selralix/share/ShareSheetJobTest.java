package com.selralix.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.other.report.act.AddReportAct;
import com.selralix.network.Url;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The share sheet of a home feed post (angler 10001, post s-2001 of Reel Sam): each of its actions shows an
 * icon, Copy puts the post's link on the clipboard and Report opens the report page for the post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareSheetJobTest {
    private HomeBackend backend;

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start("/backend-h2-home");
    }

    @After
    public void stop() throws Exception {
        backend.close();
    }

    @Test
    public void sheetShowsItsActionsCopiesTheLinkAndOpensTheReport() throws Exception {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        View feed = home.findViewById(R.id.vpHome);
        assertTrue(HomeBackend.idleUntil(() -> HomeBackend.findText(feed, "Reel Sam") != null));

        RecyclerView actions = openSheet(feed);
        int count = actions.getAdapter().getItemCount();
        assertTrue("the sheet lists no action", count > 0);
        for (int i = 0; i < count; i++) {
            ImageView icon = HomeBackend.row(actions, i).findViewById(R.id.iconIv);
            assertTrue("icon " + i + " shown", HomeBackend.shown(icon));
            assertNotNull("icon " + i + " draws nothing", icon.getDrawable());
        }

        HomeBackend.tap(action(actions, home.getString(R.string.public_General_Copy)));
        ClipboardManager clipboard = home.getSystemService(ClipboardManager.class);
        assertEquals(Url.SHARE_URL + "stories.html?id=s-2001&userno=10001",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The share button takes a second tap only half a second after the first, by the wall clock (ClickUtil).
        Thread.sleep(600);
        actions = openSheet(feed);
        // Screens the home started before are set aside, so the next one is the one Report starts.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        HomeBackend.tap(action(actions, home.getString(R.string.Merchant_Details_Report)));
        Intent report = shadowOf(home).getNextStartedActivity();
        assertNotNull("Report opened nothing", report);
        assertEquals(AddReportAct.class.getName(), report.getComponent().getClassName());
        assertEquals("s-2001", report.getExtras().getString("id"));
    }

    /** Taps the post's share button; the share sheet opens over the feed. Returns the sheet's grid of actions. */
    private static RecyclerView openSheet(View feed) {
        HomeBackend.tap(feed.findViewById(R.id.ivShare));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no share sheet open", sheet instanceof SelectSharePopupWindow && sheet.isShowing());
        return sheet.getContentView().findViewById(R.id.shareMore);
    }

    /** The sheet's action whose label reads the word. */
    private static View action(RecyclerView actions, String word) {
        for (int i = 0; i < actions.getAdapter().getItemCount(); i++) {
            View row = HomeBackend.row(actions, i);
            if (word.equals(((TextView) row.findViewById(R.id.strTv)).getText().toString())) return row;
        }
        throw new AssertionError("no action reads " + word);
    }
}
