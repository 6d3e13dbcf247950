/*
 * Shows a header line with two counts and a tabbed pager whose tabs come from the same server
 * reply. onViewCreated binds the views, creates a FishHttpUtils, starts the count request with an
 * empty parameter map and then registers the callback. When a non-null reply arrives, onSuss
 * formats the counts into the header and hands the reply's tab list to init, which builds one
 * FishTypeFrag page per tab. A failed request leaves the header text and the pager as the layout
 * defines them. onDestroyView clears the callback, so a reply reaches the views only while they
 * exist.
 */
package com.fenvirio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.find.areaquery.adapter.MyFragmentPagerAdapter;
import com.selralix.abp.find.areaquery.view.PagerSlidingTabStrip;
import com.selralix.abp.other.fishwiki.act.NewFishSearchActivity;
import com.selralix.abp.other.fishwiki.fragment.FishTypeFrag;
import com.selralix.abp.other.fishwiki.model.FishCounts;
import com.selralix.abp.other.fishwiki.util.FishHttpUtils;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.fenvirio.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description ：图鉴
 */
public class BaiKeFragment extends BaseFragment {

    /**
     * Pages for the pager, rebuilt from scratch on every init call; their order matches the titles
     * list built alongside them.
     */
    ArrayList<Fragment> fragmentList;
    FishHttpUtils mFishHttpUtils;
    private TextView fishInfo;
    private PagerSlidingTabStrip pagerStrip;
    private ViewPager viewpager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_bai_ke, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        mFishHttpUtils = new FishHttpUtils();
        mFishHttpUtils.fishCounts(new HashMap<>());
        mFishHttpUtils.setmCallBack(new FishHttpUtils.CallBack() {
            @Override
            public void onSuss(Object object) {
                if (object != null) {
                    // The callback hands back an Object, and the count reply is cast to
                    // FishCounts.DataBean; any other type would throw ClassCastException here.
                    FishCounts.DataBean fishCounts = (FishCounts.DataBean) object;
                    String string = StringUtils.getString(R.string.Encyclopedia_Homepage_AquaticOrganisms);
                    // The counts become strings with +"" so that the same text serves as both a
                    // format argument and the search key for its span.
                    String fishSpecies = fishCounts.getFishSpecies()+"";
                    String fishImageCounts = fishCounts.getFishImageCounts()+"";
                    // The two strings fill the resource's format arguments in order, species first
                    // and image count second.
                    String formattedText = String.format(string, fishSpecies, fishImageCounts);

                    SpannableString spanString = new SpannableString(formattedText);

                    Context context = Global.CONTEXT;

                    // The species span is found with indexOf and the image span with lastIndexOf,
                    // so equal counts still color two different places: with both counts "12", the
                    // first "12" in the text gets one span and the last "12" gets the other.
                    spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), formattedText.indexOf(fishSpecies), formattedText.indexOf(fishSpecies) + fishSpecies.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), formattedText.lastIndexOf(fishImageCounts), formattedText.lastIndexOf(fishImageCounts) + fishImageCounts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    fishInfo.setText(spanString);
                    // The pager is built only after the header is set, and only for a non-null
                    // reply.
                    init(fishCounts.getHeadTabs());
                }
            }

            @Override
            public void onFial(String error) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A count reply that arrives after the view is gone is dropped.
        mFishHttpUtils.setmCallBack(null);
    }

    private void initView(View view) {
        fishInfo = view.findViewById(R.id.fishInfo);
        pagerStrip = view.findViewById(R.id.pagerStrip);
        viewpager = view.findViewById(R.id.viewpager);
        View fishsearchRel = view.findViewById(R.id.fishsearchRel);
        // Tapping the search row opens NewFishSearchActivity using the clicked view's context.
        fishsearchRel.setOnClickListener(v -> startActivity(new Intent(v.getContext(), NewFishSearchActivity.class)));
    }

    /**
     * Titles and fragments are appended in step, so tab i shows page i, and each FishTypeFrag also
     * receives its zero-based position. An empty tab list gives a pager with no pages.
     */
    private void init(List<FishCounts.DataBean.HeadTabsBean> data) {
        fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        int index = 0;
        for (FishCounts.DataBean.HeadTabsBean item : data) {
            titles.add(item.getName());
            FishTypeFrag fishTypeFrag = FishTypeFrag.newInstance(item, index);
            fragmentList.add(fishTypeFrag);
            index++;
        }

        // The child fragment manager is used because the pages live inside this fragment.
        FragmentManager fmanager = getChildFragmentManager();
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(fmanager, fragmentList, titles);
        viewpager.setAdapter(adapter);
        // The strip is bound only after the pager has its new adapter.
        pagerStrip.setViewPager(viewpager);
        // Every page change callback is left empty, so page changes trigger nothing here.
        pagerStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The pager opens on the first tab.
        viewpager.setCurrentItem(0);
    }
}
