package com.selralix.abp.find.fishfield.act;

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

/** The fishing fields of an area, as the area page's "fishing grounds" tile opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FishFieldMainActivityTest {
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
    public void listsTheFieldsOfTheArea() throws Exception {
        Intent intent = new Intent().putExtra("id", "CN.ZJ.HZ");
        FishFieldMainActivity activity = Robolectric.buildActivity(FishFieldMainActivity.class, intent).setup().visible().windowFocusChanged(true).get();
        View root = activity.getWindow().getDecorView();

        FindBackend.idleUntil(() -> FindBackend.texts(root).contains("East Lake Bay"));
        List<String> texts = FindBackend.texts(root);
        assertTrue(texts.toString(), texts.contains("Willow Pond"));
        assertTrue(texts.toString(), texts.contains("East Lake Bay"));
    }
}
