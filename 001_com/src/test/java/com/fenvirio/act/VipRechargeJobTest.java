package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.MePage;
import com.fenvirio.dialog.ReVipDialog;
import com.fenvirio.fragment.MeFragment;
import com.fenvirio.impl.act.UnderageCloseImplActivity;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/**
 * VIP recharge from the me page: the back end's plans are listed, the angler agrees, picks Alipay
 * and pays; the bill is made and sent to Alipay, whose stand-in answers unpaid, so no success
 * screen follows and the angler stays without VIP. In underage mode the purchase is not offered.
 */
@RunWith(RobolectricTestRunner.class)
public class VipRechargeJobTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        SharedDataJobsTest.restartPreferences();
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        System.setProperty(BackendUrl.CHAT_SETTING, backend.gateUrl());
    }

    @After
    public void stopBackend() throws Exception {
        MePage.close();
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
        SharedDataJobsTest.restartPreferences();
    }

    @Test
    public void anUnpaidRechargeLeavesTheAnglerWithoutVip() throws Exception {
        MeFragment me = MePage.open();
        VipRechargeActivity vip = MePage.tap(me, R.id.llBuyVip, VipRechargeActivity.class);

        RecyclerView plans = vip.findViewById(R.id.viewPriceList).findViewById(R.id.recyclerview);
        TextView offer = vip.findViewById(R.id.tvSpecialTitle);
        TextView submit = vip.findViewById(R.id.tvSubmit);
        // The plans and the angler's own details come back from two requests; the button's word
        // comes with the details.
        MePage.await(() -> "Autumn offer".contentEquals(offer.getText()) && submit.length() > 0);
        assertEquals(3, plans.getAdapter().getItemCount());

        // A phone with the Alipay app.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(vip.getPackageManager()).installPackage(alipay);

        HomeBackend.tap(vip.findViewById(R.id.ivAgree));
        HomeBackend.tap(submit);
        Dialog payWay = ShadowDialog.getLatestDialog();
        assertTrue(payWay instanceof ReVipDialog);
        HomeBackend.tap(payWay.findViewById(R.id.llZfbPay));
        HomeBackend.tap(payWay.findViewById(R.id.tvPay));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        MePage.await(() -> !loading.isShowing());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse("the loading dialog stayed", loading.isShowing());
        assertNull("a bill request failed: " + ShadowToast.getTextOfLatestToast(), ShadowToast.getLatestToast());
        assertNull("paid", shadowOf(vip).getNextStartedActivity());
        assertEquals(0, MyPreferences.getMyInformationData().getIsVip());
    }

    @Test
    public void inUnderageModeBuyingVipOpensTheUnderageCloseScreen() throws Exception {
        MeFragment me = MePage.open();
        MyPreferences.setMinorStatStatus(1);
        UnderageCloseImplActivity close = MePage.tap(me, R.id.llBuyVip, UnderageCloseImplActivity.class);
        assertFalse(close.isFinishing());
    }
}
