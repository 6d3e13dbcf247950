package com.selralix.abp.other.fishwiki.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.adapter.NewFishPageAdapter;
import com.selralix.abp.other.fishwiki.fragment.FishCatchesFragment;
import com.selralix.abp.other.fishwiki.fragment.FishDetailFragment;
import com.selralix.abp.other.fishwiki.fragment.FishIndentificationFragment;
import com.selralix.abp.other.fishwiki.fragment.FishMembersFrag;
import com.selralix.abp.other.fishwiki.fragment.FishNoticeFrag;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 鱼类详情: one species of the encyclopedia, given as a Fish in the "fish" extra or by its Latin
 * name (start). Its pages: the description, the catches, the pictures waiting for identification,
 * the latest uploads and the members who contributed. An unknown species closes the page.
 */
public class FishDetailAct extends BasicActivity {

    public static void start(Context context, String latin) {
        Intent intent = new Intent(context, FishDetailAct.class);
        intent.putExtra("latin", latin);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_fish_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Fish fish = (Fish) getIntent().getSerializableExtra("fish");
        if (fish == null) {
            fish = FishDBHelper.getInstance().queryFishByLatin(getIntent().getStringExtra("latin"));
        }
        if (fish == null) {
            finish();
            return;
        }
        setTitle(fish.getFishName());

        List<Fragment> pages = new ArrayList<>();
        FishDetailFragment detail = new FishDetailFragment();
        detail.setData(fish);
        pages.add(detail);
        FishCatchesFragment catches = new FishCatchesFragment();
        catches.setData(fish);
        pages.add(catches);
        pages.add(FishIndentificationFragment.newInstance(fish));
        pages.add(FishNoticeFrag.newInstance(fish));
        pages.add(FishMembersFrag.newInstance(fish));
        String[] titles = {
                StringUtils.getString(R.string.fishwiki_tab_detail),
                StringUtils.getString(R.string.fishwiki_tab_catches),
                StringUtils.getString(R.string.fishwiki_tab_identification),
                StringUtils.getString(R.string.fishwiki_tab_uploads),
                StringUtils.getString(R.string.fishwiki_tab_members)
        };
        ViewPager vpFishDetail = findViewById(R.id.vpFishDetail);
        vpFishDetail.setOffscreenPageLimit(pages.size());
        vpFishDetail.setAdapter(new NewFishPageAdapter(getSupportFragmentManager(), pages, titles));
        TabLayout tabs = findViewById(R.id.fishDetailTabs);
        tabs.setupWithViewPager(vpFishDetail);
    }
}
