/*
 * Serves one AnswerDatailsFragment per StoriesBean in a ViewPager. getItem builds the fragment
 * from the bean at that position, and getCount is the list size. The list passed in replaces the
 * initial empty one by reference, so changes to the caller's list change the page count. Item ids
 * are position plus baseId; baseId stays 0, so each id equals its position.
 */
package com.selralix.abp.news.interlocution.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selralix.abp.news.interlocution.act.AnswerDatailsAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.secondhand.adapter.SecondHandDetailReviewAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnswerDatailsAdapter2 extends FragmentPagerAdapter{
    private long baseId = 0;
    private AnswerDatailsAct context;
    private LayoutInflater layoutInflater;
    private List<StoriesBean> dataList=new ArrayList<>();
    public AnswerDatailsAdapter2(FragmentManager fm, AnswerDatailsAct context,   List<StoriesBean> dataList) {
        super(fm);
        this.context = context;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public Fragment getItem(int arg0) {
        return AnswerDatailsFragment.newInstance( dataList.get(arg0),context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }
    SecondHandDetailReviewAdapter adapter;
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id to look up an existing fragment, so a page at the same
        // position is reused rather than rebuilt.
        return position +baseId;
    }

    /**
     * A NullPointerException thrown while the superclass ends its transaction is caught and
     * dropped, so paging goes on past it.
     */
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
        }
    }
}
