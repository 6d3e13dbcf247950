/*
 * Fragment that gives a ScrollableHelper container its RecyclerView as the scroll target, along
 * with a no-data text view. Query parameters arrive through setmBundle, which also resets the
 * cached species list and paging offset when the region code changes. Views exist only after
 * onCreateView, so getScrollableView returns null until then.
 */
package com.selralix.abp.find.main.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.find.areaquery.model.AreaFishSpeciesBean;
import com.selralix.abp.find.areaquery.view.ScrollAbleFragment;
import com.selralix.abp.find.areaquery.view.ScrollableHelper;

import java.util.ArrayList;

public class StoresListFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {
    private RecyclerView mListview;
    private Bundle mBundle;
    private String hasc,type,placeId,lastHasc;
    /**
     * Used when the bundle has no distance entry.
     */
    private int distance=50;
    TextView nodataTitle;
    private int offset=0,limit=20;
    ArrayList<AreaFishSpeciesBean.DataBean> mDataBeans = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        mListview = (RecyclerView) view.findViewById(R.id.listView);
        nodataTitle = (TextView) view.findViewById(R.id.nodataTitle);
        return view;
    }

    @Override
    public View getScrollableView() {
        return mListview;
    }

    public static StoresListFragment newInstance() {
        StoresListFragment listFragment = new StoresListFragment();
        return listFragment;
    }

    /**
     * mBundle must not be null. The list and offset are kept only when lastHasc and hasc are both
     * non-empty and equal. For example, if lastHasc is "A", a hasc of "A" keeps them, while "B" or
     * an empty hasc clears them, and lastHasc always ends up equal to the new hasc.
     */
    public void setmBundle(Bundle mBundle) {
        this.mBundle = mBundle;
        hasc = mBundle.getString("hasc");
        type = mBundle.getString("type");
        placeId = mBundle.getString("placeId");
        distance = mBundle.getInt("distance", 50);
        if(!TextUtils.isEmpty(lastHasc)&&!TextUtils.isEmpty(hasc)) {
            if(!lastHasc.equals(hasc)) {
                lastHasc = hasc;
                mDataBeans.clear();
                offset = 0;
            }
        }else{
            lastHasc = hasc;
            mDataBeans.clear();
            offset = 0;
        }
    }
    public void initData(boolean isMore){

    }

}
