package com.fenvirio.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.Date;

/**
 * The sunrise and sunset dial: the blue track of the day's sun lies on the dial's circle, both when
 * the times are set before the view is laid out and after the view is resized.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SunDialTrackTest {

    @Test
    public void trackFollowsTheDialWhenTimesComeBeforeLayoutAndAfterAResize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SunDialView dial = new SunDialView(activity);
        dial.trackAnimated = false;
        dial.configureWithSunrise(at(6, 0), at(18, 0), at(5, 30), at(18, 30), at(12, 0), at(0, 0));

        // 600 x 400 gives an outer radius of min(600 - 20 - 192, 400 - 16 - 68) / 2 = 158.
        assertTrackRadius(dial, 600, 400, 158);
        // 400 x 300 gives min(400 - 20 - 192, 300 - 16 - 68) / 2 = 94.
        assertTrackRadius(dial, 400, 300, 94);
    }

    private static void assertTrackRadius(SunDialView dial, int width, int height, float radius) {
        dial.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        dial.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        dial.draw(new Canvas(bitmap));

        int blue = 0;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (bitmap.getPixel(x, y) != dial.passedTimeColor) continue;
                blue++;
                double distance = Math.hypot(x + 0.5 - width / 2.0, y + 0.5 - height / 2.0);
                assertTrue("blue pixel " + x + "," + y + " at " + distance + " from the centre",
                        Math.abs(distance - radius) < 6);
            }
        }
        assertTrue("no track drawn at " + width + " x " + height, blue > 0);
    }

    private static Date at(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
