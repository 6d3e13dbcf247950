package com.selralix.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "mdpi")
public class RingViewTest {

    @Test
    public void drawsTheGivenShareClockwiseFromTheTop() {
        RingView ring = new RingView(RuntimeEnvironment.getApplication());
        ring.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        ring.layout(0, 0, 100, 100);
        ring.setAngle(25);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));

        // The ring's middle line has radius 46 (stroke 8 at mdpi). Top right lies in the first
        // quarter, bottom left does not.
        assertEquals(Color.parseColor("#0092FF"), bitmap.getPixel(82, 17));
        assertEquals(Color.parseColor("#E0E0E0"), bitmap.getPixel(17, 82));
        assertEquals(0, bitmap.getPixel(50, 50));
    }
}
