package com.selralix.abp.other.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.other.camera.act.CameraCompleteAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The preview of a recognised fish: its cards can be paged back and forth with the arrows, and it
 * can be opened again after it was closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MatchFishPreviewTest {

    private static Intent matchFishPreview() throws Exception {
        File photo = File.createTempFile("catch", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        return new Intent(RuntimeEnvironment.getApplication(), CameraCompleteAct.class)
                .putExtra("object", media).putExtra("type", "matchFish")
                .putExtra("fishlatin", "Perca fluviatilis").putExtra("delPic", false);
    }

    @Test
    public void theArrowsComeBackWhenPagingBackAndForth() throws Exception {
        CameraCompleteAct preview = Robolectric.buildActivity(CameraCompleteAct.class, matchFishPreview())
                .setup().visible().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = preview.findViewById(R.id.viewPager);

        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.left).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.right).getVisibility());

        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        pager.setCurrentItem(pager.getAdapter().getCount() - 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.right).getVisibility());
    }

    @Test
    public void thePreviewOpensAgainAfterItWasClosed() throws Exception {
        ActivityController<CameraCompleteAct> first = Robolectric.buildActivity(CameraCompleteAct.class, matchFishPreview())
                .setup().visible().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        first.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        CameraCompleteAct again = Robolectric.buildActivity(CameraCompleteAct.class, matchFishPreview())
                .setup().visible().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, ((ViewPager) again.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void closingThePreviewRightAfterPagingToTheLastCardKeepsTheAppRunning() throws Exception {
        ActivityController<CameraCompleteAct> preview = Robolectric.buildActivity(CameraCompleteAct.class, matchFishPreview())
                .setup().visible().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = preview.get().findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();

        preview.get().onBackPressed();
        preview.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(true, preview.get().isDestroyed());
    }
}
