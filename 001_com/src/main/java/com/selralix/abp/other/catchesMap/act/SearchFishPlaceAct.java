/*
 * Searches fishing places by name in pages of 20, ordered by distance, and opens an area page for
 * a tapped result. onCreate sets up the list and the search box and sends a first request with an
 * empty name. Each text change clears the list, increments a generation counter and requests the
 * first page again. Load-more requests the next page, using the current list size as the offset.
 * Each response is checked against the generation it was requested under and is dropped if the
 * text has changed since, so results for an old query never join the list.
 */
package com.selralix.abp.other.catchesMap.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.find.areaquery.act.NewAreaHomeAct;
import com.selralix.abp.other.catchesMap.adapter.SearchFishPlaceAdapter;
import com.selralix.abp.other.catchesMap.bean.SearchFishPlaceBean;
import com.selralix.abp.other.weather.module.SearchModule;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFishPlaceAct extends AppCompatActivity implements BaseQuickAdapter.OnItemClickListener {
    private EditText etSearchText;
    private RecyclerView rvSearch;

    private SearchFishPlaceAdapter searchAdapter;
    /**
     * The adapter receives this list as its data, so the rows it appends grow this list's size,
     * which requestSearch sends as the offset.
     */
    private List<SearchFishPlaceBean.DataBean> searchBeanList;
    private String searchText="";
    private ImageView ivClear;
    public final static String TAG="SearchFishPlaceAct";
    private final static  int PAGE_SIZE=20;
    /**
     * Counts text changes; callbacks compare it with the value they captured to drop replies to
     * earlier queries.
     */
    private int searchGeneration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_fish_place);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // Subclasses can return false from setSlipRightFinish to turn off swipe-to-close.
        if (setSlipRightFinish()) {
            new SlidingLayout(this).bindActivity(this);
        }
        initRecyclerView();
        initEditText();
        // First request: an empty name at offset 0.
        requestSearch();
    }

    protected boolean setSlipRightFinish() {
        return true;
    }

    private void initView(){
        etSearchText=findViewById(R.id.etSearchText);
        rvSearch=findViewById(R.id.rvSearch);
        ivClear=findViewById(R.id.ivClear);


        ivClear.setOnClickListener(v -> etSearchText.setText(""));
        findViewById(R.id.ivLeft).setOnClickListener(v -> finish());
    }


    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvSearch.setLayoutManager(linearLayoutManager);

        searchBeanList=new ArrayList<>();
        searchAdapter=new SearchFishPlaceAdapter(searchBeanList,searchText);
        searchAdapter.setOnItemClickListener(this);


        // Load-more calls requestSearch, which continues from the current row count. For example,
        // after 20 rows the next request asks from offset 20.
        searchAdapter.setOnLoadMoreListener(this::requestSearch, rvSearch);
        rvSearch.setAdapter(searchAdapter);
    }

    private void initEditText(){
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchText = s.toString();
                // Clearing first makes the next offset 0. Incrementing the generation means any
                // request still pending is ignored when it returns.
                searchBeanList.clear();
                searchGeneration++;
                searchAdapter.setSearchText(searchText);
                searchAdapter.setNewData(searchBeanList);
                if(!TextUtils.isEmpty(searchText)){
                    ivClear.setVisibility(View.VISIBLE);
                }else{
                    ivClear.setVisibility(View.GONE);
                }
                requestSearch();
            }
        });


        // An Enter key event is consumed and triggers nothing more, since a search already follows
        // each text change; other actions return false and get default handling.
        etSearchText.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
            return false;
        });
    }

    private void requestSearch() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", searchText);
        map.put("limit", PAGE_SIZE);
        map.put("order", "distance");
        // Offset equals the rows already shown, for example 0, then 20, then 40.
        map.put("offset", searchBeanList== null ? 0 : searchBeanList.size());
        // Captured per request; the callbacks compare it with the live counter.
        final int generation = searchGeneration;
        SearchModule.getInstance().fishingPlacesList(map, new SearchModule.FishingPlacesListCallback() {
            @Override
            public void onSuccess(SearchFishPlaceBean searchFishPlaceBean) {
                if (generation != searchGeneration) {
                    return;
                }
                List<SearchFishPlaceBean.DataBean> searchFishPlaceList=searchFishPlaceBean.getData();
                if(searchFishPlaceList!=null&&!searchFishPlaceList.isEmpty()){
                    searchAdapter.setSearchText(searchText);
                    searchAdapter.addData(searchFishPlaceList);
                }

                // Fewer than 20 results means the last page, so load-more ends. For example, 7
                // results end paging, while a full 20 let another request follow. A null list also
                // goes to loadMoreComplete.
                if(searchFishPlaceList!=null&&searchFishPlaceList.size()<PAGE_SIZE){
                    searchAdapter.loadMoreEnd(true);
                }else{
                    searchAdapter.loadMoreComplete();
                }

                // The toast checks the whole list, not only this page, so it appears only when the
                // search has shown no rows at all.
                if(searchAdapter.getData().isEmpty()){
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_AddFriend_NoInfoFound));
                }
            }

            @Override
            public void onFail() {
                if (generation != searchGeneration) {
                    return;
                }
                // On failure the load-more row shows the failure, so a tap on it can trigger the
                // request again.
                searchAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onItemClick( BaseQuickAdapter adapter,View view, int position) {
        // The position indexes the adapter's data. The area page receives type "place", the item's
        // hasc as "id", and its numeric id as a string under "string".
        SearchFishPlaceBean.DataBean dataBean=searchAdapter.getData().get(position);

        Intent intent = new Intent(this, NewAreaHomeAct.class);
        intent.putExtra("type", "place");
        intent.putExtra("id",dataBean.getHasc());
        intent.putExtra("string", String.valueOf(dataBean.getId()));
        startActivity(intent);
    }
}
