package com.selralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ids of the former checked-in R pieces are pinned in res/values/public.xml; aapt's R keeps them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedResourcesTest {
    @Test
    public void pinnedLayoutKeepsItsIdAndInflates() {
        assertEquals(0x7f0d0118, R.layout.add_friends_user_item);
        assertEquals(0x7f0a195c, R.id.vipIcon);
        assertEquals(0x7f040007, R.styleable.AuthTextView[0]);
        Application app = RuntimeEnvironment.getApplication();
        View item = LayoutInflater.from(app).inflate(R.layout.add_friends_user_item, null);
        assertTrue(item.findViewById(R.id.vipIcon) instanceof ImageView);
        assertTrue(item.findViewById(R.id.userName) instanceof TextView);
        assertEquals("add_friends_user_item", app.getResources().getResourceEntryName(0x7f0d0118));
    }
}
