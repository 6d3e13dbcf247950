package com.selralix.abp.my.generalize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.generalize.bean.CreateGeneralizeBean;
import com.selralix.abp.my.generalize.module.GeneralizeModule;
import com.selralix.abp.my.generalize.payment.PaymentMethodAct;
import com.selralix.util.ClickUtil;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;

/**
 * Paying for a promoted post: the order the promotion screen creates goes to the payment screen,
 * Alipay (the stand-in answers unpaid) is tried, and the order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromotionPaymentJobTest {
    private BackendServer backend;
    private CreateGeneralizeBean order;
    private ActivityController<PaymentMethodAct> screen;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(null);
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        // the screen subscribes to the process-wide EventBus
        if (screen != null) screen.destroy();
        MyJobs.stop(backend);
        // the pay button's double-tap guard remembers the last tap
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastButtonId", -1);
    }

    @Test
    public void anUnpaidAnswerLeavesThePromotionUnpaid() throws Exception {
        PaymentMethodAct pay = openPayment();
        HomeBackend.tap(pay.findViewById(R.id.tv_immediatepromotion));
        String failed = StringUtils.getString(R.string.Membership_TopupHelp_PayFailed);
        MyJobs.waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(backend.lastBody("bill/pay").contains("alipay"));
        assertNull("no payment is confirmed", backend.lastBody("bill/confirm/alipay"));
        assertNull("no success page", shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void weChatPayWithoutWeChatBillsNothing() throws Exception {
        PaymentMethodAct pay = openPayment();
        HomeBackend.tap(pay.findViewById(R.id.laywechat));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ivCheckWechat).getVisibility());
        HomeBackend.tap(pay.findViewById(R.id.tv_immediatepromotion));
        assertEquals(StringUtils.getString(R.string.public_General_InstallWechat), ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastBody("bill/create"));
    }

    /** The payment screen for the order the promotion screen creates, once its prices are in. */
    private PaymentMethodAct openPayment() throws Exception {
        // what the promotion screen sends for a budget and hands on as "prodate"
        Map<String, Object> promotion = new HashMap<>();
        promotion.put("storiesid", "st-42");
        promotion.put("money", 100f);
        promotion.put("currency", "cny");
        GeneralizeModule.getInstance().createGeneralize(promotion, new GeneralizeModule.CreateGeneralizeCallback() {
            @Override
            public void onSuccess(CreateGeneralizeBean bean) {
                order = bean;
            }

            @Override
            public void onFail(String msg) {
            }
        });
        MyJobs.waitUntil(() -> order != null);
        screen = Robolectric.buildActivity(PaymentMethodAct.class, new Intent().putExtra("prodate", order)).setup().visible().windowFocusChanged(true);
        PaymentMethodAct pay = screen.get();
        // the prices are in once the budget line is written (Alipay is then the method picked)
        TextView details = pay.findViewById(R.id.tv_details);
        MyJobs.waitUntil(() -> details.getText().length() > 0);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ivCheckAilpay).getVisibility());
        assertEquals(View.INVISIBLE, pay.findViewById(R.id.ivCheckWechat).getVisibility());
        return pay;
    }
}
