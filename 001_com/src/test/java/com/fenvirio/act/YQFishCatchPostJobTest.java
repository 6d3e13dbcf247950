package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.SpeciesDb;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.news.addnotes.act.SelectMethodAct;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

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

/** "+" then Catch: the picked photo, its recognised species, the method and length go out as a catch post. */
@RunWith(RobolectricTestRunner.class)
public class YQFishCatchPostJobTest {
    private HomeBackend backend;
    private ActivityController<YQFishCatchPostActivity> screen;

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start("/backend-catch");
        SpeciesDb.reset();
        SpeciesDb.putPerch("sea");
        // A downloaded recognition model (the bundled one names no species) that takes any photo for a perch.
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

    @Test
    public void aCatchIsPostedWithItsPhoto() throws Exception {
        YQFishCatchPostActivity post = openWithPhoto(photo());
        HomeBackend.tap(post.findViewById(R.id.attrTvHera));
        Intent methods = shadowOf(post).getNextStartedActivity();
        assertEquals(SelectMethodAct.class.getName(), methods.getComponent().getClassName());
        SelectMethodAct method = Robolectric.buildActivity(SelectMethodAct.class, methods).setup().visible().get();
        ListView list = method.findViewById(R.id.labelListView);
        assertTrue(HomeBackend.idleUntil(() -> list.getAdapter().getCount() == 2));
        HomeBackend.tapRow(list, 0);
        assertEquals("Lure fishing", ((TextView) post.findViewById(R.id.attrTvHera)).getText().toString());
        ((EditText) post.findViewById(R.id.attrEtLength)).setText("38");
        ((EditText) post.findViewById(R.id.attrEtWeight)).setText("1.2");

        AtomicBoolean posted = new AtomicBoolean();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                posted.set(!intent.hasExtra("REFRESH_HOME_STORIES_CODE"));
            }
        };
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, new IntentFilter("REFRESH_HOME_STORIES"));
        HomeBackend.tap(post.findViewById(R.id.flPost));
        // The screen closes at once, before the upload ends; the post goes on without it.
        assertTrue(HomeBackend.idleUntil(post::isFinishing));
        screen.pause().stop().destroy();
        boolean sent = HomeBackend.idleUntil(posted::get);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        assertTrue(sent);
    }

    @Test
    public void aCatchWithoutLengthIsRefused() throws Exception {
        YQFishCatchPostActivity post = openWithPhoto(photo());
        HomeBackend.tap(post.findViewById(R.id.flPost));
        assertEquals(post.getString(R.string.Home_CatchRecord_SelectLengthTip), ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
    }

    @Test
    public void aPhotoWithPlaceAndTimeGivesTheCatchItsTimeAndSpot() throws Exception {
        File photo = photo();
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_DATETIME, "2026:12:14 06:30:00");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "22/1,32/1,2400/100");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "114/1,3/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        exif.saveAttributes();

        YQFishCatchPostActivity post = openWithPhoto(photo);
        assertEquals("2026-12-14 06:30", ((TextView) post.findViewById(R.id.attrTvTime)).getText().toString());
        assertEquals(View.VISIBLE, post.findViewById(R.id.wrapYqPrivacy).getVisibility());
    }

    /** Home's "+", Catch, and a photo from the picker: the post screen opens with it. */
    private YQFishCatchPostActivity openWithPhoto(File photo) throws Exception {
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().visible().get();
        HomeBackend.tap(home.findViewById(R.id.rlAdd));
        HomeBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.llCatches));
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(YQFishCatchPostActivity.class.getName(), opened.getComponent().getClassName());
        screen = Robolectric.buildActivity(YQFishCatchPostActivity.class, opened).setup().visible();
        YQFishCatchPostActivity post = screen.get();
        // After the recognition pause the photo's species is proposed, the best one chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RecyclerView species = post.findViewById(R.id.recyclerViewAttr);
        assertEquals(2, species.getAdapter().getItemCount());
        assertNotNull(HomeBackend.findText(species, "European perch"));
        return post;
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
