/*
 * Shows one of three paged catch-analysis lists (species, places or baits), picked by the integer
 * "type" extra, and opens a detail screen when a row is tapped. setAdapter reads the extras and
 * builds the matching adapter and click handlers. requestData then adds paging keys to the extras'
 * parameter map and sends it through FishAnalysisHttpUtil, and CallBack appends each parsed page
 * to that same adapter. The adapter's item count serves as the next offset, so each load-more
 * request continues where the list ends. mType and map are shared by all three steps, so
 * setAdapter must run before the first requestData.
 */
package com.selralix.abp.my.personal.act;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.areaquery.act.NewAreaHomeAct;
import com.selralix.abp.find.areaquery.act.QueryTagsAct;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.ui.EquipageDetailedV3Act;
import com.selralix.abp.my.personal.adapter.NewAnalysisBaitsAdapter;
import com.selralix.abp.my.personal.adapter.NewAnalysisFishSpeciesAdapter;
import com.selralix.abp.my.personal.adapter.NewAnalysisPlacesAdapter;
import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.selralix.abp.my.personal.model.FishBaits;
import com.selralix.abp.my.personal.model.FishPlaces;
import com.selralix.abp.my.personal.model.FishSpecies;
import com.selralix.abp.my.personal.model.SerializableMap;
import com.selralix.abp.my.personal.utils.FishAnalysisHttpUtil;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hosts a single RecyclerView; only the adapter field matching mType is created, and the other two
 * stay null.
 */
public class TempAnalysisAct extends BasicActivity {
    private RecyclerView mRecyclerView;
    /**
     * Request parameters taken from the "object" extra; requestData overwrites limit, listType and
     * offset in it on each call, so the same map is resent with new paging values.
     */
    Map<String, Object> map;
    /**
     * 1 is species, 2 places and 3 baits, as set by setAdapter; it selects the branch in every
     * switch here, and any other value builds no adapter.
     */
    int mType;
    /**
     * Page size sent as limit, and compared with result counts to decide when load-more ends.
     */
    int limit = 20;

    NewAnalysisBaitsAdapter analysisBaitsAdapter;
    NewAnalysisPlacesAdapter analysisPlacesAdapter;
    NewAnalysisFishSpeciesAdapter analysisFishSpeciesAdapter;

    FishAnalysisHttpUtil fishAnalysisHttpUtil;

    /**
     * Filters read from the extras for types 1 and 3, defaulting to empty strings; the species
     * click forwards only the non-empty ones.
     */
    String catchrecordHasc, catchRecordPlaceId, mUserno;

    @Override
    protected int getContentView() {
        return R.layout.act_temp_analysis;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initUi();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
    }

    private void initUi() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // setAdapter must come before requestData because it sets mType, map and the adapter whose
        // size gives the offset.
        setAdapter();
        // Created before requestData, which uses it both here and later from each adapter's
        // load-more listener.
        fishAnalysisHttpUtil = new FishAnalysisHttpUtil(null);
        // Loads the first page; the offset is 0 because the adapter starts empty.
        requestData();
    }

    private void setAdapter() {
        Bundle mBundle = getIntent().getExtras();

        if (mBundle != null) {
            mType = mBundle.getInt("type");
            // The cast expects a SerializableMap under "object"; its map becomes the base request
            // parameters.
            SerializableMap serializableMap = (SerializableMap) mBundle.getSerializable("object");
            map = serializableMap.getMap();
            switch (mType) {
                case 1:
                    catchrecordHasc = mBundle.getString("catchrecordHasc", "");
                    catchRecordPlaceId = mBundle.getString("catchRecordPlaceId", "");
                    mUserno = mBundle.getString("targetUserno", "");
                    setTitle(StringUtils.getString(R.string.Catch_MyCatchAnalysis_Species));
                    ArrayList<FishAnalysisModel.DataBean.FishSpeciesBean> fishSpeciesBeanList = new ArrayList<>();
                    analysisFishSpeciesAdapter = new NewAnalysisFishSpeciesAdapter(fishSpeciesBeanList);
                    mRecyclerView.setAdapter(analysisFishSpeciesAdapter);
                    analysisFishSpeciesAdapter.setOnItemClickListener((adapter, view, position) -> {
                        FishAnalysisModel.DataBean.FishSpeciesBean bindingInfo = fishSpeciesBeanList.get(position);
                        // Looks up a local Fish record by the server's Latin name to get its
                        // display name.
                        Fish fish = FishDBHelper.getInstance().queryFishByLatin(bindingInfo.getFishLatin());
                        Intent intent = new Intent(TempAnalysisAct.this, QueryTagsAct.class);
                        Bundle bundle = new Bundle();
                        // Falls back to the Latin name as the title when no local fish with a
                        // non-empty Latin name is found, and in that case fishlatin is not passed.
                        String mName = bindingInfo.getFishLatin();
                        if (fish != null && !StringUtils.isStringNull(fish.getLatin())) {
                            mName = fish.getFishName();
                            bundle.putString("fishlatin", fish.getLatin());
                        }
                        // Each filter is forwarded only when non-empty, so the next screen gets
                        // absent keys rather than empty strings.
                        if (!StringUtils.isStringNull(catchrecordHasc))
                            bundle.putString("catchrecordHasc", catchrecordHasc);
                        if (!StringUtils.isStringNull(catchRecordPlaceId))
                            bundle.putString("catchRecordPlaceId", catchRecordPlaceId);
                        if (!StringUtils.isStringNull(mUserno)) bundle.putString("targetUserno", mUserno);
                        bundle.putString("name", mName);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    });
                    // Reaching the end of the list calls requestData, which reads the grown
                    // adapter size as the next offset.
                    analysisFishSpeciesAdapter.setOnLoadMoreListener(this::requestData, mRecyclerView);
                    break;
                case 2:
                    setTitle(StringUtils.getString(R.string.Catch_MyCatchAnalysis_FishingPlace));
                    List<FishAnalysisModel.DataBean.FishPlacesBean> fishPlacesBeanList = new ArrayList<>();
                    analysisPlacesAdapter = new NewAnalysisPlacesAdapter(fishPlacesBeanList);
                    mRecyclerView.setAdapter(analysisPlacesAdapter);
                    analysisPlacesAdapter.setOnItemClickListener((adapter, view, position) -> {
                        Intent intent = new Intent(this, NewAreaHomeAct.class);
                        // Opens the area screen in place mode, with the row's hasc as id and its
                        // place id converted to text.
                        intent.putExtra("type", "place");
                        intent.putExtra("id", fishPlacesBeanList.get(position).getHasc());
                        intent.putExtra("string", String.valueOf(fishPlacesBeanList.get(position).getPlaceid()));
                        startActivity(intent);
                    });
                    analysisPlacesAdapter.setOnLoadMoreListener(this::requestData, mRecyclerView);
                    break;
                case 3:
                    setTitle(StringUtils.getString(R.string.public_General_Bait));
                    catchrecordHasc = mBundle.getString("catchrecordHasc", "");
                    catchRecordPlaceId = mBundle.getString("catchRecordPlaceId", "");
                    mUserno = mBundle.getString("targetUserno", "");
                    ArrayList<FishAnalysisModel.DataBean.FishBaitsBean> fishBaitsBeans = new ArrayList<>();
                    analysisBaitsAdapter = new NewAnalysisBaitsAdapter(fishBaitsBeans);
                    mRecyclerView.setAdapter(analysisBaitsAdapter);
                    analysisBaitsAdapter.setOnItemClickListener((adapter, view, position) -> {
                        // Reads the row from the adapter's data; the bait code becomes the
                        // equipment id for the detail screen.
                        FishAnalysisModel.DataBean.FishBaitsBean bean = ((FishAnalysisModel.DataBean.FishBaitsBean) adapter.getData().get(position));
                        EquipmentBeanV3 bean1 = new EquipmentBeanV3();
                        bean1.setName(bean.getName());
                        bean1.setEquipmentId(bean.getBait());
                        Bundle mBundle1 = new Bundle();
                        mBundle1.putSerializable("object", bean1);
                        startEquipageAc(this, EquipageDetailedV3Act.class, mBundle1);
                    });
                    // A tap on the header image opens the same detail screen as a tap on the row.
                    analysisBaitsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                        if (view.getId() == R.id.ivHeader) {
                            FishAnalysisModel.DataBean.FishBaitsBean bean = ((FishAnalysisModel.DataBean.FishBaitsBean) adapter.getData().get(position));
                            EquipmentBeanV3 bean1 = new EquipmentBeanV3();
                            bean1.setName(bean.getName());
                            bean1.setEquipmentId(bean.getBait());
                            Bundle mBundle1 = new Bundle();
                            mBundle1.putSerializable("object", bean1);
                            startEquipageAc(this, EquipageDetailedV3Act.class, mBundle1);
                        }
                    });
                    analysisBaitsAdapter.setOnLoadMoreListener(this::requestData, mRecyclerView);

                    break;
            }
        }
    }


    /**
     * Receives the raw JSON for one page; only the list for the current mType is parsed and
     * updated.
     */
    FishAnalysisHttpUtil.FishAnalyseSecondCallBack CallBack = new FishAnalysisHttpUtil.FishAnalyseSecondCallBack() {
        @Override
        public void onSuss(String data) {
            // A null or empty reply runs no branch, leaving the load-more state as it was.
            if (!StringUtils.isStringNull(data)) {
                switch (mType) {
                    case 1:
                        FishSpecies fishSpecies = JsonParserHelper.getInstance().gsonObj(data, FishSpecies.class);
                        // A reply counts as a page only with code 0 and a non-empty list; anything
                        // else ends paging.
                        if (fishSpecies != null && fishSpecies.getCode() == 0 && fishSpecies.getData() != null && !fishSpecies.getData().isEmpty()) {
                            analysisFishSpeciesAdapter.addData(fishSpecies.getData());
                            // Compares the total loaded count, not this page. With limit 20, a
                            // first page of 12 ends paging. After 40 rows, a page of 5 gives 45,
                            // and paging stays open until a later reply is empty.
                            if (analysisFishSpeciesAdapter.getData().size() < limit)
                                analysisFishSpeciesAdapter.loadMoreEnd(true);
                            analysisFishSpeciesAdapter.loadMoreComplete();
                        } else {
                            analysisFishSpeciesAdapter.loadMoreEnd(true);
                            analysisFishSpeciesAdapter.loadMoreComplete();
                        }
                        break;
                    case 2:
                        FishPlaces fishPlaces = JsonParserHelper.getInstance().gsonObj(data, FishPlaces.class);
                        if (fishPlaces != null && fishPlaces.getCode() == 0 && fishPlaces.getData() != null && !fishPlaces.getData().isEmpty()) {
                            analysisPlacesAdapter.addData(fishPlaces.getData());
                            // Compares this page's size. With limit 20, two pages of 20 keep
                            // paging (next offset 40), and a following page of 7 ends it at 47
                            // rows.
                            if (fishPlaces.getData().size() < limit)
                                analysisPlacesAdapter.loadMoreEnd(true);
                            analysisPlacesAdapter.loadMoreComplete();
                        } else {
                            analysisPlacesAdapter.loadMoreEnd(true);
                            analysisPlacesAdapter.loadMoreComplete();
                        }
                        break;
                    case 3:
                        FishBaits fishBaits = JsonParserHelper.getInstance().gsonObj(data, FishBaits.class);
                        if (fishBaits != null && fishBaits.getCode() == 0 && fishBaits.getData() != null && !fishBaits.getData().isEmpty()) {
                            analysisBaitsAdapter.addData(fishBaits.getData());
                            if (fishBaits.getData().size() < limit)
                                analysisBaitsAdapter.loadMoreEnd(true);
                            analysisBaitsAdapter.loadMoreComplete();
                        } else {
                            analysisBaitsAdapter.loadMoreEnd(true);
                            analysisBaitsAdapter.loadMoreComplete();
                        }
                        break;
                }

            }
        }

        @Override
        public void onFail(String tag) {
            // Shows the failure text, then stops paging so the list no longer asks for more.
            ToastHelper.getInstance().showToast(tag);
            switch (mType) {
                case 1:
                    analysisFishSpeciesAdapter.loadMoreEnd(true);
                    analysisFishSpeciesAdapter.loadMoreComplete();
                    break;
                case 2:
                    analysisPlacesAdapter.loadMoreEnd(true);
                    analysisPlacesAdapter.loadMoreComplete();
                    break;
                case 3:
                    analysisBaitsAdapter.loadMoreEnd(true);
                    analysisBaitsAdapter.loadMoreComplete();
                    break;
            }
        }
    };

    // Requests the next page of the current list, offset by the items already loaded
    private void requestData() {
        // Put on every call so the map always carries the current paging values.
        map.put("limit", limit);
        switch (mType) {
            case 1:
                map.put("listType", "fishSpecies");
                // The offset equals the rows already shown, so after two pages of 20 it is 40.
                map.put("offset", analysisFishSpeciesAdapter.getData().size());

                break;
            case 2:
                map.put("listType", "fishPlaces");
                map.put("offset", analysisPlacesAdapter.getData().size());
                break;
            case 3:
                map.put("listType", "fishBaits");
                map.put("offset", analysisBaitsAdapter.getData().size());
                break;
        }
        // The reply arrives in CallBack, which appends to the same adapter whose size set this
        // offset.
        fishAnalysisHttpUtil.fishAnalyseSecond(map, CallBack);
    }


}
