/*
 * Lets the user pick one entry from a fixed list of four string resources, and reports the chosen
 * index through EventBus when the screen closes. The starting index comes from the "pos" extra and
 * stays 0 when there are no extras. That index goes to CreateStoreTypeAdapter, whose click
 * callback overwrites sid. The Done text, the back arrow and the back key all call fishAc, which
 * posts a StoreTypeEvent with the current sid before finishing, so subscribers get an index into
 * type rather than a string.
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

public class IdcardTypeAct extends Activity {

    /**
     * The posted pos is an index into this array, so reordering the entries changes what each
     * received pos means.
     */
    public static int[] type = {R.string.MerchantApplication_InfoFilling_ID,

            R.string.MerchantApplication_InfoFilling_Passport,
            R.string.Settings_NewShop_DriveLicense,
            R.string.Mine_Settings_FeedbackOthers};


    private int sid;
    private RecyclerView mCreateStoreMerTypeRv;
    private TextView mTvTitle;
    private TextView mRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_store_type);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // setSlipRightFinish returns true here, so the sliding layout is bound unless a subclass
        // overrides it.
        if (setSlipRightFinish()) {
            new SlidingLayout(this).bindActivity(this);
        }
        if (getIntent().getExtras() != null) {
            sid = getIntent().getExtras().getInt("pos");
        }
        initMerType();
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setTextColor(ContextCompat.getColor(IdcardTypeAct.this,R.color.color_007AFF));
        mRightText.setText(StringUtils.getString(R.string.Home_General_Done));
        mRightText.setOnClickListener(view->fishAc());

    }

    private void initView(){
        mCreateStoreMerTypeRv = (RecyclerView) findViewById(R.id.create_store_merTypeRv);
        mTvTitle=(TextView)findViewById(R.id.tvTitle);
        mRightText=(TextView)findViewById(R.id.rightText);
        findViewById(R.id.ivBack).setOnClickListener(view->fishAc());
    }

    protected boolean setSlipRightFinish() {
        return true;
    }

    private void initMerType() {
        mTvTitle.setText(StringUtils.getString(R.string.Settings_NewShop_ShopType));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mCreateStoreMerTypeRv.setLayoutManager(layoutManager);
        // The adapter gets the starting sid for its initial selection, and each click callback
        // stores the new index in sid before fishAc reads it.
        mCreateStoreMerTypeRv.setAdapter(new CreateStoreTypeAdapter(sid,  i->{
            sid = i;
            showMerTypeUI();
        } , IdcardTypeAct.this, type));
    }

    /**
     * 按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fishAc();
        }
        return super.onKeyDown(keyCode, event);
    }

    void fishAc(){
        EventBus.getDefault().post(new StoreTypeEvent(sid));
        finish();
    }

    private void showMerTypeUI() {
    }

    /**
     * Carries only the selected index; a receiver maps it back through IdcardTypeAct.type to get
     * the string resource.
     */
    public static class StoreTypeEvent {
        public StoreTypeEvent(int pos){
            this.pos=pos;
        }
        public int pos;
    }
}
