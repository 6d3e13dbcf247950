package com.selralix.abp.my.collection.act;

import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.my.collection.fragment.MyCollectionFishFragment;
import com.selralix.abp.my.collection.fragment.MyCollectionMagazineFragment;
import com.selralix.abp.my.collection.fragment.MyCollectionStoriesFragment;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

/**
 * The user's favourites in three pages: collected posts, magazine articles and fish.
 */
public class MyCollectionAct extends BasicActivity {

    @Override
    protected int getContentView() {
        return R.layout.act_my_collection;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(StringUtils.getString(R.string.Mine_Favorite_Favorites));
        final Fragment[] pages = {new MyCollectionStoriesFragment(), new MyCollectionMagazineFragment(), new MyCollectionFishFragment()};
        final String[] titles = {StringUtils.getString(R.string.Mine_Main_Catches),
                StringUtils.getString(R.string.NewCamera_Photo_Magazine),
                StringUtils.getString(R.string.Mine_Main_RecordsFish)};
        ViewPager vpCollection = findViewById(R.id.vpCollection);
        PagerTabStrip tabStrip = new PagerTabStrip(this);
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.gravity = Gravity.TOP;
        vpCollection.addView(tabStrip, params);
        vpCollection.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
