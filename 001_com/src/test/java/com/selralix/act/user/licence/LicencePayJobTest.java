package com.selralix.act.user.licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.network.BackendUrl;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/**
 * Licence purchase: the products come from the back end and the first one's price is shown; paying makes the
 * order, but no payment service answers here, so the user is told it was not paid.
 */
@RunWith(RobolectricTestRunner.class)
public class LicencePayJobTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void productsLoadAndThePaymentStaysUnpaid() throws Exception {
        LicencePayActivity_ act = Robolectric.buildActivity(LicencePayActivity_.class).setup().windowFocusChanged(true).get();
        waitFor(() -> act.proLv.getAdapter() != null && act.proLv.getAdapter().getCount() == 1);
        assertEquals("￥30", act.payAmount.getText().toString());

        HomeBackend.tap(act.findViewById(R.id.licencePay));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(act.getString(R.string.pay_result), ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper until the condition holds (the HTTP answers arrive on other threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
