/*
 * Hosts a MyMainFragment in flContainer. It passes along the user number and shop number that it
 * read from its own launch intent.
 */
package com.selralix.abp.my.personal.act;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.selralix.R;
import com.selralix.abp.my.main.fragment.MyMainFragment;
import com.selralix.util.Loger;
import com.fenvirio.base.BaseActivity;

public class CenterAct extends BaseActivity {
    private static final String TAG = "CenterAct";
    private String userno;
    private long shopno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_center_new);
        init();
    }

    private void init(){
        initIntent();
        initFragment();
    }

    private void initIntent(){
        Intent intent = getIntent();
        userno = intent.getStringExtra("id");
        // A missing "ShopNo" extra becomes -1, and that value is still forwarded to the fragment.
        shopno = intent.getLongExtra("ShopNo", -1);
        Loger.i(TAG, "userno : " + userno);
        Loger.i(TAG, "shopno : " + shopno);
    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MyMainFragment myMainFragment = new MyMainFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the values under the keys "USER_NO" and "SHOP_NO"; userno may be
        // null.
        bundle.putString("USER_NO",userno);
        bundle.putLong("SHOP_NO",shopno);
        myMainFragment.setArguments(bundle);
        // Because this runs on every onCreate, a recreated activity swaps any fragment restored in
        // the container for a fresh one.
        transaction.replace(R.id.flContainer, myMainFragment);
        transaction.commit();
    }
}
