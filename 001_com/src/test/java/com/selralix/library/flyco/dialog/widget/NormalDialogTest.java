package com.selralix.library.flyco.dialog.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.selralix.abp.home.HomeBackend;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NormalDialogTest {

    @Test
    public void showsTheContentAndTheRightButtonRunsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        final List<String> clicked = new ArrayList<>();
        NormalDialog dialog = new NormalDialog(activity);
        dialog.content("Delete the spot?").isTitleShow(false).btnText("No", "Yes");
        dialog.setOnBtnClickL(() -> clicked.add("no"), () -> clicked.add("yes"));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getWindow().getDecorView();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, find(root, "Delete the spot?").getVisibility());
        HomeBackend.tap(find(root, "Yes"));
        assertEquals("[yes]", clicked.toString());

        // A dialog without listeners closes on its button.
        NormalDialog plain = new NormalDialog(activity);
        plain.content("Saved").btnNum(1).btnText("OK");
        plain.show();
        shadowOf(Looper.getMainLooper()).idle();
        HomeBackend.tap(find(plain.getWindow().getDecorView(), "OK"));
        assertFalse(plain.isShowing());
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && HomeBackend.shown(view)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
