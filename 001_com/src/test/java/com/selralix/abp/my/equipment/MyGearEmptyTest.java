package com.selralix.abp.my.equipment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.equipment.ui.MyEquipageAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import stubs.backend.BackendServer;

/** The angler's own gear box, as the personal page opens it. */
@RunWith(RobolectricTestRunner.class)
public class MyGearEmptyTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // the back end answers that this angler has no gear yet
        backend = MyJobs.start(Paths.get(getClass().getResource("nogear").toURI()));
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    @Test
    public void anEmptyGearBoxShowsTheGuideToAddGear() throws Exception {
        Intent intent = new Intent().putExtra("id", "10001");
        MyEquipageAct box = Robolectric.buildActivity(MyEquipageAct.class, intent).setup().visible().windowFocusChanged(true).get();
        TextView guide = box.findViewById(R.id.tvDataLoading);
        MyJobs.waitUntil(() -> guide.getText().length() > 0);

        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(box.getString(R.string.Mine_Equip_BaitA) + "\n" + box.getString(R.string.Mine_Equip_BaitB), guide.getText().toString());
    }
}
