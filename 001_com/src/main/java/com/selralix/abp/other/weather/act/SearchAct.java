/*
 * Searches places by text through SearchModule in pages of 20, adding a page each time the list
 * scrolls to its end. A tapped result becomes a local fish point record before FishPointListAct
 * opens. Each text change clears the list and bumps searchGeneration. Every request captures that
 * value, so replies meant for older text are dropped. The request offset is the number of results
 * already listed, so the list itself serves as the paging cursor.
 */
package com.selralix.abp.other.weather.act;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.other.weather.adapter.SearchAdapter;
import com.selralix.abp.other.weather.bean.SearchBean;
import com.selralix.abp.other.weather.module.SearchModule;
import com.selralix.db.DBUtil;
import com.selralix.db.anglerDB.dao.FishPointBeanDao;
import com.selralix.db.anglerDB.helper.DBFishPointHelper;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.preferences.AppCache;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAct extends AppCompatActivity implements BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = "SearchAct";
    @Bind(R.id.ivLeft)
    ImageView ivLeft;
    @Bind(R.id.etSearchText)
    EditText etSearchText;
    @Bind(R.id.rvSearch)
    RecyclerView rvSearch;
    @Bind(R.id.ivClear)
    ImageView ivClear;
    /**
     * Tells FishPointListAct whether onItemClick has just inserted the point.
     */
    public static final String IS_NEW_ADD = "IS_NEW_ADD";

    private SearchAdapter searchAdapter;
    private List<SearchBean> searchBeanList;
    private static final int PAGE_SIZE = 20;
    /**
     * Starts empty, so the request from onCreate searches with empty input.
     */
    private String searchText = "";
    /**
     * Incremented on each text change; callbacks compare it with the value they captured.
     */
    private int searchGeneration;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        ButterKnife.bind(this);
        initRecyclerView();
        initEditText();
        requestSearch();
    }

    /**
     * 初始化 RecyclerView
     * */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearch.setLayoutManager(layoutManager);
        searchBeanList = new ArrayList<>();
        // The adapter is built on searchBeanList, so appended pages land in this list. Its size
        // gives the next offset, and onItemClick indexes into it.
        searchAdapter = new SearchAdapter(searchBeanList,searchText);
        searchAdapter.setOnItemClickListener(this);
        searchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page at the current list size.
                requestSearch();
            }
        },rvSearch);
        rvSearch.setAdapter(searchAdapter);
    }

    /**
     * 搜索框添加监听
     * */
    private void initEditText() {
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //然后重新加载列表
                searchText = s.toString();
                // Bumped before clearing, so a reply still in flight for the old text finds a
                // different generation and is ignored.
                searchGeneration++;
                searchBeanList.clear();
                searchAdapter.setSearchText(searchText);
                searchAdapter.setNewData(searchBeanList);
                if (!TextUtils.isEmpty(searchText)) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                // Every edit sends a request at offset 0, including one that leaves the field
                // empty.
                requestSearch();
            }
        });
        etSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter is consumed with no action. Any other editor action returns false and gets
                // default handling.
                if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    //处理事件
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 请求搜索接口
     * */
    private void requestSearch() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "queryLorvedexPlace");
        map.put("input", searchText);
        map.put("limit", String.valueOf(PAGE_SIZE));

        // After two full pages the list holds 40 results, so the request asks for 20 starting at
        // offset 40.
        map.put("offset", String.valueOf(searchBeanList == null?0:searchBeanList.size()));

        final int generation = searchGeneration;
        SearchModule.getInstance().getSearchResult(map, new SearchModule.OnGetSearchResultListener() {
            @Override
            public void onSuccess(List<SearchBean> searchBeanList) {
                if (generation != searchGeneration) {
                    return;
                }
                // The current text is passed to the adapter again before the rows are added.
                if (searchBeanList != null && searchBeanList.size() > 0) {
                    searchAdapter.setSearchText(searchText);
                    searchAdapter.addData(searchBeanList);
                }

                // A short page, such as 7 of 20, is the last, and loadMoreEnd stops further
                // loading. A full page of 20 allows another request. If exactly 20 results were
                // left, that request returns nothing and ends the paging there.
                if(searchBeanList == null || searchBeanList.size() < PAGE_SIZE)
                    searchAdapter.loadMoreEnd(true);
                else
                    searchAdapter.loadMoreComplete();

                // Checked on the whole list, so the toast appears only when nothing at all has
                // been found.
                if (searchAdapter.getData().size() == 0) {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_AddFriend_NoInfoFound));
                }
            }

            @Override
            public void onFail() {
                if (generation != searchGeneration) {
                    return;
                }
                // A failure shows the load-more failure row and does not retry by itself.
                searchAdapter.loadMoreFail();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.ivLeft, R.id.ivClear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivClear:
                // Clearing the text fires afterTextChanged, which empties the list and searches
                // again with empty input.
                etSearchText.setText("");
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position maps straight into searchBeanList because the adapter shows that same list.
        SearchBean searchBean = searchBeanList.get(position);
        Intent intent = new Intent(this, FishPointListAct.class);
        intent.putExtra("ACTION", 103);
        FishPointBean fishPointBean;
        FishPointBeanDao fishPointBeanDao = DBUtil.getAnglerDaoSession().getFishPointBeanDao();
        long placeid = searchBean.getPlaceid();
        // The local database is searched by placeid, and the first match is reused as is.
        List<FishPointBean> fishPointBeanList = fishPointBeanDao.queryBuilder()
                .where(FishPointBeanDao.Properties.Placeid.eq(placeid))
                .list();
        if(fishPointBeanList != null && fishPointBeanList.size()>0){
            fishPointBean = fishPointBeanList.get(0);
            intent.putExtra(IS_NEW_ADD,false);
        }else {
            String name = searchBean.getName();
            String geohash = searchBean.getLatLng();
            String hasc = searchBean.getHasc();
            int type = searchBean.getType();
            long clientTime = System.currentTimeMillis();
            // The new point goes after the highest stored position: a maximum of 4 gives it 5.
            long positionMax = DBFishPointHelper.getInstance().getMaxPosition();
            fishPointBean = new FishPointBean();
            fishPointBean.setSpotid(0L);
            // The local id and the client time share the same current millisecond value.
            fishPointBean.setLocalId(clientTime);
            fishPointBean.setName(name);
            fishPointBean.setGeohash(geohash);
            fishPointBean.setType(type);
            fishPointBean.setStatus(1);
            fishPointBean.setClientTime(clientTime);
            //本地已添加
            fishPointBean.setLocal(1);
            fishPointBean.setPosition(positionMax + 1);
            fishPointBean.setHasc(hasc);
            fishPointBean.setHasWeather(0);
            fishPointBean.setPlaceid(placeid);
            fishPointBean.setIsFavor(0);
            fishPointBean.setCreatetime(Long.MAX_VALUE);
            // The user number is filled in only when logged in; otherwise it stays unset.
            if (AppCache.getInstance().islogin()) {
                long userno = AppCache.getInstance().getUserno();
                fishPointBean.setUserno(userno);
            }
            // Inserted synchronously before the list screen starts, so the record exists when the
            // intent is sent.
            fishPointBeanDao.insert(fishPointBean);

            intent.putExtra(IS_NEW_ADD,true);
        }
        // The bean is passed whole, whether it was found or just created.
        intent.putExtra("FISH_POINT_BEAN",fishPointBean);
        startActivity(intent);
    }
}
