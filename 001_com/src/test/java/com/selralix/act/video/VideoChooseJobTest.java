package com.selralix.act.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.selralix.abp.home.HomeBackend;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Choosing a video: the phone's mp4 videos of 1 s to 30 min are listed (others left out), and one longer than two
 * minutes opens the clipping screen with that video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoChooseJobTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void longVideoOpensClipping() throws Exception {
        MatrixCursor videos = new MatrixCursor(new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.DATA, MediaStore.Video.VideoColumns.DURATION });
        videos.addRow(new Object[] { 1L, "trip", "video/mp4", 1280, 720, video("trip.mp4"), 180000 });
        videos.addRow(new Object[] { 2L, "blink", "video/mp4", 1280, 720, video("blink.mp4"), 500 });
        videos.addRow(new Object[] { 3L, "film", "video/3gpp", 640, 480, video("film.3gp"), 60000 });
        videos.addRow(new Object[] { 4L, "cast", "video/mp4", 640, 480, video("cast.mp4"), 60000 });
        Robolectric.setupContentProvider(MediaStoreVideos.class, MediaStore.AUTHORITY);
        MediaStoreVideos.cursor = videos;

        VideoChooserActivity_ act = Robolectric.buildActivity(VideoChooserActivity_.class).setup().windowFocusChanged(true).get();
        for (int i = 0; i < 100 && act.videoGridview.getAdapter() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, act.videoGridview.getAdapter().getCount());

        HomeBackend.tapRow(act.videoGridview, 0);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(VideoClipActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(new File(dir.getRoot(), "trip.mp4").getPath(), ((VideoInfo) next.getSerializableExtra("object")).getPath());
    }

    @Test
    public void videoWithoutTypeLeavesTheOthersListed() throws Exception {
        MatrixCursor videos = new MatrixCursor(new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.DATA, MediaStore.Video.VideoColumns.DURATION });
        videos.addRow(new Object[] { 1L, "trip", "video/mp4", 1280, 720, video("trip.mp4"), 180000 });
        videos.addRow(new Object[] { 2L, "copied", null, 1280, 720, video("copied.mp4"), 60000 });
        Robolectric.setupContentProvider(MediaStoreVideos.class, MediaStore.AUTHORITY);
        MediaStoreVideos.cursor = videos;

        VideoChooserActivity_ act = Robolectric.buildActivity(VideoChooserActivity_.class).setup().windowFocusChanged(true).get();
        for (int i = 0; i < 100 && act.videoGridview.getAdapter() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("the videos are listed", act.videoGridview.getAdapter());
        assertEquals(1, act.videoGridview.getAdapter().getCount());
    }

    private String video(String name) throws Exception {
        File f = dir.newFile(name);
        Files.write(f.toPath(), new byte[] { 1, 2, 3 });
        return f.getPath();
    }

    /** The phone's media store as the test fills it. */
    public static class MediaStoreVideos extends ContentProvider {
        static Cursor cursor;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // the videos themselves; no thumbnails are stored
            return uri.getPath().contains("thumbnails") ? null : cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
