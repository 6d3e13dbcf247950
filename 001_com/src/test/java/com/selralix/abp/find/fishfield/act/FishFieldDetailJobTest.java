package com.selralix.abp.find.fishfield.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.FindBackend;
import com.selralix.abp.find.areaquery.act.NewAreaHomeAct;
import com.selralix.abp.home.HomeBackend;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A fishing field's page: a tap on a field of the list opens its place page, with its name and water area. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FishFieldDetailJobTest {
    private FindBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = FindBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aTappedFieldOpensItsPlacePage() throws Exception {
        FishFieldMainActivity list = Robolectric.buildActivity(FishFieldMainActivity.class, new Intent().putExtra("id", "CN.ZJ.HZ"))
                .setup().visible().windowFocusChanged(true).get();
        RecyclerView rows = list.findViewById(R.id.rcList);
        FindBackend.idleUntil(() -> FindBackend.texts(rows).contains("Willow Pond"));
        HomeBackend.tap(HomeBackend.row(rows, 0));

        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(NewAreaHomeAct.class.getName(), next.getComponent().getClassName());
        assertEquals("place", next.getStringExtra("type"));
        assertEquals("501", next.getStringExtra("string"));

        NewAreaHomeAct place = Robolectric.buildActivity(NewAreaHomeAct.class, next).setup().visible().windowFocusChanged(true).get();
        View root = place.getWindow().getDecorView();
        FindBackend.idleUntil(() -> FindBackend.texts(root).contains("Willow Pond"));
        List<String> texts = FindBackend.texts(root);
        assertTrue(texts.toString(), texts.contains("Willow Pond"));
        // 120000 m² of water, shown in km²
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("0.12km\u00B2")));
    }

    @Test
    public void aPlaceWithoutPhotosStillOpens() throws Exception {
        // The same place as the shipped answer, with no photos in its header
        Path data = folder.getRoot().toPath();
        Files.createDirectories(data.resolve("angler/v2"));
        Files.write(data.resolve("angler/v2/areaNearbyPlace@home.json"), ("{\"code\":0,\"data\":{\"header\":{\"catchCount\":23,\"catchFishCount\":5,"
                + "\"hascCover\":\"\",\"placeInfo\":{\"name\":\"Willow Pond\",\"hasc\":\"CN.ZJ.HZ\",\"area\":120000},\"images\":[]},"
                + "\"ad\":{\"topAd\":[],\"storiesAd\":[]},\"countsData\":{\"fishSpeciesCount\":4,\"fishermanCount\":8,\"groupCount\":1},"
                + "\"data\":[],\"nearbyPlace\":[],\"nearbyShop\":[]}}").getBytes());
        backend.close();
        backend = FindBackend.start(data);
        FishFieldMainActivity list = Robolectric.buildActivity(FishFieldMainActivity.class, new Intent().putExtra("id", "CN.ZJ.HZ"))
                .setup().visible().windowFocusChanged(true).get();
        RecyclerView rows = list.findViewById(R.id.rcList);
        FindBackend.idleUntil(() -> FindBackend.texts(rows).contains("Willow Pond"));
        HomeBackend.tap(HomeBackend.row(rows, 0));
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();

        NewAreaHomeAct place = Robolectric.buildActivity(NewAreaHomeAct.class, next).setup().visible().windowFocusChanged(true).get();
        View root = place.getWindow().getDecorView();
        FindBackend.idleUntil(() -> FindBackend.texts(root).stream().anyMatch(t -> t.startsWith("0.12km\u00B2")));
        List<String> texts = FindBackend.texts(root);
        assertTrue(texts.toString(), texts.contains("Willow Pond"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("0.12km\u00B2")));
    }
}
