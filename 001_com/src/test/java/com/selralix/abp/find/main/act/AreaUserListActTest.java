package com.selralix.abp.find.main.act;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selralix.abp.find.FindBackend;
import com.selralix.preferences.MyPreferences;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The anglers of an area, as the area page's "fishing friends" tile opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaUserListActTest {
    private FindBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = FindBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        MyPreferences.setMyLocation("");
        backend.close();
    }

    @Test
    public void listsTheAnglersOfTheArea() throws Exception {
        List<String> texts = openList();
        assertTrue(texts.toString(), texts.contains("Ann"));
        assertTrue(texts.toString(), texts.contains("Bo"));
    }

    @Test
    public void anglersWithNoPositionShowNoDistanceFromMine() throws Exception {
        MyPreferences.setMyLocation("wtmk7");
        List<String> texts = openList();
        assertTrue(texts.toString(), texts.contains("Bo"));
        assertFalse(texts.toString(), texts.stream().anyMatch(t -> t.endsWith(" km") || t.endsWith(" m")));
    }

    private static List<String> openList() throws Exception {
        Intent intent = new Intent().putExtra("id", "CN.ZJ.HZ");
        AreaUserListAct activity = Robolectric.buildActivity(AreaUserListAct.class, intent).setup().visible().windowFocusChanged(true).get();
        View root = activity.getWindow().getDecorView();
        FindBackend.idleUntil(() -> FindBackend.texts(root).contains("Bo"));
        return FindBackend.texts(root);
    }
}
