/*
 * Shows the user's saved stories in one RecyclerView that switches between a three-column grid and
 * a linear list, loading them from StoriesModule in pages at an offset equal to the items already
 * shown. currentType records which adapter is attached; refreshGrid and refreshList build their
 * adapter once, fill or extend it, and set currentType last, so later callbacks reach the adapter
 * on screen. Tapping a grid cell opens the list there, and back returns to the grid, then closes.
 * Local COLLECT_OR_CANCEL broadcasts add or remove one story in place, and in selection mode a
 * chosen story is returned as a Share.
 */
package com.selralix.abp.my.personal.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.my.personal.adapter.StoriesCollectionAdapter;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.main.act.BasicActivity;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.ShareType;
import com.selralix.util.StringUtils;
import com.selralix.util.VideoDownloadUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionAct extends BasicActivity {
    /**
     * Values of currentType; grid is the starting mode and the only one in which back finishes the
     * screen.
     */
    private static final int TYPE_GRID = 0;
    private static final int TYPE_LIST = 1;
    private static final int SPAN_COUNT = 3;
    /**
     * Sent as limit; a reply holding fewer than this many items is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;

    private int currentType = TYPE_GRID;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView collectionText;
    private RecyclerView rvCollection;
    /**
     * True when the caller passed selected=true; it enables the OK button and is handed to the
     * grid adapter through setSel.
     */
    boolean isSel;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private StoriesCollectionAdapter gridAdapter;
    private StoriesAdapterList listAdapter;

    @Override
    protected int getContentView() {
        return R.layout.act_collection;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are bound before the receiver is registered because onReceive writes to
        // collectionText, and the first request is issued last, after the title bar is set up.
        initView();
        registerBoradcastReceiver();
        init();
        initData();

        // Pull-to-refresh restarts at offset 0, which replaces the current adapter's data instead
        // of appending to it.
        mSwipeRefreshLayout.setOnRefreshListener(() -> requestCollectionsData(0));
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        collectionText = (TextView) findViewById(R.id.collectionText);
        rvCollection = (RecyclerView) findViewById(R.id.rvCollection);
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("COLLECT_OR_CANCEL");
        // Registered on the in-process LocalBroadcastManager, so only broadcasts sent through it
        // arrive; onDestroy removes the registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * 接收消息
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Applies an ADD or DELETE of one StoriesBean to whichever adapter is showing, so a
            // favorite toggled elsewhere appears here without a reload.
            if ("COLLECT_OR_CANCEL".equals(intent.getAction())) {
                String action = intent.getStringExtra("ACTION");
                StoriesBean storiesBean = (StoriesBean) intent.getSerializableExtra("STORIES_BEAN");

                BaseQuickAdapter adapter;
                List<StoriesBean> dataList;
                if (currentType == TYPE_GRID) {
                    // Before the first page arrives no grid adapter exists, and the broadcast is
                    // dropped.
                    if (gridAdapter == null) {
                        return;
                    }
                    dataList = gridAdapter.getData();
                    adapter = gridAdapter;
                } else {
                    dataList = listAdapter.getData();
                    adapter = listAdapter;
                }

                if ("ADD".equals(action)) {
                    collectionText.setVisibility(View.VISIBLE);
                    // The new item is inserted at index 0, and the header text is shown since the
                    // data is no longer empty.
                    adapter.addData(0, storiesBean);
                } else if ("DELETE".equals(action)) {
                    // Scans from the end and removes the first match by storiesid, then stops, so
                    // one broadcast removes at most one item; beans or ids that are null never
                    // match.
                    for (int i = dataList.size() - 1; i >= 0; i--) {
                        StoriesBean bean = dataList.get(i);
                        if (bean != null && storiesBean != null && bean.getStoriesid() != null && storiesBean.getStoriesid() != null) {
                            if (bean.getStoriesid().equals(storiesBean.getStoriesid())) {
                                adapter.remove(i);
                                // Emptying the data hides the header and reattaches the grid with
                                // the empty data, so the grid's empty view shows even if list mode
                                // was active.
                                if (adapter.getData().isEmpty()) {
                                    collectionText.setVisibility(View.GONE);

                                    refreshGrid(adapter.getData(), false);

                                }
                                break;
                            }
                        }
                    }

                }
            }
        }
    };

    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            isSel = bundle.getBoolean("selected", false);
        setTitle(StringUtils.getString(R.string.Mine_Favorite_Favorites));
        setLeft(R.drawable.back, v -> leftClick());
        if (isSel) {
            ivRight.setText(StringUtils.getString(R.string.public_General_OK));
            ivRight.setOnClickListener(v -> rightClick());
        }
    }

    private void initData() {
        // Shows the spinner for the first load; both onSuccess and onFail clear it.
        mSwipeRefreshLayout.setRefreshing(true);
        requestCollectionsData(0);
    }

    /**
     * Offset 0 replaces the adapter's data and any other offset appends. The reply also drives the
     * load-more footer: a full page marks loading complete so scrolling can ask for more, while a
     * shorter one ends paging. Example: 45 favorites load as 20, 20, then 5 at offset 40, and
     * those 5 end paging.
     */
    private void requestCollectionsData(int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", PAGE_SIZE);
        params.put("offset", offset);

        StoriesModule.getInstance().storiesCollectionList(params, new StoriesModule.StoriesCollectionListCallback() {
            @Override
            public void onSuccess(List<StoriesBean> storiesBeans) {
                // On a first page the header text follows whether anything came back; an empty
                // reply still goes through setData so an adapter is created or cleared.
                if (offset == 0) {
                    if (!storiesBeans.isEmpty()) {
                        collectionText.setVisibility(View.VISIBLE);
                        setData(storiesBeans, false);
                    } else {
                        collectionText.setVisibility(View.GONE);
                        setData(null, false);
                    }
                } else {
                    setData(storiesBeans, true);
                }

                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                // 处理加载更多完成后的状态
                if (storiesBeans != null && !storiesBeans.isEmpty() && storiesBeans.size() >= PAGE_SIZE) {
                    if (currentType == TYPE_GRID) {
                        gridAdapter.loadMoreComplete();
                    } else if (currentType == TYPE_LIST) {
                        listAdapter.loadMoreComplete();
                    }
                } else {
                    // 没有更多数据
                    if (currentType == TYPE_GRID) {
                        gridAdapter.loadMoreEnd(true);
                    } else if (currentType == TYPE_LIST) {
                        listAdapter.loadMoreEnd(true);
                    }
                }
            }

            @Override
            public void onFail() {
                // A failed load-more shows the failure state, so the same offset is not requested
                // again at once.
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                // 处理加载更多失败的情况
                if (currentType == TYPE_GRID) {
                    if (gridAdapter != null) {
                        if (offset != 0) {
                            gridAdapter.loadMoreFail();
                        } else {
                            gridAdapter.loadMoreComplete();
                        }
                    }
                } else if (currentType == TYPE_LIST) {
                    if (listAdapter != null) {
                        if (offset != 0) {
                            listAdapter.loadMoreFail();
                        } else {
                            listAdapter.loadMoreComplete();
                        }
                    }
                }
            }
        });
    }

    /**
     * Routes data to the adapter that matches currentType, so the current mode is kept.
     */
    private void setData(List<StoriesBean> storiesBeans, boolean isLoadMore) {
        switch (currentType) {
            case TYPE_LIST:
                refreshList(storiesBeans, isLoadMore);
                break;
            case TYPE_GRID:
                refreshGrid(storiesBeans, isLoadMore);
                break;
        }
    }

    /**
     * Creates the grid adapter and its listeners once, on first use, then either appends a page or
     * replaces the data. Passing the list adapter's data here is how the screen returns from list
     * to grid with the same items.
     */
    private void refreshGrid(List<StoriesBean> storiesList, boolean isLoadMore) {
        if (gridAdapter == null) {
            gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
            gridAdapter = new StoriesCollectionAdapter(this, storiesList);

            View emptyView = View.inflate(this, R.layout.empty_view_collection, null);
            gridAdapter.setEmptyView(emptyView);

            gridAdapter.setSel(isSel);
            // Tapping a cell shows the same items in list mode and scrolls to the tapped position,
            // so the list opens on that story.
            gridAdapter.setOnItemClickListener((adapter, view, position) -> {
                refreshList(gridAdapter.getData(), false);
                rvCollection.scrollToPosition(position);
            });

            gridAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // Only the selection control reacts: it records the position that rightClick reads
                // and reveals the OK button.
                if (view.getId() == R.id.sel) {
                    gridAdapter.setSelPos(position);
                    ivRight.setVisibility(View.VISIBLE);
                }
            });

            gridAdapter.setOnLoadMoreListener(() -> {
                // The next offset is the count of items already in the adapter; after two full
                // pages it is 40.
                int offset = gridAdapter.getData().size();
                requestCollectionsData(offset);
            }, rvCollection);
        }

        if (isLoadMore) {
            gridAdapter.addData(storiesList);
        } else {
            gridAdapter.setNewData(storiesList);
            // A full replace reattaches the grid layout manager and adapter because the
            // RecyclerView may hold the list ones; appends skip this since the grid is already
            // attached.
            rvCollection.setLayoutManager(gridLayoutManager);
            rvCollection.setAdapter(gridAdapter);
        }

        // Set last so currentType names the adapter just attached.
        currentType = TYPE_GRID;
    }

    /**
     * Counterpart of refreshGrid for the linear list, whose adapter is given the RecyclerView, its
     * layout manager and mShareCall.
     */
    private void refreshList(List<StoriesBean> storiesList, boolean isLoadMore) {
        if (listAdapter == null) {
            linearLayoutManager = new LinearLayoutManager(this);
            rvCollection.setLayoutManager(linearLayoutManager);
            listAdapter = new StoriesAdapterList(this, rvCollection, linearLayoutManager, mShareCall);

            listAdapter.setOnLoadMoreListener(() -> {
                int offset = listAdapter.getData().size();
                requestCollectionsData(offset);
            }, rvCollection);
        }

        if (isLoadMore) {
            listAdapter.addData(storiesList);
        } else {
            listAdapter.setNewData(storiesList);
            rvCollection.setLayoutManager(linearLayoutManager);
            rvCollection.setAdapter(listAdapter);
        }

        currentType = TYPE_LIST;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made during init; without it the process-wide manager would
        // keep referencing this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // Back goes through leftClick, so in list mode it returns to the grid instead of closing.
        leftClick();
    }

    private void leftClick() {
        switch (currentType) {
            case TYPE_LIST:
                // Returning from the list reuses its current data, including any pages loaded
                // while in list mode.
                refreshGrid(listAdapter.getData(), false);
                break;
            case TYPE_GRID:
                finish();
                break;
        }
    }

    /**
     * Builds a Share from the selected grid story and returns it to the caller with result code
     * 3005 under the key object, reusing the launching intent. A selection that is negative or
     * past the end does nothing.
     */
    private void rightClick() {
        if (gridAdapter.getSelPos() < 0 || gridAdapter.getSelPos() >= gridAdapter.getData().size()) {
            return;
        }

        StoriesBean storiesBean = gridAdapter.getData().get(gridAdapter.getSelPos());
        List<StoriesBean.CatchrecordBean> catchrecordList = storiesBean.getCatchrecords();
        String content = "";
        String cover = "";
        String title;

        // A story with catch records uses the first one: content names the author, the length and
        // the fish, and the title is the app slogan.
        if (catchrecordList != null && !catchrecordList.isEmpty()) {
            StoriesBean.CatchrecordBean catchRecordBean = catchrecordList.get(0);
            content = String.format(StringUtils.getString(R.string.MessagesHome_ChatList_NewCatchNotice),
                    storiesBean.getNickname(), catchRecordBean.getLength(), getFishName(catchRecordBean, catchRecordBean.getFishLatin()));

            int isNewFish = catchRecordBean.getIsNewFish();
            Integer biggestType = catchRecordBean.getBiggestType();

            // A value of 1 for isNewFish gives the new-species tag whether or not biggestType is
            // set; failing that, a non-null biggestType gives the new-record tag, otherwise there
            // is no tag.
            if (isNewFish == 1 && biggestType != null) {
                content = "【" + StringUtils.getString(R.string.Home_General_NewSpecies)  + "】" + content;
            } else if (isNewFish == 1) {
                content = "【" + StringUtils.getString(R.string.Home_General_NewSpecies)  + "】" + content;
            } else if (biggestType != null) {
                content = "【" + StringUtils.getString(R.string.Home_General_NewRecord) + "】" + content;
            }
            title = StringUtils.getString(R.string.Home_General_AppSloganDescr);
        } else {
            // Without a catch record, type 0 takes its title from the story title and other types
            // from the first text entry, each trimmed and cut to 30 characters; a 45-character
            // title keeps characters 0 to 29.
            int type = storiesBean.getType();
            if (type == 0) {
                String trim = storiesBean.getTitle().trim();
                if (!StringUtils.isStringNull(trim)) {
                    if (trim.length() > 30) {
                        trim = trim.substring(0, 30);
                    }
                } else {
                    trim = "";
                }
                title = trim;
            } else {
                List<String> textList = storiesBean.getTextContent();
                String trim = "";
                if (textList != null && !textList.isEmpty()) {
                    trim = textList.get(0).trim();
                    if (!StringUtils.isStringNull(trim)) {
                        if (trim.length() > 30) {
                            trim = trim.substring(0, 30);
                        }
                    } else {
                        trim = "";
                    }
                }
                title = trim;
            }

            // Types 1 and 4 share the video wording, 2 and 3 include the image count, and any
            // other type leaves content empty.
            switch (type) {
                case 0:
                    content = String.format(StringUtils.getString(R.string.public_General_NewCatchArticle), storiesBean.getNickname());
                    break;
                case 1:
                    content = String.format(StringUtils.getString(R.string.MessagesHome_ChatList_NewCatchVideoNotice), storiesBean.getNickname());
                    break;
                case 2:
                case 3:
                    content = String.format(StringUtils.getString(R.string.MessagesHome_ChatList_NewCatchPhotoNotice),
                            storiesBean.getNickname(), storiesBean.getImages().size());
                    break;
                case 4:
                    content = String.format(StringUtils.getString(R.string.MessagesHome_ChatList_NewCatchVideoNotice), storiesBean.getNickname());
                    break;
            }
            // An empty title falls back to the app description string.
            if (TextUtils.isEmpty(title))
                title = StringUtils.getString(R.string.Home_General_AppFunctionDesc);
        }

        // Cover source by type: the cover field for 0 and 5, the video thumbnail for 1 and 4, the
        // first image for 2 and 3 when present; other types leave it empty.
        switch (storiesBean.getType()) {
            case 0:
                cover = storiesBean.getCover();
                break;
            case 1:
                cover = storiesBean.getVideos().getThumb();
                break;
            case 2:
            case 3:
                if (storiesBean.getImages() != null && !storiesBean.getImages().isEmpty()) {
                    cover = storiesBean.getImages().get(0);
                }
                break;
            case 4:
                cover = storiesBean.getVideos().getThumb();
                break;
            case 5:
                cover = storiesBean.getCover();
                break;
        }

        // Types above 0 use ShareType.stories and the rest use ShareType.stories_c.
        Share share = new Share(storiesBean.getStoriesid(), storiesBean.getType() > 0 ? ShareType.stories : ShareType.stories_c, title, cover, content);
        share.setStoriesType(storiesBean.getType());
        share.setStoriesBean(storiesBean);
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", share);
        intent.putExtras(bundle);
        setResult(3005, intent);
        finish();
    }

    /**
     * Given to the list adapter, so its save-video and save-photo requests download through
     * VideoDownloadUtil with this activity as context.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {

        @Override
        public void saveVideo(long videoId) {
            new VideoDownloadUtil().down(videoId, CollectionAct.this);
        }

        @Override
        public void savePhoto(String path, String pathJPG) {
            new VideoDownloadUtil().downImageBitmap(path, CollectionAct.this, pathJPG);
        }
    };

    /**
     * With a Latin name, returns the name stored in FishDBHelper for it; without one, the user's
     * custom name. If the chosen source is empty the noData string is used, and the custom name is
     * not consulted when a Latin name exists.
     */
    private String getFishName(StoriesBean.CatchrecordBean catchrecordBean, String latin) {
        String fishName = StringUtils.getString(R.string.noData);
        if (!StringUtils.isStringNull(latin)) {
            String chnName = FishDBHelper.getInstance().queryFishByLatin(latin).getFishName();
            if (!StringUtils.isStringNull(chnName)) {
                fishName = chnName;
            }
        } else {
            String customFishName = catchrecordBean.getCustomFishName();
            if (!StringUtils.isStringNull(customFishName)) {
                fishName = customFishName;
            }
        }
        return fishName;
    }
}
