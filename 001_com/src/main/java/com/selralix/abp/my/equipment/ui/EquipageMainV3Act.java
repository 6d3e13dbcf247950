package com.selralix.abp.my.equipment.ui;

import android.os.Bundle;

import com.selralix.R;
import com.selralix.main.act.BasicActivity;

/**
 * The gear home (EquipageMainV3Fragment, which draws its own title bar) as a screen of its own;
 * the extras (e.g. "type" 1: a back button only) go to the fragment as its arguments.
 */
public class EquipageMainV3Act extends BasicActivity {

    @Override
    protected int getContentView() {
        return R.layout.act_equipage_main_v3;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        dissTopView();
        if (savedInstanceState == null) {
            EquipageMainV3Fragment fragment = new EquipageMainV3Fragment();
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
