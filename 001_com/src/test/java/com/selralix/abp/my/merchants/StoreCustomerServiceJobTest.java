package com.selralix.abp.my.merchants;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.message.ChatStandIn;
import com.selralix.abp.my.merchants.act.StoreCSManagementAct;
import com.selralix.abp.my.merchants.act.StoreManagementAct;
import com.selralix.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A store's customer service, from the owner's store management: the staff are listed, and a
 * user added by number becomes staff through the chat server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreCustomerServiceJobTest {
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
    public void aUserAddedByNumberBecomesStaff() throws Exception {
        // what the shop page hands its owner's store management
        Intent shop = new Intent().putExtra("id", 880001L).putExtra("merchantno", 5001L);
        StoreManagementAct management = Robolectric.buildActivity(StoreManagementAct.class, shop).setup().windowFocusChanged(true).get();
        HomeBackend.tap(management.findViewById(R.id.tvStoreService));
        StoreCSManagementAct service = Robolectric.buildActivity(StoreCSManagementAct.class, shadowOf(management).getNextStartedActivity())
                .setup().visible().windowFocusChanged(true).get();
        TextView count = service.findViewById(R.id.tvWarden);
        ChatStandIn.waitFor(() -> count.getText().toString().endsWith("(2)"));

        BaseQuickAdapter<?, ?> staff = (BaseQuickAdapter<?, ?>) ((RecyclerView) service.findViewById(R.id.recyclerView)).getAdapter();
        HomeBackend.tap(staff.getFooterLayout().getChildAt(0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etUserno)).setText("10003");
        HomeBackend.tap(dialog.findViewById(R.id.tvConfirm));

        String added = StringUtils.getString(R.string.Mine_Main_AddSucc);
        ChatStandIn.waitFor(() -> added.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, staff.getData().size());
    }
}
