/*
 * Hosts a merchant list view and a map view in the same container and switches between them.
 * setSelect hides the fragment currently shown and shows the chosen one, adding it the first time
 * it is chosen. getFragment swaps the two title bars to match. The screen starts on the list, and
 * the map becomes reachable only through rightImage while the list is showing.
 */
package com.selralix.abp.find.merchant.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selralix.R;
import com.selralix.abp.find.merchant.fragment.ListFragment;
import com.selralix.abp.find.merchant.fragment.MapFragment;
import com.selralix.abp.my.merchants.act.CreateStore;
import com.selralix.main.act.BasicActivity;

public class MerchantMainAct extends BasicActivity {

    /**
     * Tracks the fragment that setSelect last showed. The initial bare instance only serves as the
     * value hidden on the first switch.
     */
    private Fragment mCurrentFragment = new Fragment();
    private ImageView rightImage,rightImage2;
    private RelativeLayout titleLay;
    private LinearLayout mapTitle;
    @Override
    protected int getContentView() {
        return R.layout.merchant_map_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must run first, because init and setSelect (through getFragment) use the views
        // it looks up.
        initView();
        dissTopView();
        init();
        setSelect(0);
    }

    private void initView() {
        rightImage = (ImageView)findViewById(R.id.rightImage);
        rightImage2 = (ImageView)findViewById(R.id.rightImage2);
        titleLay = (RelativeLayout)findViewById(R.id.title_lay);
        mapTitle = (LinearLayout)findViewById(R.id.mapTitle);
        // Clicks while the map is already showing do nothing. Switching back to the list goes
        // through the listMenu view instead.
        rightImage.setOnClickListener( view -> {
            if(mCurrentFragment instanceof ListFragment){
                MerchantMainAct.this.setSelect(1);
            }
        });

        rightImage2.setOnClickListener( view -> {
            MerchantMainAct.this.startActivity(new Intent(MerchantMainAct.this, CreateStore.class));
        });
        findViewById(R.id.back).setOnClickListener(view->{
            MerchantMainAct.this.finish();
        });
        findViewById(R.id.flAutoComplete).setOnClickListener(view->{
            MerchantMainAct.this.startActivity(new Intent(MerchantMainAct.this, MerchantSearchAct.class));
        });
        findViewById(R.id.rl_title).setOnClickListener(view->{
            MerchantMainAct.this.startActivity(new Intent(MerchantMainAct.this, MerchantSearchAct.class));
        });
        findViewById(R.id.listMenu).setOnClickListener(view->{
            MerchantMainAct.this.setSelect(0);
        });
    }

    private void init() {
        // INVISIBLE keeps the icon's space in the title bar, while GONE removes the second icon
        // from the layout.
        rightImage.setVisibility(View.INVISIBLE);
        rightImage2.setVisibility(View.GONE);
    }

    private void setSelect(int i) {
        Fragment fragment = getFragment(i);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Both fragments come from getInstance, so the same instances are reused. Once added, a
        // fragment is only shown and hidden afterwards, never added again.
        if (fragment.isAdded()) {
            ft.hide(mCurrentFragment).show(fragment).commit();
        } else {
            ft.hide(mCurrentFragment).add(R.id.layContent, fragment).commit();
        }
        mCurrentFragment = fragment;
        // On every switch, including a switch to the map, the intent's "id" extra is handed to the
        // list fragment. getStringExtra gives null when the extra is absent.
        if(getIntent()!=null){
            String myID = getIntent().getStringExtra("id");
            ListFragment.getInstance().setMHasc(myID);
        }

    }

    /**
     * Only 0 (list) and 1 (map) are passed within this class. The choice also decides which title
     * bar is visible.
     */
    private Fragment getFragment(int i) {
        switch (i) {
            case 0:
                titleLay.setVisibility(View.VISIBLE);
                mapTitle.setVisibility(View.GONE);
                return ListFragment.getInstance();
            case 1:
                titleLay.setVisibility(View.GONE);
                mapTitle.setVisibility(View.VISIBLE);
                return MapFragment.getInstance();
            default:
                break;
        }
        return null;
    }
}
