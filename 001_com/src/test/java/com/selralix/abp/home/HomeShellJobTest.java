package com.selralix.abp.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.home.tool.ToolDialog;
import com.selralix.abp.other.catchesMap.fragment.CatchesMapFragment;
import com.fenvirio.fragment.CatchesMapLibreFragment;
import com.fenvirio.fragment.BaiKeFragment;
import com.fenvirio.fragment.MeFragment;
import com.fenvirio.SpeciesDb;
import androidx.fragment.app.Fragment;
import com.selralix.abp.news.main.fragment.HomeMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The home shell of a signed-in angler: the channel page on tab 0, and "+" opens the posting menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellJobTest {
    private HomeBackend backend;

    @Before
    public void startBackend() throws Exception {
        // signs in angler 10001 and starts Fresco, as the app does once the terms are accepted
        backend = HomeBackend.start();
        // The wiki tab's pages list the shipped species database's orders.
        SpeciesDb.reset();
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
        SpeciesDb.reset();
    }

    @Test
    public void homeShowsTheChannelsAndThePlusMenu() {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("home_tab_0") instanceof HomeMainFragment);

        tapWord(home, "+");
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        assertTrue(menu instanceof ToolDialog && menu.isShowing());
    }

    @Test
    public void eachBottomTabOpensItsFragment() {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        int[] tabs = {R.id.rlFind, R.id.rlClub, R.id.rlMy, R.id.rlHome};
        int[] words = {R.string.home_tab_find, R.string.home_tab_club, R.string.home_tab_me, R.string.home_tab_home};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            tapWord(home, home.getString(words[i]));
            Fragment shown = home.getSupportFragmentManager().findFragmentByTag("home_tab_" + pages[i]);
            assertNotNull("tab " + pages[i], shown);
            assertTrue("tab " + pages[i], shown.isVisible() && home.findViewById(tabs[i]).isSelected());
            for (int other : pages) {
                Fragment hidden = home.getSupportFragmentManager().findFragmentByTag("home_tab_" + other);
                if (other != pages[i] && hidden != null) assertFalse("tab " + other, hidden.isVisible());
            }
        }
        Fragment map = home.getSupportFragmentManager().findFragmentByTag("home_tab_1");
        assertTrue(map instanceof CatchesMapFragment || map instanceof CatchesMapLibreFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("home_tab_2") instanceof BaiKeFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("home_tab_3") instanceof MeFragment);
    }

    /** Touches the bottom bar where the word is shown, as a finger would; the word must be shown inside the window. */
    private static void tapWord(HomeAct home, String word) {
        TextView label = HomeBackend.findText(home.findViewById(R.id.llBottom), word);
        assertNotNull(word, label);
        assertTrue(word + " shown", HomeBackend.shown(label));
        View root = home.getWindow().getDecorView();
        int[] at = new int[2];
        label.getLocationInWindow(at);
        float x = at[0] + label.getWidth() / 2f;
        float y = at[1] + label.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
