/*
 * Lets the user build a list of at most ten regions, identified by their hasc codes, and returns
 * the codes as HASC_ARR. Regions passed in the intent are preselected. Up to five regions near the
 * stored location are offered as tappable chips, and a search box lists matching database regions.
 * Each selected region lives both in mSelectedRegionList and as a chip in flSelectedRegion, added
 * to both in the same order. One shared click listener removes selected chips or adds nearby ones.
 */
package com.selralix.abp.my.generalize.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.selralix.R;
import com.selralix.abp.my.generalize.adapter.SearchLocationAdapter;
import com.selralix.db.publicDB.helper.DBAddressHelper;
import com.selralix.db.publicDB.model.AdministrationModel;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.HascUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EditReceiverLocationAct extends AppCompatActivity {
    private static final String TAG = "EditReceiverLocationAct";
    /**
     * The limit applies only to regions the user adds; regions preselected from the intent bypass
     * it.
     */
    private static final int REGION_MAX_SIZE = 10;
    private EditText etSearchText;
    private FlexboxLayout flSelectedRegion;
    private FlexboxLayout flNearbyRegion;
    private RecyclerView rvSearchRegion;

    private String mSearchText;

    private SearchLocationAdapter mAdapter;

    private RegionClickListener mRegionClickListener;

    private List<AdministrationModel> mSelectedRegionList;
    private List<AdministrationModel> mNearbyRegionList;

    /**
     * Holds the codes passed in at start, then is rebuilt from the selection when Finish is
     * pressed.
     */
    private String[] mHascArr; // 结果数据，在关闭界面时给返回值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_receiver_location);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // Always true here; a subclass can override setSlipRightFinish to turn off
        // swipe-to-finish.
        if(setSlipRightFinish()){
            SlidingLayout slidingLayout = new SlidingLayout(this);
            slidingLayout.bindActivity(this);
        }
        init();
    }

    protected void init() {
        initView();

        // The lists must exist before initIntent, because addSelectedRegion writes into them.
        mSelectedRegionList = new ArrayList<>();
        mNearbyRegionList = new ArrayList<>();
        mRegionClickListener = new RegionClickListener();
        initIntent();
        initListener();
        initLocationData();
        initRecyclerView();
    }

    private void initView() {
        etSearchText = findViewById(R.id.etSearchText);
        flSelectedRegion = findViewById(R.id.flSelectedRegion);
        flNearbyRegion = findViewById(R.id.flNearbyRegion);
        rvSearchRegion = findViewById(R.id.rvSearchRegion);
        findViewById(R.id.rlBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvFinish).setOnClickListener(v -> {
            if (mSelectedRegionList == null || mSelectedRegionList.isEmpty()) {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Promote_Homepage_EnterCountryInfo));
                return;
            }
            mHascArr = new String[mSelectedRegionList.size()];
            for (int i = 0; i < mSelectedRegionList.size(); i++) {
                mHascArr[i] = mSelectedRegionList.get(i).getHasc();
            }

            Intent intent = new Intent();
            intent.putExtra("HASC_ARR", mHascArr);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private void initIntent() {
        mHascArr = getIntent().getStringArrayExtra("HASC_ARR");
        if (mHascArr != null) {
            for (String hasc : mHascArr) {
                AdministrationModel am = new AdministrationModel();
                am.setHasc(hasc);
                String city = HascUtil.hascToCity(hasc);
                // A code with no known city gets an empty name, so the trim below has a string to
                // work on.
                if (city == null) {
                    city = "";
                }
                am.setLocalName(city.trim()); // 有可能带有空格
                // isInit skips the size limit and the containment checks for preselected codes.
                addSelectedRegion(am, true);
            }
        }
    }

    private void addSelectedRegion(AdministrationModel am, boolean isInit) {
        if (!isInit) {
            if (mSelectedRegionList.size() >= REGION_MAX_SIZE) {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Promote_Homepage_MaxTenArea));
                return;
            }

            for (AdministrationModel selectedAm : mSelectedRegionList) {
                // Rejects a code that equals or contains a selected code. For example, with "A.B"
                // selected, "A.B.C" is refused.
                if (am.getHasc().equals(selectedAm.getHasc()) || am.getHasc().contains(selectedAm.getHasc())) {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Promote_Homepage_RegionInclude));
                    return;
                }
            }
            // 移除已选中的、包含于该区域的区域
            if (am.getLast() == 0) {
                for (int i = flSelectedRegion.getChildCount() - 1; i >= 0; i--) {
                    TextView selectedChild = (TextView) flSelectedRegion.getChildAt(i);
                    if (((AdministrationModel)selectedChild.getTag(R.id.region_bean)).getHasc().contains(am.getHasc())) {
                        mSelectedRegionList.remove(i);
                        flSelectedRegion.removeView(selectedChild);
                    }
                }
            }
        }
        mSelectedRegionList.add(am);
        flSelectedRegion.addView(getTextView(am, true));
    }

    private void addNearbyRegion(AdministrationModel am) {
        for (AdministrationModel bean : mNearbyRegionList) {
            // A code already shown as a nearby chip is skipped.
            if (bean.getHasc().equals(am.getHasc())) return;
        }
        mNearbyRegionList.add(am);
        TextView nearbyChild = getTextView(am, false);
        flNearbyRegion.addView(nearbyChild);
    }

    private void initListener() {
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSearchText = s.toString().trim();
                // Blank or whitespace-only input clears the results instead of querying.
                if (TextUtils.isEmpty(mSearchText)) {
                    // 如果为空，清除数据
                    mAdapter.setNewData(null);
                } else {
                    searchData();
                }
            }
        });
    }

    private void searchData() {
        // The database is queried on every text change that leaves non-blank text.
        List<AdministrationModel> list = DBAddressHelper.getInstance().getLikeName(mSearchText);
        mAdapter.setSearchData(list, mSearchText);
    }

    private void initLocationData() {
        String myLocation = MyPreferences.getMyLocation();
        if (!StringUtils.isStringNull(myLocation)) {
            List<AdministrationModel> admin = DBAddressHelper.getInstance().getAreaNear(myLocation);
            // Nothing is shown when no location is stored or the query returns nothing.
            if (admin != null && !admin.isEmpty()) {
                // 5 个距离最近的
                List<AdministrationModel> resultList = getNearbyList(myLocation, admin);
                for (AdministrationModel am : resultList) {
                    addNearbyRegion(am);
                }
            }
        }
    }

    private List<AdministrationModel> getNearbyList(String hash, List<AdministrationModel> resultList) {
        // Five or fewer candidates are returned unsorted. Larger lists are sorted in place, and a
        // view of their first five is returned.
        if (resultList.size() > 5) {
            double[] location = Geohash.decode(hash);
            Collections.sort(resultList, new Comparator<AdministrationModel>() {
                @Override
                public int compare(AdministrationModel o1, AdministrationModel o2) {
                    String hashO1 = o1.getLatlng();
                    String hashO2 = o2.getLatlng();
                    double[] latlngO1 = Geohash.decode(hashO1);
                    double[] latlngO2 = Geohash.decode(hashO2);
                    // Straight-line distance between decoded coordinate pairs. For example, a
                    // location at (10, 20) and a region at (13, 24) give hypot(3, 4) = 5.
                    double d1 = Math.hypot(location[0] - latlngO1[0], location[1] - latlngO1[1]);
                    double d2 = Math.hypot(location[0] - latlngO2[0], location[1] - latlngO2[1]);
                    return Double.compare(d1, d2);
                }
            });
            return resultList.subList(0, 5);
        } else {
            return resultList;
        }
    }

    private TextView getTextView(AdministrationModel data, boolean isSelectedRegion) {
        TextView textView = new TextView(this);
        textView.setText(data.getShowName());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (isSelectedRegion) {
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.public_button_bg_blue);
        } else {
            textView.setTextColor(Color.GRAY);
            textView.setBackgroundResource(R.drawable.public_button_bg_white);
        }

        // The tags carry the model and the layout the chip belongs to, so one shared listener can
        // serve both layouts.
        textView.setTag(R.id.region_bean, data);
        textView.setTag(R.id.is_selected_region, isSelectedRegion); // 是否在已选中列表
        textView.setOnClickListener(mRegionClickListener);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dip2px(this, 10);
        layoutParams.setMargins(margin, margin, 0, 0);
        textView.setLayoutParams(layoutParams);

        return textView;
    }

    private void initRecyclerView() {
        mAdapter = new SearchLocationAdapter(null);
        mAdapter.setOnItemClickListener((baseQuickAdapter, v, position) -> {
            addSelectedRegion(mAdapter.getData().get(position), false);
            // Clearing the text makes the watcher empty the results list.
            etSearchText.setText("");
        });

        rvSearchRegion.setLayoutManager(new LinearLayoutManager(this));
        rvSearchRegion.setAdapter(mAdapter);

    }

    protected boolean setSlipRightFinish() {
        return  true;
    }

    class RegionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AdministrationModel data = (AdministrationModel) v.getTag(R.id.region_bean);
            boolean isSelectedRegion = (boolean) v.getTag(R.id.is_selected_region);
            if (isSelectedRegion) {
                // Removes the first entry from the end whose code matches, then removes the tapped
                // chip itself.
                for (int i = mSelectedRegionList.size() - 1; i >= 0; i--) {
                    if (mSelectedRegionList.get(i).getHasc().equals(data.getHasc())) {
                        mSelectedRegionList.remove(i);
                        break;
                    }
                }
                flSelectedRegion.removeView(v);
            } else {

                for (int i = mNearbyRegionList.size() - 1; i >= 0; i--) {
                    AdministrationModel am = mNearbyRegionList.get(i);
                    if (am.getHasc().equals(data.getHasc())) {
                        // A nearby chip goes through the same limit and containment checks as a
                        // search result, and it stays in the nearby layout after being added.
                        addSelectedRegion(am, false);
                        break;
                    }
                }
            }
        }
    }
}
