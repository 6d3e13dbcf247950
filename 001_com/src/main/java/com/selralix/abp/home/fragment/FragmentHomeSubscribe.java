/*
 * Shows the home feed of subscribed stories, merging a recommend block, ad rows and locally
 * pending note uploads into one adapter list. A worker thread first fills the list from a per-user
 * cache file. requestData then fetches recommendations and, whether that call succeeds or fails,
 * the first stories page; load-more asks for older pages using the extendTime of the last item
 * that carries one. mRecommendBean and mSendingStories are shared between the network callbacks,
 * initData and the upload-event handler. initData clears the pending map and posts a status -1
 * event, which makes the handler rebuild the pending rows from the notes table, and local
 * broadcasts update subscribe flags in the recommend block or force a refresh.
 */
package com.selralix.abp.home.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.R;
import com.selralix.abp.my.main.util.StoriesBeanUtil;
import com.selralix.abp.news.addnotes.model.StoriesModel;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.RecommendModule;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.eventbus.event.SendStoriesEvent;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.fenvirio.dialog.YQReleasePromptDialog;
import com.fenvirio.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHomeSubscribe extends BaseStoriesListFragment {
    private static final String TAG = "FragmentHomeSubscribe";

    /**
     * Page size sent as "limit"; a returned page shorter than this marks the end of the list and
     * shows the finish footer.
     */
    private static final int STORIES_PAGE_SIZE = 20;
    /**
     * Number of recommended users asked for in each recommend request.
     */
    private static final int RECOMMEND_PAGE_SIZE = 30;
    /**
     * Adapter position for the recommend block when the list already holds more than five items; a
     * shorter list gets the block appended at the end instead.
     */
    private static final int RECOMMEND_LIST_INDEX = 5;

    private final Handler mHandler = new Handler();
    /**
     * Single view-type-1 row holding the recommended users. It is reused across refreshes and set
     * to null when a request returns none, so initData then inserts no block.
     */
    private StoriesBean mRecommendBean;
    /**
     * Pending note uploads keyed by their create time. The values are the same bean objects that
     * sit in the adapter, so changing a bean's status here changes the shown row once the adapter
     * is notified.
     */
    private final HashMap<Long, StoriesBean> mSendingStories = new HashMap<>();
    private YQReleasePromptDialog mYQReleasePromptDialog;
    /**
     * Handles the two local actions registered in registerSubBroadcastReceiver.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("SUBSCRIBE_OR_CANCEL".equals(action)) {
                    // The extras are read and the beans updated on the main thread, where the
                    // adapter list is also changed.
                    mHandler.post(() -> {
                        Bundle extras = intent.getExtras();
                        String actionType;
                        long userNo;
                        if (extras != null) {
                            actionType = extras.getString("ACTION", null);
                            // -1 is the default for a missing extra, so an intent without a user
                            // number, or without an action type, is ignored.
                            userNo = extras.getLong("USER_NO", -1);
                            if (userNo != -1 && actionType != null) {
                                // Only the first view-type-1 row is searched, and within it only
                                // the first recommended user with a matching number is changed;
                                // "ADD" sets the flag to 1 and any other action string sets it to
                                // 0.
                                for (StoriesBean b : mAdapter.getData()) {
                                    if (b.getViewType() == 1) {
                                        for (StoriesBean.RecommendBean r : b.getRecommend()) {
                                            if (r.getUserno() == userNo) {
                                                r.setIsSubscribe("ADD".equals(actionType) ? 1 : 0);
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                
                                if (mAdapter != null) {
                                    // The notify is posted once more, so it runs in a later
                                    // message after this one has finished.
                                    mHandler.post(() -> mAdapter.notifyDataSetChanged());
                                }
                            }
                        }
                    });
                } else if ("REFRESH_HOME_STORIES".equals(action)) {
                    long code = intent.getLongExtra("REFRESH_HOME_STORIES_CODE", 0);
                    // Any code other than 403099, including the 0 default when the extra is
                    // absent, shows the release prompt dialog first; the refresh runs in both
                    // cases.
                    if (code != 403099) {
                        showPromptDialog();
                    }
                    refresh(true);
                }
            }
        }
    };

    @Override
    protected boolean isHandleReviewEvent() {
        return true;
    }

    @Override
    protected boolean isHandleZanEvent() {
        return true;
    }

    @Override
    protected boolean needAutoRefresh() {
        return true;
    }

    @Override
    protected View getHeader() {
        return null;
    }

    @Override
    protected void initDataSub() {
        // The cache file is read and parsed on a worker thread; only initData is posted back to
        // the UI thread, because it changes the adapter.
        new Thread(() -> {
            List<StoriesBean> list;
            List<StoriesBean> ad = null;
            try {
                String json = FileUtils.readSDFile(MyPreferences.getUserNo() + "STORIES_SAVE_KEY_HOME_SUBSCRIBE");
                // With no cached content nothing is posted and the list stays as it is.
                if (TextUtils.isEmpty(json)) return;

                JSONObject jsonObject = new JSONObject(json);
                // The cache must hold data.subdata; a missing key throws JSONException, which is
                // only logged, so a malformed cache shows nothing.
                JSONArray dataArray = jsonObject.getJSONObject("data").getJSONArray("subdata");
                list = JsonParserHelper.getInstance().gsonList(dataArray.toString(),
                        new TypeToken<ArrayList<StoriesBean>>() {
                        }.getType());
                StoriesModule.sortCatchrecords(list);

                // Ads are optional. Each entry in ad.storiesAd is wrapped in a fresh StoriesBean
                // of view type 5 so the adapter renders it as its own row; an empty array leaves
                // ad null.
                if (!jsonObject.isNull("ad")) {
                    JSONArray adArray = jsonObject.getJSONObject("ad").getJSONArray("storiesAd");
                    if (adArray.length() > 0) {
                        ad = new ArrayList<>();
                        List<StoriesBean.StoriesAdBean> storiesAdBeans = JsonParserHelper.getInstance().gsonList
                                (adArray.toString(), new TypeToken<ArrayList<StoriesBean.StoriesAdBean>>() {
                                }.getType());
                        if (storiesAdBeans != null && !storiesAdBeans.isEmpty()) {
                            for (int i = 0; i < storiesAdBeans.size(); i++) {
                                StoriesBean storiesBean = new StoriesBean();
                                storiesBean.setViewType(5);
                                storiesBean.setStoriesAd(storiesAdBeans.get(i));
                                ad.add(storiesBean);
                            }
                        }
                    }
                }

                // Copied into effectively final locals so the lambda can capture them.
                List<StoriesBean> finalList = list;
                List<StoriesBean> finalAd = ad;
                Global.runOnUiThread(() -> initData(finalList, finalAd));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    protected void requestData(boolean isInit, long extendTime) {
        // A logged-out user gets no request; only the refresh spinner is stopped.
        if (!MyPreferences.isLogin()) {
            finishRefresh();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("limit", RECOMMEND_PAGE_SIZE);
        // Recommendations are fetched first so mRecommendBean is ready when initData places it.
        // Both callbacks go on to the stories request, so a failed recommend call keeps the
        // previous block and still loads the feed.
        RecommendModule.getInstance().recommendList(map, new RecommendModule.RecommendCallback() {
            @Override
            public void onSuccess(List<StoriesBean.RecommendBean> list) {
                if (list != null && !list.isEmpty()) {
                    if (mRecommendBean == null) {
                        mRecommendBean = new StoriesBean();
                        mRecommendBean.setViewType(1);
                    }
                    mRecommendBean.setRecommend(list);
                } else {
                    mRecommendBean = null;
                }
                requestStoriesData(isInit, extendTime);
            }

            @Override
            public void onFail() {
                requestStoriesData(isInit, extendTime);
            }
        });
    }

    private void requestStoriesData(boolean isInit, long extendTime) {
        // Stores the time of the request before every stories request, load-more pages included.
        MyPreferences.setSubscribeStoriesActions(System.currentTimeMillis());

        Map<String, Object> map = new HashMap<>();
        map.put("limit", String.valueOf(STORIES_PAGE_SIZE));
        map.put("receiveType", 0);
        // extendTime 0 asks for the newest page; any other value is sent as "before" to ask for
        // stories older than it.
        if (extendTime != 0) {
            map.put("before", String.valueOf(extendTime));
        }

        // The key matches the file name that initDataSub reads. It is passed only for a first
        // page, so load-more pages send a null key.
        String key = null;
        if (isInit) {
            key = MyPreferences.getUserNo() + "STORIES_SAVE_KEY_HOME_SUBSCRIBE";
        }

        StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> list, List<StoriesBean> ad) {
                // A first page replaces the list through initData; later pages are appended
                // through addData.
                if (isInit) {
                    initData(list, ad);
                } else {
                    addData(list);
                }
                // Example: a page of 12 shows the "all loaded" footer and a page of 20 hides it; a
                // null list also hides it.
                if (list != null && list.size() < STORIES_PAGE_SIZE) {
                    mLoadFinishFooterView.setVisibility(View.VISIBLE);
                } else {
                    mLoadFinishFooterView.setVisibility(View.GONE);
                }

                finishRefresh();
                // After every successful page, the whole adapter list is handed to StoriesModule,
                // including recommend, ad and pending rows.
                StoriesModule.getInstance().setHomeStoriesList(mAdapter.getData());
            }

            @Override
            public void onFail() {
                finishRefresh();
            }
        }, key, 0);
    }

    @Override
    protected void setOnLoadMoreListener(){
        // Walks back from the last item down to index 1 and requests the page before the first
        // non-zero extendTime it finds. For a 25-item list, i runs from 24 to 1. If no such item
        // is found, no request is made.
        mAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean> list = mAdapter.getData();
            int size = list.size();
            if (size > 0) {
                size -= 1;
                for (int i = size; i > 0; i--) {
                    long l = list.get(i).getExtendTime();
                    if (l != 0) {
                        requestStoriesData(false, l);
                        break;
                    }
                }
            }
        }, mRecyclerView);
    }

    private void finishRefresh() {
        // Stops the spinner only when one is running, so every callback path can call this.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    private void initData(List<StoriesBean> list, List<StoriesBean> ad) {
        // An empty or null first page keeps the rows already shown and only ends load-more.
        if (list == null || list.isEmpty()) {
            mAdapter.loadMoreEnd(true);
            return;
        }
        MyPreferences.setUpdataTopic(0);
        // Every fetched item is set to view type 0, which keeps ordinary story rows apart from
        // recommend (1) and ad (5) rows.
        for (StoriesBean _data : list) {
            _data.setViewType(0);
        }
        mAdapter.setNewData(list);

        // The recommend block goes in before the ads, so ad positions count it. With 20 stories
        // the block lands at index 5, and an ad with num 8 then lands at index 8 of the 21-item
        // list.
        if (!hasRecommend() && mRecommendBean != null && !mAdapter.getData().isEmpty()) {
            if (mAdapter.getData().size() > RECOMMEND_LIST_INDEX) {
                mAdapter.addData(RECOMMEND_LIST_INDEX, mRecommendBean);
            } else {
                mAdapter.addData(mRecommendBean);
            }
        }

        if (ad != null && !ad.isEmpty()) {
            for (int i = 0; i < ad.size(); i++) {
                StoriesBean _data = ad.get(i);
                int _ad = _data.getStoriesAd().getNum();
                // An ad whose num is at or beyond the current size is appended instead, e.g. num
                // 30 on a 21-item list.
                if (mAdapter.getData().size() <= _ad) {
                    mAdapter.addData(_data);
                } else {
                    mAdapter.addData(_ad, _data);
                }
            }
        }

        // A short page ends load-more; a full page completes it so the next load-more can fire.
        if (list.size() < STORIES_PAGE_SIZE) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
        }

        // setNewData dropped the pending rows, so the map is cleared. The -1 status is the value
        // that makes handleSendingStoriesData re-add those rows from the notes table.
        mSendingStories.clear();
        SendStoriesEvent event = new SendStoriesEvent();
        event.setStatus(-1);
        EventBus.getDefault().post(event);//刷新Notes 草稿
    }

    /**
     * True when any adapter row has view type 1; used to avoid inserting a second recommend block.
     */
    private boolean hasRecommend() {
        for (StoriesBean b : mAdapter.getData()) {
            if (b.getViewType() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends a load-more page. Load-more is ended when the page is null, empty or has fewer than
     * STORIES_PAGE_SIZE items, and completed otherwise.
     */
    private void addData(List<StoriesBean> list) {
        if (list != null && !list.isEmpty()) {
            for (StoriesBean _data : list) {
                _data.setViewType(0);
            }
            if (mAdapter != null) {
                mAdapter.addData(list);
            }
        }
        if (list == null || list.isEmpty() || list.size() < STORIES_PAGE_SIZE) {
            if (mAdapter != null) {
                mAdapter.loadMoreEnd(true);
            }
        } else {
            if (mAdapter != null) {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    protected StoriesConfig getStoriesConfig() {
        return new StoriesConfig().setShowPage(StoriesConfig.ShowPage.HomeSubscribeTab);
    }

    @Override
    public void registerSubBroadcastReceiver() {
        // Unregistering first means repeated calls leave a single registration of the receiver for
        // both actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction("SUBSCRIBE_OR_CANCEL");
        filter.addAction("REFRESH_HOME_STORIES");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(mBroadcastReceiver);
            LocalBroadcastManager.getInstance(activity).registerReceiver(mBroadcastReceiver, filter);
        }
    }

    /**
     * Unregisters through the same activity's manager and dismisses the prompt dialog, so no
     * broadcast reaches the fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(mBroadcastReceiver);
        }
        dismissPromptDialog();
    }

    @Override
    public void onEventMainThread(Object object) {
        // Every non-null event still goes to the base class first; a SendStoriesEvent is then also
        // handled here.
        if (object != null) {
            super.onEventMainThread(object);
            if (object instanceof SendStoriesEvent) {
                SendStoriesEvent event = (SendStoriesEvent) object;
                Loger.e(TAG, event.toString());
                handleSendingStoriesData(event);
            }
        }
    }

    /**
     * Synchronized on the fragment, so two calls never change mSendingStories at the same time.
     */
    private synchronized void handleSendingStoriesData(SendStoriesEvent sendEvent) {
        int status = sendEvent.getStatus();
        long createTime = sendEvent.getCreatetime();
        int progress = sendEvent.getProgress();

        // A full rebuild runs when nothing is pending, on status -1 or 0, or when the event's
        // create time is not tracked; otherwise the status selects a single-row update.
        if (mSendingStories.isEmpty() || status == -1 || status == 0
                || !mSendingStories.containsKey(createTime)) {

            // During a rebuild, each saved note is matched to the map by the number after the
            // "notes_" key prefix, e.g. "notes_123" gives 123. A key that does not parse falls
            // back to the row's own createtime.
            List<Collection> list = DBCollectionHelper.getInstance().loadAll(DBCollectionHelper.CollectionType.notes);
            if (list == null || list.isEmpty()) return;
            List<StoriesBean> sendingStories = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Collection _data = list.get(i);
                String cre = _data.getKey().replace("notes_", "");
                Long dbCreateTime;
                try {
                    dbCreateTime = Long.valueOf(cre);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    dbCreateTime = _data.getCreatetime();
                }
                // A note that is already tracked only gets its status refreshed from AppCache's
                // notes map, or 4 when the map has no entry; it is not added to the adapter again.
                if (mSendingStories.containsKey(dbCreateTime)) {
                    StoriesBean item = mSendingStories.get(dbCreateTime);
                    Integer statusInMap = (Integer) AppCache.getInstance().getNotesMap().get(String.valueOf(dbCreateTime));
                    if (statusInMap == null || item == null) {
                        Loger.e(TAG, "statusInMap : null");
                        if (item != null) {
                            item.setSendingStatus(4);
                        }
                    } else {
                        Loger.e(TAG, "statusInMap : " + statusInMap);
                        item.setSendingStatus(statusInMap);
                    }
                } else {
                    // A new note is built from its stored JSON. It takes its status from the same
                    // map (4 when absent), progress 0 and the parsed create time, and is then
                    // tracked in mSendingStories.
                    String dbJsonStr = _data.getContent();
                    Loger.e(TAG, "====dbCreateTime:" + dbCreateTime);
                    Loger.e(TAG, "====jsonStr:" + dbJsonStr);
                    StoriesModel storiesModel = new Gson().fromJson(dbJsonStr, StoriesModel.class);
                    StoriesBean item = StoriesBeanUtil.transferBean(storiesModel);
                    Integer statusInMap = (Integer) AppCache.getInstance().getNotesMap().get(String.valueOf(dbCreateTime));
                    if (statusInMap == null) {
                        Loger.e(TAG, "statusInMap : null");
                        item.setSendingStatus(4);
                    } else {
                        Loger.e(TAG, "statusInMap : " + statusInMap);
                        item.setSendingStatus(statusInMap);
                    }
                    item.setSendingProgress(0);
                    item.setCreatetime(dbCreateTime);
                    sendingStories.add(item);
                    mSendingStories.put(dbCreateTime, item);
                }
            }
            // New pending rows go to the top of the list and the view scrolls there; rows already
            // shown keep their positions.
            mAdapter.addData(0, sendingStories);
            mLayoutManager.scrollToPositionWithOffset(0, 0);
        } else if (status == 3) {
            if (mSendingStories.containsKey(createTime)) {
                StoriesBean item = mSendingStories.get(createTime);
                if (item != null) {
                    item.setSendingStatus(status);
                }
                mAdapter.notifyDataSetChanged();

                mSendingStories.remove(createTime);
                if (mSendingStories.isEmpty()) {
                    requestStoriesData(true, 0);
                }
            }
        } else if (status == 4) {
            // Status 4 marks the row and redraws it, but keeps it in the map so later events for
            // that time still find it.
            if (mSendingStories.containsKey(createTime)) {
                StoriesBean item = mSendingStories.get(createTime);
                if (item != null) {
                    item.setSendingStatus(status);
                }
                mAdapter.notifyDataSetChanged();
            }
        } else if (status == 5) {
            // Status 5 only stops tracking the note; its row stays in the adapter until the list
            // is replaced.
            mSendingStories.remove(createTime);
        } else if (status == 1 || status == 2) {
            // Statuses 1 and 2 carry progress; a row already at status 4 ignores them.
            if (mSendingStories.containsKey(createTime)) {
                StoriesBean item = mSendingStories.get(createTime);
                if (item != null && item.getSendingStatus() != 4) {
                    item.setSendingStatus(status);
                    item.setSendingProgress(progress);

                    // The row is found by create time, and its two views are changed directly
                    // instead of rebinding the list. Positions add the header count. When the row
                    // is off screen the views are null and only the bean changes. Status 1 uses
                    // the compressing text and status 2 the upload text, both formatted with
                    // progress.
                    List<StoriesBean> list = mAdapter.getData();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getCreatetime() == createTime) {
                            TextView tvSendingProgress = (TextView) mAdapter.getViewByPosition(i + mAdapter.getHeaderLayoutCount(), R.id.tvSendingProgress);
                            RelativeLayout rlSendFail = (RelativeLayout) mAdapter.getViewByPosition(i + mAdapter.getHeaderLayoutCount(), R.id.rlSendFail);
                            if (tvSendingProgress != null && rlSendFail != null) {
                                rlSendFail.setVisibility(View.GONE);
                                tvSendingProgress.setVisibility(View.VISIBLE);
                                tvSendingProgress.setText(status == 1 ?
                                        String.format(StringUtils.getString(R.string.public_General_Compressing), progress) :
                                        String.format(StringUtils.getString(R.string.public_SysTip_UploadB), progress));
                            }
                            break;
                        }
                    }
                }
            }
        }
    }


    /**
     * Reuses one dialog instance and shows it only while the fragment is added and the activity is
     * not finishing; a dialog already showing is left as it is.
     */
    private void showPromptDialog() {//显示发布提示弹窗。
        if (isAdded()) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                if (mYQReleasePromptDialog == null) {
                    mYQReleasePromptDialog = new YQReleasePromptDialog(activity);
                }
                if (!mYQReleasePromptDialog.isShowing()) {
                    mYQReleasePromptDialog.show();
                }
            }
        }
    }

    /**
     * The field is set to null only when the dialog was showing; a dialog that is not showing is
     * kept for reuse.
     */
    private void dismissPromptDialog() {
        if (mYQReleasePromptDialog != null && mYQReleasePromptDialog.isShowing()) {
            mYQReleasePromptDialog.dismiss();
            mYQReleasePromptDialog = null;
        }
    }
}
