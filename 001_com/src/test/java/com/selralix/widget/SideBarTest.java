package com.selralix.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "mdpi")
public class SideBarTest {

    private final String[] savedIndex = SideBar.indexLetters;

    @After
    public void restoreIndex() {
        SideBar.indexLetters = savedIndex;
    }

    @Test
    public void touchingARowOfTheThinnedIndexPicksTheEntryShownThere() {
        // A Russian contact list: 33 letters, more than the 27 rows, so every second one is shown.
        SideBar.indexLetters = new String[]{"А", "Б", "В", "Г", "Д", "Е", "Ё", "Ж", "З", "И", "Й", "К", "Л",
                "М", "Н", "О", "П", "Р", "С", "Т", "У", "Ф", "Х", "Ц", "Ч", "Ш", "Щ", "Ъ", "Ы",
                "Ь", "Э", "Ю", "Я"};
        SideBar sideBar = new SideBar(RuntimeEnvironment.getApplication());
        sideBar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        sideBar.layout(0, 0, 40, 480);
        sideBar.draw(new Canvas(Bitmap.createBitmap(40, 480, Bitmap.Config.ARGB_8888)));
        List<String> picked = new ArrayList<>();
        sideBar.setOnTouchingLetterChangedListener(picked::add);

        // 16 rows of 30 px: А, В, Д, Ё, ... The second row, y 30 to 60, shows В.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 45, 0);
        sideBar.dispatchTouchEvent(down);
        down.recycle();

        assertEquals("[В]", picked.toString());
    }
}
