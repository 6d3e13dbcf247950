/*
 * Shows a vertical list of store-type labels, lets the user pick one and reports the pick back
 * over EventBus when the screen closes. The starting pick comes from the "pos" extra and is handed
 * to the adapter. Tapping a row overwrites `sid`. The Done button, the back arrow and the Back key
 * all go through `fishAc`, which posts a `StoreTypeEvent` carrying the current `sid` and then
 * finishes.
 */
package com.selralix.abp.my.merchants.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.merchants.adapter.CreateStoreTypeAdapter;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

import org.greenrobot.eventbus.EventBus;

public class StoreType extends Activity {

    /**
     * The adapter receives this array, and the position it reports becomes `sid`, so the `pos`
     * sent in `StoreTypeEvent` is an index into this array in this order.
     */
    public static int[] type = {
            R.string.SpotHome_Search_FishingShop,
            R.string.Merchant_Home_FishingPark,
            R.string.SpotHome_Search_Boatman,
            R.string.SpotHome_Search_Association,
            R.string.SpotHome_Search_Enterprise,
            R.string.SpotHome_Search_Club,
            R.string.Settings_NewShop_Brand
    };


    private RecyclerView mCreateStoreMerTypeRv;
    private TextView mRightText;

    private TextView mTvTitle;
    /**
     * Index into `type` of the current pick; it stays 0 when the intent carries no extras.
     */
    private int sid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_store_type);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // This always returns true here, so the sliding layout is always bound; a subclass can
        // override the protected method to turn it off.
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        if (getIntent().getExtras() != null) {
            sid = getIntent().getExtras().getInt("pos");
        }
        // This must run after `sid` is read from the intent, because the adapter is built with
        // `sid` as its starting position.
        initMerType();

        mRightText.setVisibility(View.VISIBLE);
        mRightText.setTextColor(ContextCompat.getColor(this, R.color.color_007AFF));
        mRightText.setText(StringUtils.getString(R.string.Home_General_Done));
        mRightText.setOnClickListener(v -> fishAc());

    }

    private void initView() {
        mCreateStoreMerTypeRv = findViewById(R.id.create_store_merTypeRv);
        mTvTitle = findViewById(R.id.tvTitle);
        mRightText = findViewById(R.id.rightText);

        findViewById(R.id.ivBack).setOnClickListener(v -> fishAc());
    }

    private void initMerType() {
        mTvTitle.setText(StringUtils.getString(R.string.Settings_NewShop_ShopType));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mCreateStoreMerTypeRv.setLayoutManager(mLayoutManager);
        CreateStoreTypeAdapter mCreateStoreTypeAdapter = new CreateStoreTypeAdapter(sid, new CreateStoreTypeAdapter.onMerTypeOnItem() {
            @Override
            public void onItemClick(int position) {
                // Only the field changes here; the choice leaves the screen only when `fishAc`
                // posts it.
                sid = position;
                showMerTypeUI();
            }
        }, this, type);
        mCreateStoreMerTypeRv.setAdapter(mCreateStoreTypeAdapter);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts the event and finishes first, then the key is still passed on to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                fishAc();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts even when the user changed nothing, so subscribers always get a value, possibly the
     * one passed in.
     */
    void fishAc() {
        EventBus.getDefault().post(new StoreTypeEvent(sid));
        finish();
    }

    private void showMerTypeUI() {

    }

    public static class StoreTypeEvent {
        public int pos;

        public StoreTypeEvent(int pos) {
            this.pos = pos;
        }
    }

    protected boolean setSlipRightFinish() {
        return true;
    }
}
