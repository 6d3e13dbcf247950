/*
 * Builds the list of months a user can browse, starting at the current month, and shows it in a
 * vertical RecyclerView through MonthAdapter. The layout is inflated in onCreateView, the list
 * view is looked up in onViewCreated, and the list is filled when the base class runs
 * baseInitData. init uses monthview, so it works only after initView has set it.
 */
package com.selralix.abp.other.weather.tide.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.adapter.MonthAdapter;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.base.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class V2MonthsAgeFragment extends BaseFragment {
    private RecyclerView monthview;
    /**
     * Entries are "year-month" strings with no zero padding, earliest first.
     */
    private final List<String> months=new ArrayList<>();
    public static V2MonthsAgeFragment newInstance() {
        return new V2MonthsAgeFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.v2_monthage_fragment2, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        monthview= view.findViewById(R.id.month);
    }

    @Override
    protected void baseInitData() {
        super.baseInitData();
        init();
    }

    private void init(){
        int year= Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        int month=Calendar.getInstance().get(Calendar.MONTH)+1;

        // Cleared first so a second run of init does not append duplicates.
        months.clear();
        // VIP type 2 sees twelve months; any other type sees three.
        int futureCount= MyPreferences.getVipType()==2?12:3;

        for (int i = 0; i <futureCount ; i++) {
            int futureMonth = month + i;
            int futureYear = year;

            // One subtraction is enough: month is at most 12 and i at most 11, so futureMonth
            // never exceeds 23. For month 11 and a count of 3, this yields Y-11, Y-12 and (Y+1)-1.
            if (futureMonth > 12) {
                futureMonth -= 12;
                futureYear += 1;
            }

            String futureMonthStr = futureYear + "-" + futureMonth;
            months.add(futureMonthStr);
        }
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        monthview.setLayoutManager(linearLayoutManager);
        MonthAdapter monthAdapter=new MonthAdapter(months);
        monthview.setAdapter(monthAdapter);

    }
}
