/*
 * Hosts ShopFragmentV3 in the flContainer frame and forwards the id extra as USER_NO and the
 * ShopNo extra as SHOP_NO in the fragment's arguments. initIntent must run before initFragment so
 * the fields already hold the extras when the argument bundle is built.
 */
package com.selralix.abp.my.merchants.shopRelated.act;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.selralix.R;
import com.selralix.abp.my.merchants.shopRelated.fragment.ShopFragmentV3;
import com.selralix.util.StatusBarUtils;
import com.selralix.widget.SlidingLayout;

public class ShopInfoActivity extends AppCompatActivity {
    private String userno;
    private long shopno;
    ShopFragmentV3 fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_center);
        StatusBarUtils.setStatusBarColor(this, R.color.blue_spot);
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        initIntent();
        initFragment();
    }

    private void initIntent() {
        Intent intent = getIntent();
        userno = intent.getStringExtra("id");
        // A missing ShopNo extra becomes -1, and a missing id leaves userno null.
        shopno = intent.getLongExtra("ShopNo", -1);

    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = new ShopFragmentV3();
        Bundle bundle = new Bundle();
        bundle.putString("USER_NO", userno);
        bundle.putLong("SHOP_NO", shopno);
        fragment.setArguments(bundle);
        transaction.replace(R.id.flContainer, fragment);
        transaction.commit();
    }

    /**
     * Returning true makes onCreate bind a SlidingLayout to this activity. A subclass can override
     * this to return false and skip that step.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }
}
