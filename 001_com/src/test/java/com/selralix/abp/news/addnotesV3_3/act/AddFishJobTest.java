package com.selralix.abp.news.addnotesV3_3.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.SpeciesDb;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.find.mainv3.ui.DailyTaskAct;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.news.addnotes.act.SelectMethodAct;
import com.selralix.abp.other.fishwiki.act.SelectFishTypeAct;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Daily tasks, "record a catch": the picked photo, its species, method and length go out as a catch post. */
@RunWith(RobolectricTestRunner.class)
public class AddFishJobTest {
    private HomeBackend backend;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start("/backend-catch");
        SpeciesDb.reset();
    }

    @After
    public void stop() throws Exception {
        // The task, catch and species screens join the process-wide EventBus.
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        backend.close();
        SpeciesDb.reset();
    }

    @Test
    public void aCatchIsPostedWithItsPhotoSpeciesMethodAndLength() throws Exception {
        DailyTaskAct tasks = open(DailyTaskAct.class, new Intent());
        RecyclerView list = tasks.findViewById(R.id.taskRv);
        assertTrue(HomeBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        HomeBackend.tapRecyclerRow(list, 0);
        Intent opened = shadowOf(tasks).getNextStartedActivity();
        assertEquals(AddFishActV3_3.class.getName(), opened.getComponent().getClassName());

        // The catch screen asks for the catch's photo at once.
        AddFishActV3_3 add = open(AddFishActV3_3.class, opened);
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        ArrayList<LocalMedia> picked = new ArrayList<>(List.of(new LocalMedia(HomeBackend.jpeg("perch.jpg").getPath(), 0, 1, "image/jpeg")));
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        assertTrue(HomeBackend.shown(add.findViewById(R.id.fishImg)));
        assertTrue(HomeBackend.shown(add.findViewById(R.id.timeTv)));

        // The species: a search for "perch" on the species screen, and the perch from the list.
        HomeBackend.tap(add.findViewById(R.id.fishNameLin));
        SelectFishTypeAct select = open(SelectFishTypeAct.class, shadowOf(add).getNextStartedActivity());
        assertTrue(HomeBackend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        EditText search = select.findViewById(R.id.etSearch);
        assertTrue(HomeBackend.shown(search));
        search.setText("perch");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView found = select.findViewById(R.id.lvSearchHistory);
        View perch = null;
        for (int i = 0; i < found.getChildCount(); i++) {
            if (HomeBackend.findText(found.getChildAt(i), SpeciesDb.PERCH_NAME) != null) perch = found.getChildAt(i);
        }
        assertNotNull(perch);
        HomeBackend.tap(perch);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SpeciesDb.PERCH_NAME, ((TextView) add.findViewById(R.id.fishNameTv)).getText().toString());

        // The method, from its list.
        HomeBackend.tap(row(add, R.string.Home_CatchRecord_Hera));
        SelectMethodAct method = open(SelectMethodAct.class, shadowOf(add).getNextStartedActivity());
        ListView kinds = method.findViewById(R.id.labelListView);
        assertTrue(HomeBackend.idleUntil(() -> kinds.getAdapter().getCount() == 2));
        HomeBackend.tapRow(kinds, 0);
        assertNotNull(HomeBackend.findText(add.findViewById(R.id.addCenterLin), "Lure fishing"));

        // The length: the tens wheel turned two rows, 20 cm, and Done.
        HomeBackend.tap(row(add, R.string.Home_Settings_UnitHeight));
        Dialog length = ShadowDialog.getLatestDialog();
        View tens = length.findViewById(R.id.secondWheelView);
        assertTrue(HomeBackend.shown(tens));
        turn(tens, 2);
        assertEquals("20cm", ((TextView) length.findViewById(R.id.lengthTv)).getText().toString());
        HomeBackend.tap(length.findViewById(R.id.btn_pos));
        assertNotNull(HomeBackend.findText(add.findViewById(R.id.addCenterLin), "20cm"));

        HomeBackend.tap(add.findViewById(R.id.ivRight));
        assertTrue(add.isFinishing());
        assertTrue(HomeBackend.idleUntil(() -> backend.lastBody("angler/v2/stories@postStories") != null));
        JsonObject posted = JsonParser.parseString(backend.lastBody("angler/v2/stories@postStories")).getAsJsonObject();
        assertEquals(3, posted.get("type").getAsInt());
        JsonObject catchRecord = posted.getAsJsonArray("catchrecords").get(0).getAsJsonObject();
        assertEquals(SpeciesDb.PERCH, catchRecord.get("fishLatin").getAsString());
        assertEquals(20f, catchRecord.get("length").getAsFloat(), 0f);
        assertEquals("stories_tag_1_3", catchRecord.get("fishingMethod").getAsString());
        // the photo, uploaded, is the post's picture and the catch's
        JsonObject picture = posted.getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals("i", picture.get("type").getAsString());
        assertTrue(picture.get("url").getAsString().startsWith("http"));
        assertEquals(picture.get("url").getAsString(), catchRecord.get("logo").getAsString());
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible().windowFocusChanged(true);
        screens.add(controller);
        return controller.get();
    }

    /** The catch screen's row whose label is the given text (the part of it that answers a tap). */
    private static View row(AddFishActV3_3 add, int label) {
        ViewGroup rows = add.findViewById(R.id.addCenterLin);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (HomeBackend.findText(rows.getChildAt(i), add.getString(label)) != null) {
                return rows.getChildAt(i).findViewById(R.id.ll_root);
            }
        }
        throw new AssertionError("no row " + add.getString(label));
    }

    /** Drags a picker wheel up by the given rows, slowly, as a finger does, and lets it settle. */
    private static void turn(View wheel, int rows) {
        float rowHeight = wheel.getHeight() / 3f;
        float x = wheel.getWidth() / 2f;
        float from = wheel.getHeight() - 2;
        float to = from - rows * rowHeight - ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop();
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 100L, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000L, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
