package com.selralix.act.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selralix.R;
import com.selralix.abp.find.FindBackend;
import com.selralix.abp.home.HomeBackend;
import com.selralix.model.find.Event;

import java.nio.charset.StandardCharsets;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/** The older find screens' event list: the events the back end lists, with their names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EventActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FindBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = FindBackend.start(folder.getRoot().toPath());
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

    @Test
    public void aRowFurtherDownShowsItsOwnPlaceAndCost() throws Exception {
        // twelve events at their own lakes, the last six with a cost
        StringBuilder events = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            events.append(i > 1 ? "," : "").append("{\"id\":\"e").append(i).append("\",\"name\":\"Trip ").append(i)
                    .append("\",\"address\":\"Lake ").append(i).append("\",\"startDate\":1900000000000,\"endDate\":1900172800000,\"maxCount\":8,\"flag\":0")
                    .append(i > 6 ? ",\"cost\":\"" + (10 * i) + "\"}" : "}");
        }
        Path list = folder.getRoot().toPath().resolve("v2/activitylist.json");
        Files.createDirectories(list.getParent());
        Files.write(list, events.append("]").toString().getBytes(StandardCharsets.UTF_8));

        EventActivity_ activity = Robolectric.buildActivity(EventActivity_.class).setup().visible().windowFocusChanged(true).get();
        ListView rows = ((PullToRefreshListView) activity.findViewById(R.id.eventList)).getRefreshableView();
        FindBackend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 12);

        View row = HomeBackend.row(rows, 11);
        assertEquals("Trip 12", ((TextView) row.findViewById(R.id.eventName)).getText().toString());
        assertEquals("Lake 12", ((TextView) row.findViewById(R.id.eventPosition)).getText().toString());
        TextView cost = row.findViewById(R.id.eventCost);
        assertTrue("the cost is not shown", HomeBackend.shown(cost));
        assertTrue(cost.getText().toString(), cost.getText().toString().contains("120"));
    }

    @Test
    public void aClosedPastEventNoLongerListensForRefreshes() throws Exception {
        Event event = new Event();
        event.setId("e1");
        ActivityController<EventFinishedDetailActivity_> screen = Robolectric.buildActivity(EventFinishedDetailActivity_.class,
                new Intent().putExtra("object", event)).setup().visible().windowFocusChanged(true);
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(wrapper.getIntentFilter().hasAction("com.selralix.event.datail.refresh"));
        }
    }
}
