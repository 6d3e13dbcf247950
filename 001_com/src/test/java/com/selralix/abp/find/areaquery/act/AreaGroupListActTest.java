package com.selralix.abp.find.areaquery.act;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

/** Nearby groups, as the home page's nearby header opens them with a distance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaGroupListActTest {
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
    public void listsTheGroupsNearby() throws Exception {
        Intent intent = new Intent().putExtra("distance", 10).putExtra("type", "nearby");
        AreaGroupListAct activity = Robolectric.buildActivity(AreaGroupListAct.class, intent).setup().visible().windowFocusChanged(true).get();
        View root = activity.getWindow().getDecorView();

        FindBackend.idleUntil(() -> FindBackend.texts(root).contains("Willow Pond anglers"));
        List<String> texts = FindBackend.texts(root);
        assertTrue(texts.toString(), texts.contains("Willow Pond anglers"));
    }
}
