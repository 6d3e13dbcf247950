/*
 * Hosts two calendar pages in a ViewPager2 that two text tabs switch between. newInstance stores
 * the geohash in the arguments, and onViewCreated reads it back before addFragment so the adapter
 * can pass it to the second page. Page 0 is a V2MonthsAgeFragment. Page 1 is a
 * CalendarRightFragment that receives the geohash through setGeoHash. Tapping the left or right
 * tab swaps the dark text color and rounded white background between the two tabs and moves the
 * pager to page 0 or page 1.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.fragment.V2MonthsAgeFragment;
import com.fenvirio.base.BaseFragment;

/**
 * description ：日历
 */
public class CalendarFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the geohash and onViewCreated reads it.
     */
    public static final String EXTRA_GEO_HASH = "extra_geo_hash";
    private TextView tvLeft, tvRight;
    private ViewPager2 viewPager2;
    /**
     * These fields hold the latest page instances made by createFragment; each getter creates a
     * new instance when its field is null.
     */
    private CalendarRightFragment mCalendarRightFragment;
    private V2MonthsAgeFragment mV2MonthsAgeFragment;

    private String mGeoHash;

    public static CalendarFragment newInstance(String geoHash) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_GEO_HASH, geoHash);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The geohash is applied only when a new instance is made; a cached instance keeps the geohash
     * it was built with.
     */
    private CalendarRightFragment getCalendarRightFragment(String geoHash) {
        if (mCalendarRightFragment == null) {
            mCalendarRightFragment = new CalendarRightFragment();
            mCalendarRightFragment.setGeoHash(geoHash);
        }
        return mCalendarRightFragment;
    }

    private V2MonthsAgeFragment getV2MonthsAgeFragment() {
        if (mV2MonthsAgeFragment == null) {
            mV2MonthsAgeFragment = new V2MonthsAgeFragment();
        }
        return mV2MonthsAgeFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_calendar, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requireArguments throws if the fragment has no arguments at all; a Bundle without the
        // key yields null.
        mGeoHash = requireArguments().getString(EXTRA_GEO_HASH);
        initView(view);
        initListener();
        addFragment();
    }

    private void initView(View view) {
        tvLeft = view.findViewById(R.id.tvLeft);
        tvRight = view.findViewById(R.id.tvRight);
        viewPager2 = view.findViewById(R.id.viewPager2);
    }

    private void initListener() {
        tvLeft.setOnClickListener(v -> {
            tvLeft.setTextColor(v.getContext().getColor(com.lorvedex.base.R.color.color_333333));
            tvLeft.setBackgroundResource(R.drawable.shape_white_r999);
            tvRight.setTextColor(v.getContext().getColor(R.color.color_B4B5C1));
            // Resource id 0 removes the background from the tab that is no longer selected.
            tvRight.setBackgroundResource(0);
            viewPager2.setCurrentItem(0);
        });
        tvRight.setOnClickListener(v -> {
            tvLeft.setTextColor(v.getContext().getColor(R.color.color_B4B5C1));
            tvLeft.setBackgroundResource(0);
            tvRight.setTextColor(v.getContext().getColor(com.lorvedex.base.R.color.color_333333));
            tvRight.setBackgroundResource(R.drawable.shape_white_r999);
            viewPager2.setCurrentItem(1);
        });
    }

    private void addFragment() {
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // The field is cleared before the getter runs, so every call returns a new
                // fragment. FragmentStateAdapter may call createFragment again for a position
                // after its page was removed, and it needs a fresh instance each time.
                if (position == 0) {
                    mV2MonthsAgeFragment = null;
                    return getV2MonthsAgeFragment();
                } else {
                    mCalendarRightFragment = null;
                    return getCalendarRightFragment(mGeoHash);
                }
            }

            @Override
            public int getItemCount() {
                // The count is fixed at two pages: 0 is V2MonthsAgeFragment and 1 is
                // CalendarRightFragment.
                return 2;
            }
        };
        // With a limit of 2 and only two pages, both pages stay created while the pager exists.
        viewPager2.setOffscreenPageLimit(2);
        viewPager2.setAdapter(fragmentStateAdapter);
    }
}
