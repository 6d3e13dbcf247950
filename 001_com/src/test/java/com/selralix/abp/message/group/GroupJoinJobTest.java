package com.selralix.abp.message.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.message.group.ui.GroupOfDataAct;
import com.selralix.abp.message.group.ui.NewDiscuGroupMemberListAct;
import com.selralix.abp.message.group.ui.SendGroupRequestAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Joining a group: its page shows what the back end has on it; the join button leads to the
 * request screen, whose request the chat server takes, and the page then shows it applied for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupJoinJobTest {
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
    public void requestFromTheGroupPageIsSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupOfDataAct.class).putExtra("GroupId", 300003L);
        GroupOfDataAct page = Robolectric.buildActivity(GroupOfDataAct.class, intent).setup().windowFocusChanged(true).get();
        TextView name = page.findViewById(R.id.titleName);
        ChatStandIn.waitFor(() -> "Carp club".contentEquals(name.getText()));

        HomeBackend.tap(page.findViewById(R.id.tvCreate));
        ShadowActivity.IntentForResult next = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SendGroupRequestAct.class.getName(), next.intent.getComponent().getClassName());
        SendGroupRequestAct request = Robolectric.buildActivity(SendGroupRequestAct.class, next.intent).setup().windowFocusChanged(true).get();
        HomeBackend.tap(request.findViewById(R.id.rightText));
        ChatStandIn.waitFor(request::isFinishing);

        ShadowActivity finished = Shadows.shadowOf(request);
        assertEquals(7004, finished.getResultCode());
        Shadows.shadowOf(page).receiveResult(next.intent, finished.getResultCode(), finished.getResultIntent());
        TextView join = page.findViewById(R.id.tvCreate);
        assertEquals(page.getString(R.string.MyActivity_ActivityList_Applied), join.getText().toString());
        assertFalse(join.isEnabled());
    }

    @Test
    public void theMemberListDropsItsSpinnerWhenTheBackEndHasNoList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupOfDataAct.class).putExtra("GroupId", 300003L);
        GroupOfDataAct page = Robolectric.buildActivity(GroupOfDataAct.class, intent).setup().windowFocusChanged(true).get();
        TextView name = page.findViewById(R.id.titleName);
        ChatStandIn.waitFor(() -> "Carp club".contentEquals(name.getText()));

        // The stand-in back end has no member list, so it answers 404.
        HomeBackend.tap(page.findViewById(R.id.allGroupMembersLay));
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(NewDiscuGroupMemberListAct.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(NewDiscuGroupMemberListAct.class, next).setup().windowFocusChanged(true);
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertNotNull(spinner);
        ChatStandIn.waitFor(() -> !spinner.isShowing());
    }
}
