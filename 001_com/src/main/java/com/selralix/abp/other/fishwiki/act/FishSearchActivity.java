/*
 * Runs the fish search screen: a text search, a filter dialog, a pageable list of hot fish names
 * for the user's region, a keyword history and a shared result list. Each request goes through
 * FishSearchActionsCreator.sendMessage to the Dispatcher and FishSearchStore, and the result comes
 * back as a MainStoreEvent in onEventMainThread, chosen by its operation-type string. The region
 * comes from the location preference via SyncUtil, which posts to the main-thread handler, and
 * that handler starts the first hot-word page. searchList is shared by results and history, and
 * etSearch's tag records which one it holds: "1" for results, "2" for history. The init order
 * matters, since later steps use views and the actions creator set up by earlier ones.
 */
package com.selralix.abp.other.fishwiki.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.areaquery.model.AreaFishSpeciesBean;
import com.selralix.abp.other.fishwiki.action.FishSearchActionsCreator;
import com.selralix.abp.other.fishwiki.adapter.DropDownAdapter;
import com.selralix.abp.other.fishwiki.adapter.FishSujectAdapter;
import com.selralix.abp.other.fishwiki.adapter.HistorySearchAdapter;
import com.selralix.abp.other.fishwiki.adapter.HotWordAdapter;
import com.selralix.abp.other.fishwiki.adapter.ListDropDownTextAdapter;
import com.selralix.abp.other.fishwiki.adapter.ListDropDownTextAndIconAdapter;
import com.selralix.abp.other.fishwiki.adapter.ListDropDownTextAndMoreIconAdapter;
import com.selralix.abp.other.fishwiki.adapter.ListDropDownTextOrIconAdapter;
import com.selralix.abp.other.fishwiki.adapter.SearchAdapter;
import com.selralix.abp.other.fishwiki.dialog.FishDialog;
import com.selralix.abp.other.fishwiki.dialog.FishSearchDialog;
import com.selralix.abp.other.fishwiki.model.FishSearchModel;
import com.selralix.abp.other.fishwiki.model.Property;
import com.selralix.abp.other.fishwiki.model.PublicHasc;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.FishSearchStore;
import com.selralix.db.anglerDB.helper.DBKeywordHelper;
import com.selralix.db.anglerDB.model.Keyword;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.main.act.BasicActivity;
import com.selralix.main.sync.SyncUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.DropDownMenu;
import com.selralix.widget.PinnedHeaderExpandableListView;
import com.selralix.widget.window.PublicConfirmDialog;
import com.selralix.widget.window.model.DialogModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as the drop-down menu's reset listener through getPos and as the click listener for
 * searchList rows.
 */
public class FishSearchActivity extends BasicActivity implements DropDownMenu.ReductionMenuListener, AdapterView.OnItemClickListener {
    private static final String tag = "FishSearchActivity";
    /**
     * Created and registered with the dispatcher in initDependencies and unregistered in
     * onDestroy; holds the initial filter model and the latest query results.
     */
    private FishSearchStore store;
    private Dispatcher dispatcher;
    private FishSearchActionsCreator actionsCreator;
    FishSearchModel fishSearchModel;
    PinnedHeaderExpandableListView lvSubjectFish;
    FishSujectAdapter lvFishAdapter;
    /**
     * One view per drop-down menu. Position 0 is the fish subject list, and the filter lists
     * follow in the order initFilterData adds them.
     */
    private final List<View> popupViews = new ArrayList<>();
    /**
     * Holds only the filter adapters, with no entry for the subject list, so menu position p maps
     * to popAdapters index p - 1.
     */
    private final List<DropDownAdapter> popAdapters = new ArrayList<>();
    /**
     * Keyword history from the database. findArrayList and queryHistorySearch reassign it, and
     * onItemClick reads it by row position while the history list is shown.
     */
    private List<Keyword> list = new ArrayList<>();
    private EditText etSearch;
    private TextView tvCancel,tvClear;
    private ImageView cancelImage;
    View searchView;
    private ListView searchList;
    private LinearLayout searchGrp;
    /**
     * Fish picked in the subject list, sent with every query. getPos sets it to null when the menu
     * at position 0 is reset.
     */
    Fish selFish;
    PinnedHeaderExpandableListView lvdorsalFinView;
    PinnedHeaderExpandableListView lviucnView;
    PinnedHeaderExpandableListView sportsTypeView;
    PinnedHeaderExpandableListView lvwaterView;
    PinnedHeaderExpandableListView lvdangerView;
    PinnedHeaderExpandableListView lvstripeView;
    PinnedHeaderExpandableListView lvspineView;
    PinnedHeaderExpandableListView lvshapeView;
    PinnedHeaderExpandableListView lvscalyView;
    PinnedHeaderExpandableListView lvtoothView;
    PinnedHeaderExpandableListView lvtailView;
    private LinearLayout fishBaikeLin;
    private TextView tvTip;
    /**
     * Offset for the next hot-word page. Each request uses the current value and then adds 20, so
     * the offsets go 0, 20, 40, and a refresh sets it back to 0.
     */
    int index = 0;
    private FrameLayout searchLin;
    HotWordAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Latin names of the hot fish loaded so far, backing HotWordAdapter. Pages are appended and
     * cleared only on refresh.
     */
    List<String> mLists = new ArrayList<>();
    /**
     * Read from the "type" intent extra and passed to every adapter and dialog. When it is 2, the
     * screen closes after opening a detail or encyclopedia page.
     */
    int type = 0;
    private ImageView fishBookImg,cameraImage;
    FishSearchDialog mFishSearchDialog;
    private PublicConfirmDialog dialog;
    /**
     * Region display name from HascUtil.hascToCity, filled once the region lookup returns. The
     * hot-word tip text uses it.
     */
    String hascName;
    /**
     * Region code sent as "hasc" in every hot-word request. It stays null until the handler
     * receives message 105.
     */
    String mHasc;
    @Override
    protected int getContentView() {
        return R.layout.fish_search;
    }



    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must run first because initSearchView attaches a key listener to etSearch.
        // initDependencies must run before any sendMessage call.
        initView();
        dissTopView();
        type = getIntent().getIntExtra("type",0);
        initSearchView();
        initDependencies();
        String sear = getIntent().getStringExtra("searchstr");
        if (!StringUtils.isStringNull(sear)){
            // The preset text is set before the TextWatcher is attached below, so it does not
            // start a query by itself. That query runs instead when action_initdata completes and
            // finds a non-empty search string.
            etSearch.setText(sear);
        }
        // Asks the store to load the filter model. The reply sets up the menus in
        // onEventMainThread.
        actionsCreator.sendMessage("action_initdata", "", "", null);


        String local= MyPreferences.getMyLocation();
        Log.e("====","====="+"+"+local);
        // Resolves the saved location to a region. The answer arrives on the handler as message
        // 105, which triggers the first hot-word page.
        new SyncUtil(handler).getHascByGeo(local);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty trimmed text switches from the hot-word view to the result list and
                // runs the query. The keyword is recorded when a search is submitted.
                if (!StringUtils.isStringNull(getSearchStr())) {
                    cancelImage.setVisibility(View.VISIBLE);
                    searchGrp.setVisibility(View.GONE);
                    searchList.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    // Every edit that leaves non-empty text sends a fresh query, so typing "carp"
                    // sends four queries with "c", "ca", "car" and "carp".
                    actionsCreator.sendMessage("action_query", selFish,getSearchStr(),null);

                }else {
                    searchGrp.setVisibility(View.VISIBLE);
                    searchList.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // Clearing the text swaps in an empty result adapter, so switching back to the
                    // result list cannot show old rows.
                    SearchAdapter adapter = new SearchAdapter(FishSearchActivity.this, new ArrayList<Fish>(),type);
                    searchList.setAdapter(adapter);
                    cancelImage.setVisibility(View.GONE);
                    runOnUiThread(() -> {
                        etSearch.setTag("1");
                        tvClear.setVisibility(View.GONE);
                        fishBaikeLin.setVisibility(View.GONE);
                    });

                }
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchGrp.setVisibility(View.GONE);
                searchList.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                // Runs the query and then hotSearch, which saves the raw text as a history keyword
                // if it is not stored yet.
                actionsCreator.sendMessage("action_query", selFish,getSearchStr(),null);
                hotSearch();
                return true;
            }
            return false;
        });

        // Returns false so the EditText still handles the touch itself, for example focus and
        // cursor. The listener only resets which panels are visible.
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With empty text, shows the hot-word panel and clears results, the same as the
                // empty branch of afterTextChanged. With text, it only marks the list as results
                // and hides the clear-history button.
                if (TextUtils.isEmpty(etSearch.getText())){
                    searchGrp.setVisibility(View.VISIBLE);
                    searchList.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    SearchAdapter adapter = new SearchAdapter(FishSearchActivity.this, new ArrayList<Fish>(),type);
                    searchList.setAdapter(adapter);
                    cancelImage.setVisibility(View.GONE);
                    runOnUiThread(() -> {
                        etSearch.setTag("1");
                        tvClear.setVisibility(View.GONE);
                        fishBaikeLin.setVisibility(View.GONE);
                    });
                }else {
                    runOnUiThread(() -> {
                        etSearch.setTag("1");
                        tvClear.setVisibility(View.GONE);
                    });
                }
                return false;
            }
        });
        tvCancel.setOnClickListener(v -> {
            finish();
        });

    }

    private void initView() {
        cameraImage = findViewById(R.id.cameraImage);
        cancelImage = findViewById(R.id.cancelImage);
        fishBookImg = findViewById(R.id.fishBookImg);
        etSearch = findViewById(R.id.etSearch);
        searchLin = findViewById(R.id.searchLin);
        fishBaikeLin = findViewById(R.id.fishBaikeLin);
        tvCancel = findViewById(R.id.tvCancel);
        // Opens the filter dialog, creating it on first use and reusing it after that. The
        // callback is set again on every click, so the latest lambda handles the result.
        cameraImage.setOnClickListener(view -> {
            fishBookImg.setTag("1");
            cameraImage.setImageResource(R.drawable.ic_shaixuan);
            if (mFishSearchDialog==null){
                mFishSearchDialog = new FishSearchDialog(FishSearchActivity.this);
            }
            mFishSearchDialog.setmCallBack(map -> {
                tvClear.setVisibility(View.GONE);
                // A non-empty filter map runs action_new_search with the current text and the
                // selected fish. An empty or null map clears the results and returns to the
                // hot-word view.
                if (map != null && !map.isEmpty()) {
                    searchLin.setBackgroundResource(R.drawable.fish_search_shaixuan_select);
                    fishBaikeLin.setVisibility(View.GONE);
                    searchGrp.setVisibility(View.GONE);
                    searchList.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    actionsCreator.sendMessage("action_new_search", selFish,getSearchStr(),map);
                } else {
                    searchLin.setBackgroundResource(R.drawable.fish_search_shaixuan);
                    upDataQuery(new ArrayList<Fish>());
                    searchGrp.setVisibility(View.VISIBLE);
                    searchList.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    fishBaikeLin.setVisibility(View.GONE);
                }
            });
            mFishSearchDialog.showDialog();
        });
        // Same behaviour as the camera icon: the search bar area opens the same filter dialog with
        // the same callback logic.
        searchLin.setOnClickListener(view -> {
            fishBookImg.setTag("1");
            cameraImage.setImageResource(R.drawable.ic_shaixuan);
            if (mFishSearchDialog==null){
                mFishSearchDialog = new FishSearchDialog(FishSearchActivity.this);
            }
            mFishSearchDialog.setmCallBack(map -> {
                tvClear.setVisibility(View.GONE);
                if (map != null && !map.isEmpty()) {
                    searchLin.setBackgroundResource(R.drawable.fish_search_shaixuan_select);
                    fishBaikeLin.setVisibility(View.GONE);
                    searchGrp.setVisibility(View.GONE);
                    searchList.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    actionsCreator.sendMessage("action_new_search", selFish,getSearchStr(),map);
                } else {
                    searchLin.setBackgroundResource(R.drawable.fish_search_shaixuan);
                    upDataQuery(new ArrayList<Fish>());
                    searchGrp.setVisibility(View.VISIBLE);
                    searchList.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    fishBaikeLin.setVisibility(View.GONE);
                }
            });
            mFishSearchDialog.showDialog();
        });
        // Clearing the text fires afterTextChanged with an empty value, which switches the screen
        // back to the hot-word view.
        cancelImage.setOnClickListener(view -> {
            etSearch.setText("");
            SystemTool.keyboardClose(FishSearchActivity.this);
        });
        fishBookImg.setOnClickListener(view -> finish());
        findViewById(R.id.fishBaikeTv).setOnClickListener(view -> {
            Intent intent = new Intent(FishSearchActivity.this, FishBaikeActivity.class);
            Bundle bundle = new Bundle();
            // Passes the subject fish list from the model loaded by action_initdata. Tapping
            // before that reply has arrived reaches a null fishSearchModel.
            bundle.putSerializable("object", (Serializable) fishSearchModel.getFishList());
            bundle.putSerializable("type",type);
            intent.putExtras(bundle);
            startActivity(intent);
            if (type==2){
                finish();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    private void initSearchView() {
        searchView = findViewById(R.id.searchView);
        searchList = searchView.findViewById(R.id.searchList);
        searchGrp = findViewById(R.id.searchGrp);
        tvTip = findViewById(R.id.tvTip);
        RecyclerView lvSearchHistory = findViewById(R.id.lvSearchHistory);
        refreshLayout = findViewById(R.id.refreshLayout);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        lvSearchHistory.setLayoutManager(manager);
        adapter = new HotWordAdapter(mLists,type);
        // A pull-to-refresh empties the hot-word list, resets the offset, and requests the first
        // page again from offset 0. The offset then becomes 20.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            mLists.clear();
            adapter.notifyDataSetChanged();
            index = 0;
            HashMap<String,String> map = new HashMap<>();
            map.put("hasc",mHasc);
            map.put("limit","20");
            map.put("offset",index+"");
            map.put("type","area");
            index = index+20;
            refreshLayout.finishRefresh();
            actionsCreator.sendMessage("ACTION_HOTWORD", null, null, map);
            isRefresh = true;

        });
        // Each load-more request asks for the next 20 names from the current offset. The response
        // handler appends them and decides whether more pages exist.
        adapter.setOnLoadMoreListener(() -> {
            isRefresh = false;
            HashMap<String,String> map = new HashMap<>();
            map.put("hasc",mHasc);
            map.put("limit","20");
            map.put("offset",index+"");
            map.put("type","area");
            index = index+20;
            adapter.loadMoreComplete();
            actionsCreator.sendMessage("ACTION_HOTWORD", null, null, map);
        },lvSearchHistory);
        lvSearchHistory.setAdapter(adapter);

        tvClear = searchView.findViewById(R.id.tvClear);
        // Shows the region tip with a count of "0" only if a region name is already known.
        // Otherwise the tip is filled when the first hot-word response arrives.
        if (!TextUtils.isEmpty(hascName)){
            String searchtip = getString(R.string.public_General_CaptureA);
            tvTip.setText(String.format(searchtip,hascName,"0"));
        }

        // The Enter key handler saves the keyword and shows the history list; see searchListener.
        etSearch.setOnKeyListener(searchListener);
        tvClear.setOnClickListener(v -> {
            DialogModel dialogModel = new DialogModel(StringUtils.getString(R.string.public_General_Notice),StringUtils.getString(R.string.MessagesHome_NewFriends_ClearNotice));
            // On confirm, the dialog is dismissed if it is showing, and then all stored keywords
            // are deleted and the history list is reloaded.
            dialog = new PublicConfirmDialog(FishSearchActivity.this,dialogModel, view -> {
                if (dialog.isMyShow()) {
                    dialog.dismiss();
                }
                clearHistorySearch();
            });
            dialog.show();
        });
        // Creates the filter list views that initFilterData later fills. It must run before the
        // action_initdata reply arrives.
        initlistView();
        searchList.setOnItemClickListener(this);
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new FishSearchActionsCreator(dispatcher);
        store = new FishSearchStore();
        dispatcher.register(this, store);
        // The store receives this activity as its context after registration. Events from it reach
        // onEventMainThread below.
        store.setContext(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initDependencies, so the store stops delivering events
        // to this activity once it is destroyed.
        dispatcher.unregister(this, store);
        if(mFishSearchDialog!=null){
            mFishSearchDialog.dismiss();
        }
    }
    @Subscribe
    public void onEventMainThread(Object stEvent) {
        Log.i(tag, "------onEventMainThread");
        if (stEvent instanceof FishSearchStore.MainStoreEvent) {
            FishSearchStore.MainStoreEvent event = (FishSearchStore.MainStoreEvent) stEvent;
            // This local shadows the field type inside this method. It holds the store's operation
            // name, which must match one of the strings passed to sendMessage.
            String type = event.getOperationType();
            if ("action_initdata".equals(type)) {
                Log.i(tag, "------数据查找完毕更新ui:");
                fishSearchModel = store.getFishSearchModel();
                initMenuAdapter();// 初始化适配器
                // Runs a pending search only after the filter model exists, for example text
                // preset from the "searchstr" extra.
                if (!StringUtils.isStringNull(FishSearchActivity.this.getSearchStr())){
                    actionsCreator.sendMessage("action_query", selFish,getSearchStr(),null);
                    hotSearch();
                }
            }else if ("action_query".equals(type)) {
                upDataQuery(store.getQueryList());// 查找
            }else if ("action_new_search".equals(type)){
                upDataQuery(store.getQueryList());// 查找
            }else if ("ACTION_HOTWORD".equals(type)){
                // The hot-word reply carries an AreaFishSpeciesBean. Its species count fills the
                // tip, and its Latin names are appended to mLists.
                AreaFishSpeciesBean mAreaFishBean = (AreaFishSpeciesBean) event.getObject();
                String tip = getString(R.string.public_General_CaptureA);
                tvTip.setText(String.format(tip,hascName.trim(),mAreaFishBean.getSpeciesCount()+""));
                if (mAreaFishBean.getData()!=null) {
                    for (AreaFishSpeciesBean.DataBean bean : mAreaFishBean.getData()) {
                        mLists.add(bean.getFishLatin());
                    }
                    // A page with fewer than 20 entries is treated as the last one. For example,
                    // 13 names in a page stop further load-more calls, and a null data list does
                    // the same.
                    if (mAreaFishBean.getData().size()<20){
                        adapter.loadMoreEnd(true);
                    }
                }else {
                    adapter.loadMoreEnd(true);
                }
                adapter.loadMoreComplete();
                initHotWord();
            }
        }
    }

    private void initHotWord() {
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
    }

    /**
     * Shows queryList in a new adapter, marks searchList as holding results (tag "1") and hides
     * the clear-history button.
     */
    private void upDataQuery(List<Fish> queryList) {
        tvClear.setVisibility(View.GONE);
        etSearch.setTag("1");
        SearchAdapter adapter = new SearchAdapter(this, queryList,type);
        searchList.setAdapter(adapter);
    }

    private void initMenuAdapter() {
        initFilterData();// 初始化其他过滤数据
    }

    /**
     * Rebuilds both popupViews and popAdapters from the loaded model. The filter numbers 1 to 11
     * passed to getPropertyList pick each menu's title, and the call order sets each menu's
     * position.
     */
    private void initFilterData() {
        popAdapters.clear();
        addSubjectListViewAdapter();
        ListDropDownTextAdapter listViewAdapter;

        listViewAdapter = new ListDropDownTextAdapter(this, getPropertyList(fishSearchModel.getFishWater(), 1));
        setPopupViews(lvwaterView,listViewAdapter,fishSearchModel.getFishWater(),1);// 设置item 适配器 及点击事件

        listViewAdapter = new ListDropDownTextAdapter(this, getPropertyList(fishSearchModel.getFishDanger(), 2));
        setPopupViews(lvdangerView,listViewAdapter,fishSearchModel.getFishDanger(),2);

        listViewAdapter = new ListDropDownTextAdapter(this, getPropertyList(fishSearchModel.getFishsportsType(), 3));
        setPopupViews(sportsTypeView,listViewAdapter,fishSearchModel.getFishsportsType(),3);

        listViewAdapter = new ListDropDownTextAdapter(this, getPropertyList(fishSearchModel.getFishIucn(), 4));
        setPopupViews(lviucnView,listViewAdapter,fishSearchModel.getFishIucn(),4);


        //带图片的listview
        ListDropDownTextAndIconAdapter listDropDownTextAdapter = new ListDropDownTextAndIconAdapter(this, getPropertyList(fishSearchModel.getFishShape(), 5),fishSearchModel.getFishShapeImage());
        // The shape, tail, stripe, dorsal-fin and spine filters use adapters that also take an
        // image array from the model alongside the text values.
        setPopupViews(lvshapeView,listDropDownTextAdapter,fishSearchModel.getFishShape(),5);

        ListDropDownTextAndMoreIconAdapter listDropDownTextAndMoreIconAdapter = new ListDropDownTextAndMoreIconAdapter(this, getPropertyList(fishSearchModel.getFishTail(), 6),fishSearchModel.getFishTailImage());
        setPopupViews(lvtailView,listDropDownTextAndMoreIconAdapter,fishSearchModel.getFishTail(),6);

        ListDropDownTextAndIconAdapter listDropDownTextAndIconAdapter1 = new ListDropDownTextAndIconAdapter(this, getPropertyList(fishSearchModel.getFishStripe(), 7),fishSearchModel.getFishStripeImage());
        setPopupViews(lvstripeView,listDropDownTextAndIconAdapter1,fishSearchModel.getFishStripe(),7);

        listViewAdapter = new ListDropDownTextAdapter(this, getPropertyList(fishSearchModel.getFishScaly(), 8));
        setPopupViews(lvscalyView,listViewAdapter,fishSearchModel.getFishScaly(),8);

        listViewAdapter = new ListDropDownTextAdapter(this, getPropertyList(fishSearchModel.getFishTooth(), 9));
        setPopupViews(lvtoothView,listViewAdapter,fishSearchModel.getFishTooth(),9);

        ListDropDownTextOrIconAdapter listDropDownTextOrIconAdapter = new ListDropDownTextOrIconAdapter(this, getPropertyList(fishSearchModel.getFishDorsalFin(), 10),fishSearchModel.getFishDorsalFinImage());
        setPopupViews(lvdorsalFinView,listDropDownTextOrIconAdapter,fishSearchModel.getFishDorsalFin(),10);

        ListDropDownTextAndIconAdapter listDropDownTextAndIconAdapter = new ListDropDownTextAndIconAdapter(this, getPropertyList(fishSearchModel.getFishSpine(), 11),fishSearchModel.getFishSpineImage());
        setPopupViews(lvspineView,listDropDownTextAndIconAdapter,fishSearchModel.getFishSpine(),11);

        // Hands the filter adapters to the store. Each child click sets its adapter's check item
        // before the query is sent.
        store.setDropDownAdapters(popAdapters);
    }

    private void addSubjectListViewAdapter() {
        popupViews.clear();
        // Replaces the subject list view made in initlistView with a fresh one bound to the
        // model's fish list.
        lvSubjectFish = new PinnedHeaderExpandableListView(this);
        lvFishAdapter = new FishSujectAdapter(this, fishSearchModel.getFishList());
        lvSubjectFish.setDividerHeight(1);
        lvSubjectFish.setAdapter(lvFishAdapter);
        lvSubjectFish.setGroupIndicator(null);
        // 分组展开
        for (int i = 0; i < fishSearchModel.getFishList().size(); i++) {
            lvSubjectFish.expandGroup(i);
        }
        lvSubjectFish.setOnChildClickListener(subjectOnChildClickListener);
        setPinnedHeaderList(lvSubjectFish);
        popupViews.add(lvSubjectFish);
    }

    @Override
    public void getPos(int pos) {
        Log.i(tag, "------------getPos-----pos:"+pos);
        // Position 0 is the subject list, which has no adapter in popAdapters. Resetting it clears
        // the selected fish and queries again.
        if (pos == 0) {
            selFish = null;
            actionsCreator.sendMessage("action_query", selFish,getSearchStr(),null);
            return;
        }
        // Menu position p maps to popAdapters[p - 1]. For example, p = 1 resets the water filter.
        // Setting -1 clears its checked item before the query runs again.
        popAdapters.get(pos - 1).setCheckItem(-1); // 清除数据
        actionsCreator.sendMessage("action_query", selFish,getSearchStr(),null);
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String jsonStr;
            PublicHasc.DataEntity entity;
            switch (msg.what) {
                // Message 105 carries the region entity under the "jsonStr" key. With a non-empty
                // code, it stores the code and name and requests the first hot-word page from the
                // current index.
                case 105:
                    entity = (PublicHasc.DataEntity) msg.getData().getSerializable("jsonStr");
                    if (entity != null) {
                        if (!StringUtils.isStringNull(entity.getHasc())) {
                            hascName = HascUtil.hascToCity(entity.getHasc());
                            HashMap<String,String> map = new HashMap<>();
                            mHasc = entity.getHasc();
                            map.put("hasc",mHasc);
                            map.put("limit","20");
                            map.put("offset",index+"");
                            map.put("type","area");
                            index = index+20;
                            actionsCreator.sendMessage("ACTION_HOTWORD", null, null, map);
                        }
                    }
                    break;
                // Message 104 carries a text message under "jsonStr", which is shown as a toast.
                case 104:
                    jsonStr = msg.getData().getString("jsonStr");
                    ToastHelper.getInstance().showToast(jsonStr);
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Trims the text, so whitespace-only input counts as empty for the isStringNull checks that
     * call this method.
     */
    public String getSearchStr() {
        String keyword = etSearch.getText().toString().trim();
        return keyword;
    }


    /**
     * Each filter view has a single group, made by getPropertyList, which is expanded here. A
     * child click marks that row in the adapter and runs a new query with the current text and the
     * selected fish.
     */
    private void setPopupViews(PinnedHeaderExpandableListView listView,DropDownAdapter adapter,String[] datas,int titlePos) {
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
        setPinnedHeaderList(listView);
        listView.expandGroup(0);
        popupViews.add(listView);
        popAdapters.add(adapter);
        listView.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> {
            adapter.setCheckItem(childPosition);
            actionsCreator.sendMessage("action_query", selFish,getSearchStr(),null);
            return true;
        });
    }

    /**
     * Picking a fish in the subject list stores it as selFish for later queries and opens its
     * FishDialog.
     */
    private final ExpandableListView.OnChildClickListener subjectOnChildClickListener  = (parent, view, groupPosition, childPosition, id) -> {
        selFish = (Fish) lvFishAdapter.getChild(groupPosition,childPosition);
        FishDialog.newInstance(FishSearchActivity.this,selFish, 0,type,true,null).showDialog();// 弹窗
        return true;
    };




    /**
     * Saves the untrimmed text as a keyword with the current time unless an equal keyword string
     * is already stored. With empty text, it shows the store's last query list in searchList
     * instead.
     */
    private void hotSearch() {
        String searchstr  = etSearch.getText().toString();
        if (!StringUtils.isStringNull(searchstr)){
            // findArrayList also replaces the list field with the full keyword list from the
            // database.
            boolean bool = findArrayList(searchstr);
            if (!bool) {
                Keyword mKeyword = new Keyword();
                mKeyword.setKeyword(searchstr);
                mKeyword.setCreateTime(System.currentTimeMillis());
                DBKeywordHelper.getInstance().saveKeyword(mKeyword);
            }
        }else{
            tvClear.setVisibility(View.GONE);
            SearchAdapter adapter = new SearchAdapter(FishSearchActivity.this, store.getQueryList(),type);
            searchList.setAdapter(adapter);
        }
    }

    /**
     * Loads all stored keywords, removes duplicates and shows them in searchList. Tag "2" makes
     * row clicks fill the search box rather than open a fish.
     */
    private void queryHistorySearch() {
        list.clear();
        list = DBKeywordHelper.getInstance().queryKeyword();
        // The deduplication depends on Keyword's equals and hashCode, and going through a HashSet
        // can change the order of the rows.
        removeDuplicate((ArrayList) list);
        if (list != null && !list.isEmpty()) {
            tvClear.setVisibility(View.VISIBLE);
        } else {
            tvClear.setVisibility(View.GONE);
        }
        HistorySearchAdapter adapter = new HistorySearchAdapter(this, list);
        etSearch.setTag("2");
        searchList.setAdapter(adapter);
    }

    /**
     * Rebuilds the list from a HashSet copy, so it keeps only one of each equal element and takes
     * the set's iteration order instead of the original order.
     */
    public void removeDuplicate(ArrayList list) {
        HashSet h  =   new  HashSet(list);
        list.clear();
        list.addAll(h);
    }
    /**
     * Compares stored keyword strings exactly, so "Carp" and "carp " count as different keywords.
     */
    private boolean findArrayList(String searchstr){
        list = DBKeywordHelper.getInstance().queryKeyword();
        for (Keyword word : list){
            if (word.getKeyword().equals(searchstr)){
                return true;
            }
        }
        return false;
    }
    private void clearHistorySearch() {
        DBKeywordHelper.getInstance().delKeyword();
        queryHistorySearch();
    }
    private void setPinnedHeaderList(PinnedHeaderExpandableListView mPinnedHeaderList) {
        mPinnedHeaderList.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
    }

    /**
     * Builds at most one group whose title is fishSearchMenu[filterType] and whose children are
     * filters. If the menu array has filterType or fewer entries, the list is empty; for example,
     * filterType 11 needs at least 12 menu titles.
     */
    private List<Property> getPropertyList(String[] filters, int filterType) {
        List<Property> lisdrop = new ArrayList<>();
            if (filterType < fishSearchModel.getFishSearchMenu().length) {
                Property property = new Property();
                property.setText(fishSearchModel.getFishSearchMenu()[filterType]);
                property.setChildren(Arrays.asList(filters));
                lisdrop.add(property);
            }

        return lisdrop;
    }
    private void initlistView(){
        lvSubjectFish = new PinnedHeaderExpandableListView(this);
        lvwaterView = new PinnedHeaderExpandableListView(this);
        lvdangerView = new PinnedHeaderExpandableListView(this);
        sportsTypeView = new PinnedHeaderExpandableListView(this);
        lviucnView = new PinnedHeaderExpandableListView(this);
        lvshapeView = new PinnedHeaderExpandableListView(this);
        lvtailView = new PinnedHeaderExpandableListView(this);
        lvstripeView = new PinnedHeaderExpandableListView(this);
        lvscalyView = new PinnedHeaderExpandableListView(this);
        lvtoothView = new PinnedHeaderExpandableListView(this);
        lvdorsalFinView = new PinnedHeaderExpandableListView(this);
        lvspineView = new PinnedHeaderExpandableListView(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With tag "2", searchList shows history. Putting the keyword into the box fires
        // afterTextChanged, which runs a query for it.
        if ((etSearch.getTag()+"").equals("2")) {
            etSearch.setText(list.get(position).getKeyword());
            etSearch.setSelection(etSearch.getText().length());
            tvClear.setVisibility(View.GONE);
        }else {
            // Takes the row from the store's current query list, so it assumes the shown adapter
            // was built from that same list.
            Fish fish = (Fish) store.getQueryList().get(position);
            String string = (String)getIntent().getSerializableExtra("string");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // When the launching intent carries a non-empty "string" extra, the screen works as a
            // picker: it returns the fish as "object" with RESULT_OK and closes. Otherwise it
            // opens the detail page by Latin name.
            if(!StringUtils.isStringNull(string)) {
                bundle.putSerializable("object", fish);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }else {
                FishDetailAct.start(FishSearchActivity.this,fish.getLatin());

                if (type == 2){
                    finish();
                }
            }
        }

    }
    boolean isRefresh = false;
    /**
     * Only Enter key-down is handled: the keyword is saved and the history list is shown.
     * Returning false lets the key event continue to the EditText and its editor action.
     */
    private final View.OnKeyListener searchListener = (v, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            hotSearch();
            queryHistorySearch();
        }
        return false;
    };
}
