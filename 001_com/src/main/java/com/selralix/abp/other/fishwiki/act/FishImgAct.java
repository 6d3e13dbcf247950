package com.selralix.abp.other.fishwiki.act;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.other.fishwiki.adapter.FishAdpter;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.main.act.BasicActivity;

import java.util.List;

/**
 * Pictures of the species of one class ("fishLists"), paged, starting at the tapped one
 * ("clickPos"); the title follows the page shown.
 */
public class FishImgAct extends BasicActivity {

    @Override
    protected int getContentView() {
        return R.layout.act_fish_img;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init(Bundle savedInstanceState) {
        List<Fish> fishes = (List<Fish>) getIntent().getSerializableExtra("fishLists");
        if (fishes == null || fishes.isEmpty()) {
            finish();
            return;
        }
        int clickPos = getIntent().getIntExtra("clickPos", 0);
        ViewPager vpFish = findViewById(R.id.vpFish);
        vpFish.setAdapter(new FishAdpter(fishes, this));
        vpFish.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitle(fishes.get(position).getFishName());
            }
        });
        vpFish.setCurrentItem(clickPos);
        setTitle(fishes.get(clickPos).getFishName());
    }
}
