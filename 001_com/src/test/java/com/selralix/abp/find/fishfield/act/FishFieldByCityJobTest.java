package com.selralix.abp.find.fishfield.act;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.FindBackend;
import com.selralix.abp.home.HomeBackend;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.nearlist.AddressEvent;
import com.selralix.library.nearlist.ChooseAddressAct;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The fishing fields of a chosen city: the region filter opens the picker, and its choice reloads the list in place. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FishFieldByCityJobTest {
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
    public void aChosenCityReloadsTheFields() throws Exception {
        FishFieldMainActivity activity = Robolectric.buildActivity(FishFieldMainActivity.class, new Intent().putExtra("id", "CN.ZJ.HZ"))
                .setup().visible().windowFocusChanged(true).get();
        RecyclerView rows = activity.findViewById(R.id.rcList);
        FindBackend.idleUntil(() -> rows.getAdapter().getItemCount() >= 2);

        CheckBox region = activity.findViewById(R.id.shipType);
        HomeBackend.tap(region);
        assertEquals(ChooseAddressAct.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The picker hands its choice back on the event bus
        EventBus.getDefault().post(new AddressEvent(new Region(1L, "en", "CN.ZJ.HZ", "Hangzhou", "Hangzhou", 1, 0, 0, "wtmkq")));
        FindBackend.idleUntil(() -> "Hangzhou".equals(region.getText().toString()));
        assertEquals("Hangzhou", region.getText().toString());
        // The city's fields replace the list (two fields, a load-more row may follow), not add to it
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> fields = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter();
        FindBackend.idleUntil(() -> fields.getData().size() > 0);
        // any further answer would have come by now
        Thread.sleep(300);
        FindBackend.idleUntil(() -> true);
        assertEquals(2, fields.getData().size());
    }
}
