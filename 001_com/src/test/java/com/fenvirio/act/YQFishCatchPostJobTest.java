package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.SpeciesDb;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.news.addnotes.act.SelectMethodAct;
import com.selralix.abp.other.fishwiki.act.SelectFishTypeAct;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.tensorflow.lite.support.label.Category;
import org.tensorflow.lite.task.vision.classifier.ImageClassifier;

/** "+" then Catch: the picked photo, its species (recognised or picked by hand), the method and length go out as a catch post. */
@RunWith(RobolectricTestRunner.class)
public class YQFishCatchPostJobTest {
    private HomeBackend backend;
    private ActivityController<YQFishCatchPostActivity> screen;

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start("/backend-catch");
        SpeciesDb.reset();
    }

    /** A downloaded recognition model (the bundled one names no species) that takes any photo for a perch. */
    private static void recognisePerch() throws Exception {
        File model = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tfmodel/2");
        model.mkdirs();
        Files.writeString(new File(model, "mapping.json").toPath(), "{\"version\":\"2\",\"data\":["
                + "{\"id\":8001,\"rank\":\"species\",\"label\":{\"latin\":\"Perca fluviatilis\",\"zh_Hans\":\"European perch\"}},"
                + "{\"id\":8002,\"rank\":\"species\",\"label\":{\"latin\":\"Sander lucioperca\",\"zh_Hans\":\"Zander\"}}]}");
        new File(model, "model.tflite").createNewFile();
        new File(model, "complete").createNewFile();
        ImageClassifier.recognised = Arrays.asList(Category.create("8001", "", 0.91f, 0),
                Category.create("8002", "", 0.05f, 1), Category.create("8003", "", 0.02f, 2));
    }

    @After
    public void stop() throws Exception {
        ImageClassifier.recognised = Collections.emptyList();
        // Closing the screen takes it off the EventBus it joined.
        if (screen != null && !screen.get().isDestroyed()) screen.destroy();
        backend.close();
        SpeciesDb.reset();
    }

    /** With the recognition stand-in as the program starts it (no species), the species is picked by hand. */
    @Test
    public void aCatchIsPostedWithASpeciesPickedByHand() throws Exception {
        File photo = photo();
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_DATETIME, "2026:12:14 06:30:00");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "22/1,32/1,2400/100");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "114/1,3/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        exif.saveAttributes();

        YQFishCatchPostActivity post = openWithPhoto(photo);
        RecyclerView species = post.findViewById(R.id.recyclerViewAttr);
        assertEquals(0, species.getAdapter().getItemCount());
        assertEquals("2026-12-14 06:30", ((TextView) shown(post.findViewById(R.id.attrTvTime))).getText().toString());
        shown(post.findViewById(R.id.wrapYqPrivacy));

        // "Other species": the species screen, a search for "perch", and the perch from the list.
        HomeBackend.tap(post.findViewById(R.id.tvOtherFish));
        Intent other = shadowOf(post).getNextStartedActivity();
        assertEquals(SelectFishTypeAct.class.getName(), other.getComponent().getClassName());
        SelectFishTypeAct select = Robolectric.buildActivity(SelectFishTypeAct.class, other).setup().visible().windowFocusChanged(true).get();
        // A new user has no place stored, so no area list comes; the search remains.
        assertTrue(HomeBackend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        EditText search = (EditText) shown(select.findViewById(R.id.etSearch));
        search.setText("perch");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = select.findViewById(R.id.lvSearchHistory);
        View perch = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (HomeBackend.findText(list.getChildAt(i), "European perch") != null) perch = list.getChildAt(i);
        }
        assertNotNull(perch);
        HomeBackend.tap(perch);
        assertTrue(select.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(HomeBackend.findText(species, "European perch"));

        HomeBackend.tap(post.findViewById(R.id.attrTvHera));
        Intent methods = shadowOf(post).getNextStartedActivity();
        assertEquals(SelectMethodAct.class.getName(), methods.getComponent().getClassName());
        SelectMethodAct method = Robolectric.buildActivity(SelectMethodAct.class, methods).setup().visible().windowFocusChanged(true).get();
        ListView kinds = method.findViewById(R.id.labelListView);
        assertTrue(HomeBackend.idleUntil(() -> kinds.getAdapter().getCount() == 2));
        HomeBackend.tapRow(kinds, 0);
        assertEquals("Lure fishing", ((TextView) post.findViewById(R.id.attrTvHera)).getText().toString());
        ((EditText) shown(post.findViewById(R.id.attrEtLength))).setText("38");
        ((EditText) shown(post.findViewById(R.id.attrEtWeight))).setText("1.2");

        HomeBackend.tap(post.findViewById(R.id.flPost));
        // The screen closes at once, before the upload ends; the post goes on without it.
        assertTrue(HomeBackend.idleUntil(post::isFinishing));
        screen.pause().stop().destroy();
        assertTrue(HomeBackend.idleUntil(() -> backend.lastBody("angler/v2/stories@postStories") != null));
        JsonObject catchRecord = JsonParser.parseString(backend.lastBody("angler/v2/stories@postStories"))
                .getAsJsonObject().getAsJsonArray("catchrecords").get(0).getAsJsonObject();
        assertEquals(SpeciesDb.PERCH, catchRecord.get("fishLatin").getAsString());
        assertEquals("European perch", catchRecord.get("customFishName").getAsString());
        assertEquals(38f, catchRecord.get("length").getAsFloat(), 0f);
        assertEquals(1.2f, catchRecord.get("weight").getAsFloat(), 0f);
        assertEquals("stories_tag_1_3", catchRecord.get("fishingMethod").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse("2026-12-14 06:30").getTime(),
                catchRecord.get("catchTime").getAsLong());
        assertEquals("ws105r29j", catchRecord.get("spotGeohash").getAsString());
    }

    /** A photo taken south of the equator and west of Greenwich: its time is shown as for any other. */
    @Test
    public void aPhotoFromTheSouthAndWestShowsItsTime() throws Exception {
        File photo = photo();
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_DATETIME, "2026:12:14 06:30:00");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "34/1,36/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "S");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "58/1,22/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");
        exif.saveAttributes();

        YQFishCatchPostActivity post = openWithPhoto(photo);
        assertEquals("2026-12-14 06:30", ((TextView) shown(post.findViewById(R.id.attrTvTime))).getText().toString());
    }

    @Test
    public void aCatchWithoutLengthIsRefused() throws Exception {
        recognisePerch();
        YQFishCatchPostActivity post = openWithPhoto(photo());
        // After the recognition pause the photo's species is proposed, the best one chosen.
        RecyclerView species = post.findViewById(R.id.recyclerViewAttr);
        assertEquals(2, species.getAdapter().getItemCount());
        assertNotNull(HomeBackend.findText(species, "European perch"));
        HomeBackend.tap(post.findViewById(R.id.flPost));
        assertEquals(post.getString(R.string.Home_CatchRecord_SelectLengthTip), ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
    }

    /** Home's "+", Catch, and a photo from the picker: the post screen opens with it. */
    private YQFishCatchPostActivity openWithPhoto(File photo) throws Exception {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true).get();
        HomeBackend.tap(home.findViewById(R.id.rlAdd));
        HomeBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.llCatches));
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(YQFishCatchPostActivity.class.getName(), opened.getComponent().getClassName());
        screen = Robolectric.buildActivity(YQFishCatchPostActivity.class, opened).setup().visible().windowFocusChanged(true);
        // The recognition pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return screen.get();
    }

    /** The view, checked to be one a user sees: shown, with a size, inside the window. */
    private static View shown(View view) {
        assertTrue(view + " is not shown", HomeBackend.shown(view));
        return view;
    }

    /** A small JPEG as the picker hands back. */
    private static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "perch.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
