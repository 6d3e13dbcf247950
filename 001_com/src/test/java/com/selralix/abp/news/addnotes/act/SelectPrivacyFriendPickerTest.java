package com.selralix.abp.news.addnotes.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.news.addnotes.model.SelectPrivacyModel;
import com.selralix.util.Global;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Backing out of the friend picker with nobody chosen keeps the privacy option that was set. */
@RunWith(RobolectricTestRunner.class)
public class SelectPrivacyFriendPickerTest {
    private HomeBackend backend;
    private final Posted posted = new Posted();

    public static class Posted {
        SelectPrivacyModel model;

        @Subscribe
        public void onEvent(SelectPrivacyModel model) {
            this.model = model;
        }
    }

    @Before
    public void start() throws Exception {
        backend = HomeBackend.start();
        EventBus.getDefault().register(posted);
    }

    @After
    public void stop() throws Exception {
        EventBus.getDefault().unregister(posted);
        backend.close();
    }

    @Test
    public void backingOutOfTheFriendPickerKeepsThePublicOption() throws Exception {
        // As AddFishCount opens it for a story that is public (id 0).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPrivacyAct.class)
                .putExtra("object", new SelectPrivacyModel(0, 0, new ArrayList<>())).putExtra("type", 0);
        SelectPrivacyAct privacy = Robolectric.buildActivity(SelectPrivacyAct.class, intent).setup().visible().windowFocusChanged(true).get();
        ListView list = privacy.findViewById(R.id.labelListView);
        HomeBackend.tapRow(list, 3); // "more" row
        HomeBackend.tapRow(list, 3); // "friends who can't see"

        ShadowActivity.IntentForResult picker = shadowOf(privacy).getNextStartedActivityForResult();
        // SelFriendListAct's back with nobody chosen returns an empty list.
        shadowOf(privacy).receiveResult(picker.intent, Global.REQUESRCODE.SEL_FRIENDS, new Intent().putExtra("object", new ArrayList<>()));
        HomeBackend.tap(privacy.findViewById(R.id.ivRight));

        assertEquals(0, posted.model.selectIndex);
        assertEquals(0, posted.model.mFriendInfos.size());
    }
}
