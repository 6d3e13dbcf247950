package com.selralix.abp.message.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.group.bean.CreateGroupBean;
import com.selralix.abp.message.group.ui.CreateGroupOneNameAct;
import com.selralix.abp.message.group.ui.CreateGroupThreeIntroduceAct;
import com.selralix.abp.message.group.ui.GroupDetailsAct;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.model.GroupInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Creating a group: its name, then its introduction, then the chat server creates it and the new
 * group is stored and opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreateGroupJobTest {
    private ChatStandIn standIn;

    @Before
    public void signIn() throws Exception {
        standIn = ChatStandIn.signIn();
        standIn.connect();
    }

    @After
    public void stop() throws Exception {
        standIn.close();
    }

    @Test
    public void nameThenIntroductionCreatesTheGroup() throws Exception {
        CreateGroupOneNameAct name = Robolectric.buildActivity(CreateGroupOneNameAct.class).setup().windowFocusChanged(true).get();
        ((EditText) name.findViewById(R.id.etContent)).setText("Pike hunters");
        HomeBackend.tap(name.ivRight);
        Intent next = Shadows.shadowOf(name).getNextStartedActivity();
        assertEquals(CreateGroupThreeIntroduceAct.class.getName(), next.getComponent().getClassName());
        assertEquals("Pike hunters", ((CreateGroupBean) next.getSerializableExtra("object")).getGroupName());

        CreateGroupThreeIntroduceAct intro = Robolectric.buildActivity(CreateGroupThreeIntroduceAct.class, next).setup().windowFocusChanged(true).get();
        ((EditText) intro.findViewById(R.id.etContent)).setText("Lure fishing for pike on the lakes around town every weekend.");
        HomeBackend.tap(intro.ivRight);
        ChatStandIn.waitFor(() -> DBGroupInfoHelper.getInstance().getGroupInfos(300001L) != null);

        GroupInfo group = DBGroupInfoHelper.getInstance().getGroupInfos(300001L);
        assertEquals("Pike hunters", group.getGroupName());
        Intent opened = Shadows.shadowOf(intro).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(GroupDetailsAct.class.getName(), opened.getComponent().getClassName());
    }
}
