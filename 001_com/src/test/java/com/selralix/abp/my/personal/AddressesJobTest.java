package com.selralix.abp.my.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.personal.act.LocListAct;
import com.selralix.library.flyco.dialog.widget.NormalDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;

/** My delivery addresses (from editing my profile): listed with the default marked; the default deleted after confirming. */
@RunWith(RobolectricTestRunner.class)
public class AddressesJobTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = MyJobs.start(null);
        MyJobs.publicData();
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void addressesAreListedAndOneIsDeleted() throws Exception {
        LocListAct addresses = Robolectric.buildActivity(LocListAct.class).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = addresses.findViewById(R.id.mRecyclerView);
        MyJobs.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(addresses.getString(R.string.MeProfile_AddNewAddress_Default), text(list, 0, R.id.tvDefault));

        HomeBackend.tap(list.getChildAt(0).findViewById(R.id.llDelete));
        shadowOf(Looper.getMainLooper()).idle();
        NormalDialog confirm = (NormalDialog) ShadowDialog.getLatestDialog();
        HomeBackend.tap(((TextView) ReflectionHelpers.getField(confirm, "mTvBtnRight")));
        MyJobs.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(addresses.getString(R.string.Mine_Main_SetasDefault), text(list, 0, R.id.tvDefault));
    }
}
