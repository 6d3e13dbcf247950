/*
 * Lets the user pick a fish species, either from the species reported for their current area or
 * from a local database search. On open, SyncUtil resolves the stored location to an area code and
 * reports back to MHandler as message 104 or 105. On 105 the activity pages the area's species
 * from FishHttpUtils and maps each returned Latin name to a local Fish row. Typing a keyword shows
 * a tappable "Search:" bar, and tapping it or submitting runs a local query built from the
 * keyword, the searchMap filter and the searchType extra. Clearing the text restores the cached
 * first area page, or reruns the filter query when searchMap has entries.
 */
package com.selralix.abp.other.fishwiki.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.find.areaquery.model.AreaFishSpeciesBean;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.other.fishwiki.adapter.NewSearchAdapter;
import com.selralix.abp.other.fishwiki.model.PublicHasc;
import com.selralix.abp.other.fishwiki.util.FishHttpUtils;
import com.selralix.abp.other.fishwiki.util.FishSearchUtil;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.main.act.BasicActivity;
import com.selralix.main.sync.SyncUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.HascUtil;
import com.selralix.util.SpannableStringUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.CustomSearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvirio.dialog.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectFishTypeAct extends BasicActivity  {
    private final String tag=this.getClass().getName();
    private CustomSearchView customSearchView;
    private RecyclerView lvSearchHistory;
    private SmartRefreshLayout refreshLayout;
   public SyncUtil syncUtil;
    public FishHttpUtils mFishHttpUtils;
    LoadingDialog loadingDialog;
    private TextView tvTip,noDataTv;
    /**
     * Page size sent to the server, and the threshold for the last page: a page with fewer than
     * limit items ends load-more.
     */
    int limit = 20;
    /**
     * Offset of the area page to request. It is reset to 0 on refresh and when the area list is
     * restored, and advanced by limit on each load-more.
     */
    public int index = 0;
    private LinearLayout sosLin;
    private TextView searchTv;
    NewSearchAdapter adapter;
    /**
     * Read from the int extra "type" (default -1) and only passed on to NewSearchAdapter.
     */
    int type=-1;
    /**
     * Tells onSuss whether a response replaces mLists (true) or is appended to it as a further
     * page (false).
     */
    boolean isRefresh = true;
    /**
     * Mode flag: 0 is the paged area list and the only mode where load-more requests data, 1 is a
     * filter-only query, 2 is a typed keyword that has not been submitted yet.
     */
    int searchType = 0;
    /**
     * The same list object is handed to each adapter, so it is always cleared and refilled in
     * place and never reassigned.
     */
    List<Fish> mLists = new ArrayList<>();
    /**
     * Snapshot of the first area page, which updateAreaSearch copies back into mLists when the
     * search text is cleared.
     */
    List<Fish> seachLists = new ArrayList<>();
    /**
     * Both are set by MHandler on message 105. mHasc is sent with area requests, and hascName
     * fills the tip text.
     */
    public String hascName,mHasc;
    FishSearchUtil fishSearchUtil;
    /**
     * Filter conditions turned into an SQL fragment by FishSearchUtil. When it is null or empty,
     * no filter fragment is built and the area list is used.
     */
    Map<String, String> searchMap;
    /**
     * The string extra "searchType" = "0" becomes blindSearchType, which adds a b.type='0'
     * condition to keyword queries.
     */
    public static void start(Context context){
        Intent intent=new Intent(context, SelectFishTypeAct.class);
        Bundle bundle=new Bundle();
        bundle.putString("searchType","0");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    protected int getContentView() {
        return R.layout.act_select_fish_type;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();
        // Read before initAdapter because the adapter constructor takes it.
        type=getIntent().getIntExtra("type",-1);
        initAdapter();
        // Makes the window pan instead of resize when the keyboard opens.
        this.getWindow().setSoftInputMode ( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        loadingDialog = new LoadingDialog(this);
        String cityName=MyPreferences.getMyLocation();
        // The dialog stays up across the location lookup and the first page request. It is
        // dismissed on failure code 104, on code 105 without a hasc, or in the fish callbacks.
        loadingDialog.show();
        // SyncUtil reports the area-code lookup through MyHandler, so the first area request is
        // only made from message 105.
        syncUtil = new SyncUtil(MyHandler);
        syncUtil.getHascByGeo(cityName);
        mFishHttpUtils = new FishHttpUtils();
        fishSearchUtil = new FishSearchUtil(this);
        String searchStr = getIntent().getStringExtra("searchstr");
        // Kept as a string and applied only in the keyword branch of updateQuerySearch.
        if(getIntent().getExtras()!=null){
          blindSearchType=  getIntent().getExtras().getString("searchType");
        }
        if(!StringUtils.isStringNull(searchStr)){
            customSearchView.etSearch.setText(searchStr);
        }
        customSearchView.tvCancel.setText(R.string.public_General_Cancel);
        customSearchView.setShowColor(false);
        customSearchView.setmSearchCallBack(new CustomSearchView.SearchCallBack() {
            @Override
            public void onCancelBack(String text) {
                SelectFishTypeAct.this.finish();
                SystemTool.keyboardClose(SelectFishTypeAct.this);
            }

            @Override
            public void onSearchBack(String text, int status) {
                // Status 0 arrives on each text change and status 1 on submit from the keyboard.
                switch (status){
                    case 0://输入框内容监听
                            textChangeSearch();
                        break;
                    case 1://搜索
                            actionSearch();
                        break;
                }
            }
            @Override
            public void onIvBack() {
                SelectFishTypeAct.this.finish();
            }
        });
        refreshLayout.setOnRefreshListener(onRefreshListener);

        mFishHttpUtils.setmCallBack(new FishHttpUtils.CallBack() {
            @Override
            public void onSuss(Object obj) {
                // The dialog is still up only on the first load. Later pages and refreshes find it
                // already dismissed.
                if(loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // A refresh clears mLists and builds a new adapter, which also resets the
                // load-more state. A later page only ends the pending load-more and is appended.
                if (isRefresh) {
                    mLists.clear();
                    initAdapter();
                } else {
                    adapter.loadMoreComplete();
                }
                AreaFishSpeciesBean areaFishSpeciesBean = (AreaFishSpeciesBean) obj;
                // The server's total species count is shown, not the number of rows loaded so far.
                tvTip.setText(String.format(getString(R.string.public_General_CaptureA), hascName.trim(), areaFishSpeciesBean.getSpeciesCount() + ""));
                if (areaFishSpeciesBean.getData() != null) {
                    for (AreaFishSpeciesBean.DataBean areaFishSpeciesBean1 : areaFishSpeciesBean.getData()) {
                        // Each server entry is resolved to a local Fish row through its Latin
                        // name.
                        Fish fish = FishDBHelper.getInstance().queryFishNameByLatin(areaFishSpeciesBean1.getFishLatin());
                        mLists.add(fish);
                    }
                    // Only the first page is snapshotted, so a restored list after a search holds
                    // one page and paging continues from index 0.
                    if (isRefresh && index == 0) {
                        seachLists.clear();
                        seachLists.addAll(mLists);
                    }
                    // Example: with limit 20, a page of 13 entries calls loadMoreEnd and no
                    // further page is requested.
                    if (areaFishSpeciesBean.getData().size() < limit) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    adapter.loadMoreEnd();
                }
                adapter.notifyDataSetChanged();
                noDataTv.setVisibility(View.GONE);
            }

            @Override
            public void onFial(final String str) {
                if(loadingDialog.isShowing())
                    loadingDialog.dismiss();
                adapter.loadMoreComplete();
                // The toast is posted through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String noteLikeA = StringUtils.getString(R.string.public_SysTip_NoteRequestFail) + "(" + str+ ")";
                        MyToast.custom(SelectFishTypeAct.this,noteLikeA,0,Gravity.CENTER);
                    }
                });
                noDataTv.setVisibility(View.GONE);
                // Passing true ends load-more and hides its end footer.
                adapter.loadMoreEnd(true);
            }
        });


    }
    private void initView(){
        searchTv=findViewById(R.id.searchTv);
        sosLin=findViewById(R.id.sosLin);
        customSearchView=findViewById(R.id.customSearchView);
        tvTip=findViewById(R.id.tvTip);
        noDataTv=findViewById(R.id.noDataTv);
        lvSearchHistory = findViewById(R.id.lvSearchHistory);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The bar and its text both run the pending keyword search and close the keyboard.
        sosLin.setOnClickListener(v -> {
            SystemTool.keyboardClose(this);
            sosLin.setVisibility(View.GONE);
            updateQuerySearch(searchMap);
        });
        searchTv.setOnClickListener(v -> {
            SystemTool.keyboardClose(this);
            sosLin.setVisibility(View.GONE);
            updateQuerySearch(searchMap);
        });
    }
    /**
     * Non-empty text only prepares mode 2. It shows the bar with "Search:" in one color and the
     * keyword in another, empties the list and disables pull-to-refresh, and queries nothing until
     * the bar is tapped or the search is submitted. Empty text falls back to mode 0 or 1 at once.
     */
    private void textChangeSearch(){
        if(!StringUtils.isStringNull(getSearchStr())){
            searchType=2;
            sosLin.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder= SpannableStringUtils.getBuilder(StringUtils.getString(R.string.Discover_Main_Search)+":")
                    .setForegroundColor(ContextCompat.getColor(SelectFishTypeAct.this, R.color.c454545))
                    .append(getSearchStr())
                    .setForegroundColor(ContextCompat.getColor(SelectFishTypeAct.this, R.color.color_007AFF))
                    .create();
            searchTv.setText(spannableStringBuilder);
            mLists.clear();
            adapter.notifyDataSetChanged();
            tvTip.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(false);
        }else {
            sosLin.setVisibility(View.GONE);
            if(searchMap==null||searchMap.isEmpty()) {
                searchType=0;
                updateAreaSearch();
            }else{
                searchType=1;
                updateQuerySearch(searchMap);
            }
        }
    }
    /**
     * On submit with text, searchType is left as textChangeSearch set it (2), so load-more stays
     * inactive for the keyword results.
     */
    private void actionSearch(){
        if(!StringUtils.isStringNull(getSearchStr())){
            sosLin.setVisibility(View.GONE);
            updateQuerySearch(searchMap);
        }else {
            sosLin.setVisibility(View.GONE);
            if(searchMap==null||searchMap.isEmpty()) {
                searchType=0;
                updateAreaSearch();
            }else{
                searchType=1;
                updateQuerySearch(searchMap);
            }
        }
        SystemTool.keyboardClose(this);
    }
    /**
     * The text is trimmed, so input of only spaces counts as empty in every caller.
     */
    public String getSearchStr() {
        return customSearchView.etSearch.getText().toString().trim();
    }
    /**
     * Creates a new adapter over the shared mLists each time and reattaches the load-more listener
     * to the RecyclerView.
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);// 设置 recyclerview 布局方式为纵向布局
        lvSearchHistory.setLayoutManager(linearLayoutManager);
        adapter = new NewSearchAdapter(mLists,type);
        adapter.setOnLoadMoreListener(requestLoadMoreListener,lvSearchHistory);
        lvSearchHistory.setAdapter(adapter);
    }
    /**
     * The result arrives in the FishHttpUtils callback registered in init, where isRefresh decides
     * between replacing and appending.
     */
    public void requestAreaData() {
        Map<String,String> params = new HashMap<>();
        params.put("hasc", mHasc);
        params.put("limit", limit + "");
        params.put("offset", index + "");
        params.put("type", "area");
        mFishHttpUtils.hotWordList(params);
    }
    private final OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            index = 0;
            requestAreaData();
            SelectFishTypeAct.this.refreshLayout.finishRefresh();
            isRefresh = true;
        }
    };
    private final BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Only area mode pages. Query modes load their whole result at once and have already
            // called loadMoreEnd.
            if(searchType==0){
                isRefresh = false;
                // Example: the second page asks for offset 20 and the third for offset 40.
                index += limit;
                requestAreaData();
            }
        }
    };
    /**
     * Restores the area list from the snapshot without a network request. Example: with a 20-item
     * snapshot and index reset to 0, the next load-more asks for offset 20.
     */
    private void updateAreaSearch(){
        index=0;
        mLists.clear();
        tvTip.setVisibility(View.VISIBLE);
        refreshLayout.setEnableRefresh(true);
        if(seachLists!=null)
            mLists.addAll(seachLists);
        initAdapter();
        adapter.notifyDataSetChanged();
    }
    /**
     * With no keyword, only the filter query runs and noDataTv is shown for an empty result. With
     * a keyword, the filter, the optional type and the keyword are combined, and a Fish named
     * after the keyword is put at position 0 so the typed name itself can be picked.
     */
    private void updateQuerySearch(Map<String, String> searchMap){
            String searchStr = getSearchStr();
            Log.i(tag, "---searchStr:" + searchStr);
            String queryStrBuf="";
            // Stays an empty string when there is no filter, and that empty string is passed to
            // the database helpers.
            if(searchMap!=null&&!searchMap.isEmpty())
                 queryStrBuf = fishSearchUtil.getQueryStrBuf(searchMap).toString();
            if (TextUtils.isEmpty(searchStr)) {
                List<Fish> list= FishDBHelper.getInstance().queryFishByCondition(queryStrBuf);
                if (list == null || list.isEmpty()) {
                    mLists.clear();
                    noDataTv.setVisibility(View.VISIBLE);//搜索无结果时默认提示
                } else {
                    noDataTv.setVisibility(View.GONE);
                    mLists.clear();
                    mLists.addAll(list);
                }
            } else {
                if(!TextUtils.isEmpty(blindSearchType)){
                    // escape quotes so the extra cannot break out of the SQL literal
                    queryStrBuf=queryStrBuf+" and b.type='"+blindSearchType.replace("'", "''")+"'";
                }
                List<Fish> list= FishDBHelper.getInstance().queryFishByConditionAndKeyword(queryStrBuf,searchStr);
                // A null result becomes an empty list so the keyword entry can still be inserted.
                // That is why noDataTv is always hidden in this branch.
                if(list==null)
                    list=new ArrayList<>();
                Fish fish=new Fish();
                fish.setFishName(searchStr);
                list.add(0,fish);
                noDataTv.setVisibility(View.GONE);
                mLists.clear();
                mLists.addAll(list);
            }
            // The whole result is loaded in one pass, so the tip is hidden, refresh is disabled
            // and load-more is ended.
            tvTip.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(false);
            adapter.loadMoreEnd();
            adapter.notifyDataSetChanged();
    }
    private String blindSearchType;
    /**
     * Created in the field initializer, so the handler exists before init passes it to SyncUtil.
     */
    private final Handler MyHandler = new MHandler(this);

    /**
     * Static, holding the activity only through a WeakReference. A message that arrives after the
     * activity is gone is dropped.
     */
    private static class MHandler extends Handler {
        private final WeakReference<SelectFishTypeAct> mActivity;

        MHandler(SelectFishTypeAct activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SelectFishTypeAct activity = mActivity.get();
            if (activity != null) {
                Bundle bundle = msg.getData();
                switch (msg.what) {
                    case 104: // hasc lookup by location failed
                        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                            activity.loadingDialog.dismiss();
                        }
                        // The failure text is read from the bundle key "jsonStr".
                        String failureMsg = bundle.getString("jsonStr");
                        ToastHelper.getInstance().showToast(failureMsg);
                        break;
                    case 105: // hasc lookup by location succeeded
                        // The success payload is a Serializable under the same "jsonStr" key.
                        PublicHasc.DataEntity dataEntity = (PublicHasc.DataEntity) bundle.getSerializable("jsonStr");
                        // An empty area code only dismisses the dialog, and no area request is
                        // made.
                        if (dataEntity != null && !StringUtils.isStringNull(dataEntity.getHasc())) {
                            activity.hascName = HascUtil.hascToCity(dataEntity.getHasc());
                            activity.mHasc = dataEntity.getHasc();
                            activity.requestAreaData();
                        } else if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                            activity.loadingDialog.dismiss();
                        }
                        break;
                }
            }

        }
    }
}
