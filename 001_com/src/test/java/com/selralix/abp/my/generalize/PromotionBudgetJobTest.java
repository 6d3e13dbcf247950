package com.selralix.abp.my.generalize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selralix.abp.my.generalize.bean.BudgetListBean;
import com.selralix.abp.my.generalize.module.GeneralizeModule;
import com.selralix.network.BackendUrl;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** Promoting a post: the budgets offered, each with the audience it reaches. */
@RunWith(RobolectricTestRunner.class)
public class PromotionBudgetJobTest {
    private BackendServer backend;
    private BudgetListBean budgets;
    private String failure;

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
    public void budgetsComeWithTheirAudience() throws Exception {
        GeneralizeModule.getInstance().budgetList(new HashMap<>(), new GeneralizeModule.BudgetListCallback() {
            @Override
            public void onSuccess(BudgetListBean budgetListBean) {
                budgets = budgetListBean;
            }

            @Override
            public void onFail(String error) {
                failure = error == null ? "" : error;
            }
        });
        for (int i = 0; i < 500 && budgets == null && failure == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no budgets (failure: " + failure + ")", budgets);
        assertEquals(2, budgets.getData().size());
        assertEquals(4000, budgets.getData().get(1).getMinPeople());
    }
}
