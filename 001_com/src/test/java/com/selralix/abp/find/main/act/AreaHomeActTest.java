package com.selralix.abp.find.main.act;

import static org.junit.Assert.assertTrue;

import android.app.Application;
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

/** The home page of an area: its catch counts and hot fishing places, from the area-home answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
public class AreaHomeActTest {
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
    public void showsTheAreaCountsAndHotPlaces() throws Exception {
        Intent intent = new Intent().putExtra("id", "CN.ZJ.HZ");
        AreaHomeAct activity = Robolectric.buildActivity(AreaHomeAct.class, intent).setup().visible().get();
        View root = activity.getWindow().getDecorView();

        FindBackend.idleUntil(() -> FindBackend.texts(root).contains("Willow Pond"));
        List<String> texts = FindBackend.texts(root);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("23")));
        assertTrue(texts.toString(), texts.contains("Willow Pond"));
    }
}
