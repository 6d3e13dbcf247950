package com.selralix.abp.message.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.act.im.GroupDescriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** The group owner edits the group's description and saves it. */
@RunWith(RobolectricTestRunner.class)
public class GroupDescriptionJobTest {

    @Test
    public void aDescriptionOfTheFullAllowedLengthIsSaved() {
        Intent intent = new Intent().putExtra("description", "Weekend bass").putExtra("flag", true);
        GroupDescriptionActivity screen = Robolectric.buildActivity(GroupDescriptionActivity.class, intent)
                .setup().visible().windowFocusChanged(true).get();
        StringBuilder text = new StringBuilder();
        while (text.length() < 1000) text.append("Night sessions at the dam, carp and bream. ");
        String description = text.substring(0, 1000);

        ((EditText) screen.findViewById(R.id.edit)).setText(description);
        HomeBackend.tap(screen.findViewById(R.id.text));

        assertTrue(screen.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(description, shadow.getResultIntent().getStringExtra("description"));
    }
}
