package com.selralix.act.find;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selralix.abp.find.FindBackend;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older find screens' event list: the events the back end lists, with their names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EventActivityTest {
    private FindBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = FindBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void listsTheEvents() throws Exception {
        EventActivity_ activity = Robolectric.buildActivity(EventActivity_.class).setup().visible().windowFocusChanged(true).get();
        View root = activity.getWindow().getDecorView();

        FindBackend.idleUntil(() -> FindBackend.texts(root).contains("Night catfish trip"));
        List<String> texts = FindBackend.texts(root);
        assertTrue(texts.toString(), texts.contains("Spring carp match"));
        assertTrue(texts.toString(), texts.contains("Night catfish trip"));
    }
}
