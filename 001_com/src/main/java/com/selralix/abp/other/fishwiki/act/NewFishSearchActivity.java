/*
 * Lists fish species for the user's area and lets the user narrow them by keyword and by filter
 * attributes. On start, SyncUtil turns the saved location into a hasc region code and reports back
 * through MHandler. A hit calls requestAreaData, and FishHttpUtils returns a page of species whose
 * Latin names are matched to local Fish records. The first area page is kept in seachLists, so
 * clearing the search restores it without a new request. Keyword and filter searches run against
 * the local fish database through updateQuerySearch, and searchType records the active mode, which
 * decides whether paging is allowed.
 */
package com.selralix.abp.other.fishwiki.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.find.areaquery.model.AreaFishSpeciesBean;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.other.fishwiki.adapter.NewSearchAdapter;
import com.selralix.abp.other.fishwiki.dialog.FishSearchDialog;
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
import com.selralix.widget.pullToRefresh.CatchesRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvirio.dialog.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFishSearchActivity extends BasicActivity {
    private final String tag = getClass().getName();
    private EditText etSearch;
    private ImageView cancelImage;
    private ImageView cameraImage;
    private FrameLayout searchLin;
    private TextView tvCancel;
    private LinearLayout linTop;
    private CatchesRefreshHeader refreshHeader;
    private TextView tvTip;
    private RecyclerView lvSearchHistory;
    private LinearLayout searchGrp;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout container;
    private LinearLayout sosLin;
    private TextView searchTv;
    private TextView noDataTv;
    /**
     * Page size sent as limit; a page shorter than this marks the end of the area list.
     */
    int limit = 20;
    /**
     * Offset of the next area page, reset to 0 on refresh and advanced by limit on each load-more,
     * so requests ask for offsets 0, 20, 40 and so on.
     */
    public int index = 0;
    NewSearchAdapter adapter;
    public SyncUtil syncUtil;
    public FishHttpUtils mFishHttpUtils;
    public String mHasc;
    public String hascName;
    LoadingDialog loadingDialog;
    int type = 0;
    /**
     * True for a first page or pull refresh, false after a load-more; the success callback uses it
     * to choose between rebuilding the list and appending to it.
     */
    boolean isRefresh = true;
    /**
     * Backing list shared with every adapter made in initAdapter; it is cleared and refilled in
     * place rather than replaced.
     */
    List<Fish> mLists = new ArrayList<>();
    /**
     * Copy of the first area page (offset 0), put back into the list by updateAreaSearch when
     * keyword and filters are cleared.
     */
    List<Fish> seachLists = new ArrayList<>();
    FishSearchDialog mFishSearchDialog;
    /**
     * Filter attributes from the filter dialog; null or empty means no filter is active.
     */
    Map<String, String> searchMap;
    FishSearchUtil fishSearchUtil;
    /**
     * 0 means the server area list, 1 a filter query, 2 a keyword typed but not yet searched; only
     * mode 0 pages with load-more.
     */
    int searchType = 0;

    @Override
    protected int getContentView() {
        return R.layout.act_fish_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();
        // Passed to every NewSearchAdapter built in initAdapter.
        type = getIntent().getIntExtra("type", 0);
        initAdapter();
        loadingDialog = new LoadingDialog(this);
        String jsonLoc = MyPreferences.getMyLocation();
        // The dialog stays up until the area request reports success or failure, or the location
        // lookup fails (handler case 104) or returns no hasc.
        loadingDialog.show();
        // The lookup result comes back on MyHandler as message 105 on success or 104 on failure.
        syncUtil = new SyncUtil(MyHandler);
        syncUtil.getHascByGeo(jsonLoc);
        mFishHttpUtils = new FishHttpUtils();
        fishSearchUtil = new FishSearchUtil(this);

        // The prefilled keyword is set before the TextWatcher below is attached, so it appears in
        // the box without opening the prompt row or clearing the list.
        String str = getIntent().getStringExtra("searchstr");
        if (!StringUtils.isStringNull(str)) {
            etSearch.setText(str);
        }
        refreshLayout.setOnRefreshListener(onRefreshListener);
        mFishHttpUtils.setmCallBack(new FishHttpUtils.CallBack() {
            @Override
            public void onSuss(Object object) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                // A refresh clears the list and builds a fresh adapter, which also drops any
                // earlier load-more end state; a load-more only closes the pending load.
                if (isRefresh) {
                    mLists.clear();
                    initAdapter();
                } else {
                    adapter.loadMoreComplete();
                }

                AreaFishSpeciesBean mItemModel = (AreaFishSpeciesBean) object;
                // The tip combines the region name with the species count reported by the server.
                tvTip.setText(String.format(getString(R.string.public_General_CaptureA),
                        hascName.trim(), "" + mItemModel.getSpeciesCount()));

                if (mItemModel.getData() != null) {
                    if (mItemModel.getData() != null && !mItemModel.getData().isEmpty()) {
                        for (AreaFishSpeciesBean.DataBean dataBean : mItemModel.getData()) {
                            // Each server entry is resolved to a local Fish record by its Latin
                            // name, and whatever that lookup returns is added to the list.
                            Fish fish = FishDBHelper.getInstance().queryFishNameByLatin(dataBean.getFishLatin());
                            mLists.add(fish);
                        }
                    }
                    // Only the first page of a refresh is snapshotted, so a restore starts again
                    // from that page and load-more continues from offset 20.
                    if (isRefresh) {
                        if (index == 0) {
                            seachLists.clear();
                            seachLists.addAll(mLists);
                        }
                    }
                    // Example: with limit 20, a page of 13 entries ends paging; a page of exactly
                    // 20 leaves load-more open, and an empty next page (size 0) then ends it.
                    if (mItemModel.getData().size() < limit) {
                        adapter.loadMoreEnd();
                    }

                } else {
                    // A response without data also ends paging.
                    adapter.loadMoreEnd();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFial(final String msg) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // The pending load is closed first, and paging is then ended, so a failure stops
                // further automatic load-more requests.
                adapter.loadMoreComplete();
                // The toast is posted to the UI thread and shows the failure message in
                // parentheses after the generic request-failed text.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String str = StringUtils.getString(R.string.public_SysTip_NoteRequestFail) + "(" + msg + ")";
                        MyToast.custom(NewFishSearchActivity.this, str, Toast.LENGTH_SHORT, Gravity.CENTER);
                    }
                });

                adapter.loadMoreEnd(true);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // getSearchStr trims, so text made only of spaces takes the empty branch.
                if (!StringUtils.isStringNull(getSearchStr())) {
                    cancelImage.setVisibility(View.VISIBLE);
                    // Typing does not query yet: it shows a tappable "Search: keyword" row,
                    // empties the list and disables pull refresh until the row or the keyboard
                    // search key runs the query.
                    searchType = 2;
                    sosLin.setVisibility(View.VISIBLE);
                    SpannableStringBuilder builder = SpannableStringUtils.getBuilder(StringUtils.getString(R.string.Discover_Main_Search) + ":")
                            .setForegroundColor(ContextCompat.getColor(NewFishSearchActivity.this, R.color.c454545))
                            .append(getSearchStr())
                            .setForegroundColor(ContextCompat.getColor(NewFishSearchActivity.this, R.color.color_007AFF))
                            .create();
                    searchTv.setText(builder);

                    mLists.clear();
                    adapter.notifyDataSetChanged();
                    tvTip.setVisibility(View.GONE);
                    refreshLayout.setEnableRefresh(false);
                } else {
                    // Cleared text falls back to the filter query when filters are set, otherwise
                    // to the stored area page.
                    cancelImage.setVisibility(View.GONE);
                    sosLin.setVisibility(View.GONE);
                    if (searchMap == null || searchMap.isEmpty()) {
                        searchType = 0;
                        updateAreaSearch();
                    } else {
                        searchType = 1;
                        updateQuerySearch(searchMap);
                    }


                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; returning false for others leaves
                // them to the field's default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtils.isStringNull(getSearchStr())) {
                        sosLin.setVisibility(View.GONE);
                        // Runs the keyword together with any active filters; searchType stays as
                        // the TextWatcher set it.
                        updateQuerySearch(searchMap);
                    } else {
                        cancelImage.setVisibility(View.GONE);
                        sosLin.setVisibility(View.GONE);
                        if (searchMap == null || searchMap.isEmpty()) {
                            searchType = 0;
                            updateAreaSearch();
                        } else {
                            searchType = 1;
                            updateQuerySearch(searchMap);
                        }
                    }
                    SystemTool.keyboardClose(NewFishSearchActivity.this);
                    return true;
                }
                return false;
            }
        });

        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touches to the EditText's own handling.
                return false;
            }
        });
    }

    private void initView() {
        etSearch = (EditText) findViewById(R.id.etSearch);
        cancelImage = (ImageView) findViewById(R.id.cancelImage);
        cameraImage = (ImageView) findViewById(R.id.cameraImage);
        searchLin = (FrameLayout) findViewById(R.id.searchLin);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        linTop = (LinearLayout) findViewById(R.id.linTop);
        refreshHeader = (CatchesRefreshHeader) findViewById(R.id.refreshHeader);
        tvTip = (TextView) findViewById(R.id.tvTip);
        lvSearchHistory = (RecyclerView) findViewById(R.id.lvSearchHistory);
        searchGrp = (LinearLayout) findViewById(R.id.searchGrp);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        container = (LinearLayout) findViewById(R.id.container);
        sosLin = findViewById(R.id.sosLin);
        searchTv = findViewById(R.id.searchTv);
        noDataTv = findViewById(R.id.noDataTv);

        // The filter dialog is created once and reused, and its callback is reattached on every
        // open.
        cameraImage.setOnClickListener(view -> {
            if (mFishSearchDialog == null)
                mFishSearchDialog = new FishSearchDialog(this);

            mFishSearchDialog.setmCallBack(attr -> {
                searchMap = attr;
                // Non-empty filters switch to mode 1 and mark the search field as filtered before
                // querying.
                if (searchMap != null && !searchMap.isEmpty()) {
                    searchType = 1;
                    cameraImage.setImageResource(R.drawable.ic_shaixuan_select);
                    searchLin.setBackgroundResource(R.drawable.fish_search_shaixuan_select);

                    updateQuerySearch(searchMap);
                } else {
                    searchType = 0;
                    // With filters cleared, an empty keyword restores the area page; otherwise the
                    // keyword is searched on its own.
                    if (TextUtils.isEmpty(getSearchStr())) {
                        updateAreaSearch();
                    } else {
                        searchMap = null;
                        updateQuerySearch(null);
                    }
                    cameraImage.setImageResource(R.drawable.ic_shaixuan_select);
                    searchLin.setBackgroundResource(R.drawable.fish_search_shaixuan);
                }
            });
            mFishSearchDialog.showDialog();
        });

        // The whole search field opens the filter dialog with the same callback as the camera
        // icon.
        searchLin.setOnClickListener(view -> {
            if (mFishSearchDialog == null)
                mFishSearchDialog = new FishSearchDialog(this);

            mFishSearchDialog.setmCallBack(attr -> {
                searchMap = attr;
                if (searchMap != null && !searchMap.isEmpty()) {
                    searchType = 1;
                    cameraImage.setImageResource(R.drawable.ic_shaixuan_select);
                    searchLin.setBackgroundResource(R.drawable.fish_search_shaixuan_select);

                    updateQuerySearch(searchMap);
                } else {
                    searchType = 0;
                    if (TextUtils.isEmpty(getSearchStr())) {
                        updateAreaSearch();
                    } else {
                        searchMap = null;
                        updateQuerySearch(null);
                    }
                    cameraImage.setImageResource(R.drawable.ic_shaixuan_select);
                    searchLin.setBackgroundResource(R.drawable.fish_search_shaixuan);
                }
            });
            mFishSearchDialog.showDialog();
        });

        cancelImage.setOnClickListener(v -> {
            // Clearing the text fires the TextWatcher's empty branch, which restores the area page
            // or the filter results.
            etSearch.setText("");
            SystemTool.keyboardClose(NewFishSearchActivity.this);

        });
        tvCancel.setOnClickListener(v -> {
            finish();
            SystemTool.keyboardClose(NewFishSearchActivity.this);
        });

        // Tapping the prompt row runs the typed keyword with the current filters.
        sosLin.setOnClickListener(view -> {
            SystemTool.keyboardClose(NewFishSearchActivity.this);
            sosLin.setVisibility(View.GONE);
            updateQuerySearch(searchMap);
        });
        searchTv.setOnClickListener(view -> {
            SystemTool.keyboardClose(NewFishSearchActivity.this);
            sosLin.setVisibility(View.GONE);
            updateQuerySearch(searchMap);
        });
    }

    /**
     * Trimmed content of the search box; every empty-keyword check in this class goes through it.
     */
    public String getSearchStr() {
        return etSearch.getText().toString().trim();
    }

    /**
     * Builds a new adapter over the shared mLists and reattaches the load-more listener; called on
     * each area refresh and each restore.
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvSearchHistory.setLayoutManager(linearLayoutManager);
        adapter = new NewSearchAdapter(mLists, type);

        adapter.setOnLoadMoreListener(requestLoadMoreListener, lvSearchHistory);
        lvSearchHistory.setAdapter(adapter);
    }

    /**
     * 上拉加载监听
     */
    private final BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = () -> {
        // Load-more is ignored outside the area mode because query results are not paged. Example:
        // after the first page, index goes from 0 to 20 and the request asks for offset 20.
        if (searchType == 0) {
            isRefresh = false;
            index += limit;
            requestAreaData();
        }
    };

    /**
     * 下拉刷新监听
     */
    private final OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Pull refresh restarts from offset 0 and closes the spinner at once instead of
            // waiting for the response; isRefresh is set after the request is issued.
            index = 0;
            requestAreaData();
            NewFishSearchActivity.this.refreshLayout.finishRefresh();
            isRefresh = true;
        }
    };

    /**
     * Requests one page of species for region mHasc, with limit and index as page size and offset;
     * the result arrives through the FishHttpUtils callback set in init.
     */
    public void requestAreaData() {
        Map<String, String> map = new HashMap<>();
        map.put("hasc", mHasc);
        map.put("limit", "" + limit);
        map.put("offset", "" + index);
        map.put("type", "area");
        mFishHttpUtils.hotWordList(map);
    }

    private final Handler MyHandler = new MHandler(this);

    /**
     * Static with a weak reference, so queued messages do not hold the activity; messages that
     * arrive after it is gone are dropped.
     */
    private static class MHandler extends Handler {
        private final WeakReference<NewFishSearchActivity> mActivity;

        MHandler(NewFishSearchActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewFishSearchActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    // hasc lookup by location succeeded
                    case 105:
                        // The lookup result is carried as a serializable entry under the key
                        // jsonStr.
                        PublicHasc.DataEntity mHasc = (PublicHasc.DataEntity) msg.getData().getSerializable("jsonStr");
                        // A missing or empty hasc leaves the list empty and only dismisses the
                        // loading dialog.
                        if (mHasc != null && !StringUtils.isStringNull(mHasc.getHasc())) {
                            // hascName has to be set before requestAreaData, because the success
                            // callback trims it to build the tip.
                            activity.hascName = HascUtil.hascToCity(mHasc.getHasc());
                            Map<String, String> map = new HashMap<>();
                            activity.mHasc = mHasc.getHasc();
                            activity.requestAreaData();
                        } else if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                            activity.loadingDialog.dismiss();
                        }
                        break;
                    // hasc lookup by location failed
                    case 104:
                        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
                            activity.loadingDialog.dismiss();
                        // On failure the same key carries a message string, which is shown as a
                        // toast.
                        String lastloingLocation4 = msg.getData().getString("jsonStr");
                        ToastHelper.getInstance().showToast(lastloingLocation4);
                        break;
                }
            }
        }
    }

    /**
     * Returns to area mode from the stored first page without a network request; the offset resets
     * to 0, so the next load-more asks for offset 20.
     */
    private void updateAreaSearch() {
        index = 0;
        mLists.clear();
        noDataTv.setVisibility(View.GONE);
        tvTip.setVisibility(View.VISIBLE);
        refreshLayout.setEnableRefresh(true);
        if (seachLists != null) {
            mLists.addAll(seachLists);
        }
        initAdapter();
        adapter.notifyDataSetChanged();
    }

    /**
     * Searches the local fish database, not the server. Filters become a condition string through
     * FishSearchUtil, or stay empty when there are none; an empty keyword queries by condition
     * alone, otherwise by condition and keyword together.
     */
    private void updateQuerySearch(Map<String, String> map) {
        String searchStr = getSearchStr();
        Log.i(tag, "---searchStr:" + searchStr);
        String condition = "";
        if (map != null && !map.isEmpty()) {
            StringBuffer buffer = fishSearchUtil.getQueryStrBuf(map);
            condition = buffer.toString();
        }
        if (TextUtils.isEmpty(searchStr)) {
            List<Fish> findList = FishDBHelper.getInstance().queryFishByCondition(condition);
            if (findList != null && !findList.isEmpty()) {
                noDataTv.setVisibility(View.GONE);
                mLists.clear();
                mLists.addAll(findList);
            } else {
                // No match empties the list and shows the no-data text.
                mLists.clear();
                noDataTv.setVisibility(View.VISIBLE);
            }
        } else {
            List<Fish> findList = FishDBHelper.getInstance().queryFishByConditionAndKeyword(condition, searchStr);
            if (findList != null && !findList.isEmpty()) {
                noDataTv.setVisibility(View.GONE);
                mLists.clear();
                mLists.addAll(findList);
            } else {
                mLists.clear();
                noDataTv.setVisibility(View.VISIBLE);
            }
        }
        // Query results are complete and unpaged, so the area tip, pull refresh and load-more are
        // all switched off.
        tvTip.setVisibility(View.GONE);
        refreshLayout.setEnableRefresh(false);
        adapter.loadMoreEnd();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the reused filter dialog so it is not left open on a finished activity.
        if (mFishSearchDialog != null) {
            mFishSearchDialog.dismiss();
            mFishSearchDialog = null;
        }
    }
}
