package com.selralix.abp.other.cameraV3_3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.other.cameraV3_3.act.NewMatchFishAct;
import com.selralix.db.DBUtil;
import com.selralix.network.BackendUrl;
import com.selralix.util.LanguageUtil;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubs.backend.BackendServer;

/**
 * Matching a photo against the species the camera was opened for: when the recognition's most
 * likely species is that one, the page marks a match (it used to mark every recognised photo as no
 * match, and a failed one as a candidate).
 */
@RunWith(RobolectricTestRunner.class)
public class MatchFishResultTest {

    private static final String LATIN = "Perca fluviatilis";
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        Database db = DBUtil.getPublicDaoSession().getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS Fish_Detail (_id INTEGER PRIMARY KEY, latin TEXT, name TEXT, language TEXT,"
                + " fish_alias TEXT, characteristics TEXT, img TEXT, fish_form TEXT, distribution TEXT, habitats TEXT,"
                + " other TEXT, feature TEXT, imgs TEXT, food_risks TEXT, trauma_risks TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS fish_index (latin TEXT, img TEXT, danger TEXT, family_Id TEXT, adult_size REAL,"
                + " old_adult_size REAL, skill_points INTEGER, food_risks TEXT, trauma_risks TEXT, iucn TEXT, type TEXT)");
        db.execSQL("INSERT INTO Fish_Detail (latin, name, language, img) VALUES (?, ?, ?, ?)",
                new Object[]{LATIN, "European perch", LanguageUtil.getInstance().getDBLanguage(), "fish/perch.jpg"});
        db.execSQL("INSERT INTO fish_index (latin, img, family_Id) VALUES (?, ?, ?)", new Object[]{LATIN, "fish/perch.png", "F12"});
    }

    @After
    public void stopBackend() throws Exception {
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void theRecognisedSpeciesIsMarkedAsAMatch() throws Exception {
        File photo = File.createTempFile("catch", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMatchFishAct.class)
                .putExtra("fishlatin", LATIN).putExtra("object", media);
        NewMatchFishAct activity = Robolectric.buildActivity(NewMatchFishAct.class, intent).setup().get();
        ImageView result = activity.findViewById(R.id.ivResult);
        long end = System.currentTimeMillis() + 10000;
        while (result.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(R.drawable.ic_matchfish_yes, shadowOf(result.getDrawable()).getCreatedFromResId());
    }
}
