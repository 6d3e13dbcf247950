package com.selralix.abp.find.fishfield.act;

import android.os.Bundle;

import com.selralix.R;
import com.selralix.abp.find.fishfield.fragment.FieldListFragment;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

/**
 * Fishing fields of an area: hosts FieldListFragment for the area code given as "id" (the
 * fragment falls back to the stored field area when there is none).
 */
public class FishFieldMainActivity extends BasicActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_fish_field;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(StringUtils.getString(R.string.public_General_FishingPlace));
        if (savedInstanceState != null) {
            return;
        }
        FieldListFragment fragment = new FieldListFragment();
        Bundle args = new Bundle();
        args.putString("HASC", getIntent().getStringExtra("id"));
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.layContent, fragment).commit();
    }
}
