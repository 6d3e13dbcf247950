/*
 * Provides a second scrollable list that inflates the same layout as HotNoteFragment and exposes
 * its RecyclerView to ScrollableHelper. It records query parameters from a bundle and resets its
 * stored rows and offset when the region code changes; it sets no adapter and sends no request.
 */
package com.selralix.abp.find.areaquery.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.areaquery.model.AreaFishSpeciesBean;
import com.selralix.abp.find.areaquery.view.ScrollAbleFragment;
import com.selralix.abp.find.areaquery.view.ScrollableHelper;

import java.util.ArrayList;

public class StoresListFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {
    TextView nodataTitle;
    private RecyclerView mListview;
    /**
     * Rows for this list; setmBundle empties it whenever the region scope resets.
     */
    ArrayList<AreaFishSpeciesBean.DataBean> mDataBeans = new ArrayList<>();
    private int offset = 0;
    private Bundle mBundle;
    private String hasc;
    private String lastHasc;
    private int limit = 20;
    private String type;
    private int distance = 50;
    private String placeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        mListview = (RecyclerView) rootView.findViewById(R.id.listView);
        nodataTitle = (TextView) rootView.findViewById(R.id.nodataTitle);
        return rootView;
    }

    @Override
    public View getScrollableView() {
        return mListview;
    }

    public static StoresListFragment newInstance() {
        StoresListFragment fragment = new StoresListFragment();
        return fragment;
    }

    /**
     * Rows are cleared and offset reset when hasc changes or either code is empty. For example,
     * lastHasc "A" with hasc "B" clears the rows, while "A" with "A" keeps them.
     */
    public void setmBundle(Bundle mBundle) {
        this.mBundle = mBundle;
        hasc = mBundle.getString("hasc");
        type = mBundle.getString("type");
        placeId = mBundle.getString("placeId");
        distance = mBundle.getInt("distance", 50);
        // In every branch lastHasc ends equal to hasc, so the next call compares against this one.
        if (!TextUtils.isEmpty(lastHasc) && !TextUtils.isEmpty(hasc)) {
            if (!lastHasc.equals(hasc)) {
                lastHasc = hasc;
                mDataBeans.clear();
                offset=0;
            }
        } else {
            lastHasc = hasc;
            mDataBeans.clear();
            offset=0;
        }
    }

    public void initData(boolean isMore) {

    }
}
