/*
 * Shows a paged list of stories for an area, where the area is chosen by a Bundle as nearby (with
 * a distance), a place id, or a hasc code. Setting the Bundle with setmBundle must come before
 * postData, because the request is built from the type, hasc, placeId and distance it stores.
 * Requests go through AreaHttpUtils, and its callback appends each returned page to postList and
 * updates the adapter and the no-data label. Paging keys off the createtime of the last loaded
 * story. A broadcast receiver, registered in onCreateView and unregistered in onDestroyView, edits
 * loaded items in place after subscribe, comment and like events.
 */
package com.selralix.abp.find.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.selralix.abp.find.main.util.AraaUtils;
import com.selralix.abp.find.main.util.AreaHttpUtils;
import com.selralix.abp.find.areaquery.view.ScrollAbleFragment;
import com.selralix.abp.find.areaquery.view.ScrollableHelper;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotNoteFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {
    /**
     * Log tag taken from the runtime class name, used when a request fails.
     */
    String tag = getClass().getName();

    View vAnchor;

    private RecyclerView mRecyclerView;
    private Bundle mBundle;
    private String hasc;
    private String lastHasc;
    private String placeId;
    private String type;
    /**
     * Page size sent as "limit" on every request and added to offset on each load-more.
     */
    private int limit = 20;
    /**
     * Search radius sent only for the "nearby" type; it stays 50 unless the Bundle supplies
     * "distance".
     */
    private int distance = 50;

    /**
     * Loaded stories. It is cleared on a full reload, replaced by Bundle data in setmBundle, and
     * appended to by each successful response.
     */
    ArrayList<StoriesBean> postList = new ArrayList<>();

    StoriesAdapterList mStoriesAdapterList;


    private LinearLayoutManager layoutManager;

    /**
     * Paging cursors; each one goes into the request only while it is above zero, so 0 means "not
     * sent".
     */
    private long before = 0;
    private long after = 0;
    private int offset = 0;

    TextView nodataTitle;

    private Handler mHandler = new Handler();




    AreaHttpUtils mAreaHttpUtils;
    /**
     * Creates the HTTP helper with mHttpCallBack, so every areaHome request reports back to this
     * fragment's callback.
     */
    public HotNoteFragment() {
        if (mAreaHttpUtils == null)
            mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);
    }

    /**
     * Reads the query parameters and optional preloaded stories. It must run before postData,
     * which calls equals on type. Every branch below leaves lastHasc equal to hasc.
     */
    public void setmBundle(Bundle mBundle) {
        this.mBundle = mBundle;
        hasc = mBundle.getString("hasc");
        type = mBundle.getString("type");
        // Falls back to 50 when the Bundle has no "distance" entry.
        distance = mBundle.getInt("distance",50);
        placeId = mBundle.getString("placeId");
        if(!TextUtils.isEmpty(lastHasc)&&!TextUtils.isEmpty(hasc)){
            if(!lastHasc.equals(hasc)){
                lastHasc = hasc;
            }

        }else {
            lastHasc = hasc;
        }
        // Preloaded stories, when present, replace the current list, so initData(false) can show
        // them without a request.
        if (null != mBundle.getSerializable("storiesBeans")) {
            postList.clear();
            postList.addAll((ArrayList<StoriesBean>)mBundle.getSerializable("storiesBeans"));
        }
    }


    /**
     * Returns a fragment with no arguments; query parameters arrive later through setmBundle.
     */
    public static HotNoteFragment newInstance() {
        HotNoteFragment listFragment = new HotNoteFragment();
        return listFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view setup order matters: views are looked up first, because the focus step, the
        // receiver and the adapter all use them.
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        vAnchor = view.findViewById(R.id.vAnchor);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.listView);
        nodataTitle = (TextView) view.findViewById(R.id.nodataTitle);

        fixBug();
        registerBoradcastReceiver();
        initAdapter();
        return view;
    }

    /**
     * Clears and then requests focus on the anchor view, and makes it focusable in touch mode, so
     * the anchor holds focus when the view is created.
     */
    private void fixBug() {
        vAnchor.clearFocus();
        vAnchor.requestFocus();
        vAnchor.setFocusableInTouchMode(true);
    }
    /**
     * 注册广播
     */
    private void registerBoradcastReceiver() {
        // Listens for three app-wide actions; the receiver is removed in onDestroyView, pairing
        // each registration with one view lifetime.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REFRESH_STORIES_REVIEW");
        intentFilter.addAction("SUBSCRIBE_OR_CANCEL");
        intentFilter.addAction("ZAN_OR_CANCEL");
        // Registers on the host activity, so it needs an attached activity at onCreateView time.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void initAdapter() {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // StoriesConfig(true) configures the shared stories adapter for this list; the adapter
        // also receives the RecyclerView and layout manager.
        mStoriesAdapterList = new StoriesAdapterList(getActivity(), mRecyclerView, layoutManager, new StoriesConfig(true));
        mRecyclerView.setAdapter(mStoriesAdapterList);

        mStoriesAdapterList.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances offset by one page, for example 0 to 20, then loads the next page keyed
                // by the last item's createtime.
                offset += limit;
                initData(true);
            }
        }, mRecyclerView);
    }

    /**
     * With isMore false, an empty list triggers a full reload; otherwise the existing list is
     * shown. With isMore true, the last story's createtime becomes the "before" cursor.
     */
    public void initData(boolean isMore){
        if(!isMore){
            if(postList==null||postList.size()==0){
                postData(true);
            }else {
                if (postList.size() == 0) {
                    nodataTitle.setVisibility(View.VISIBLE);
                    nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                } else {
                    nodataTitle.setVisibility(View.GONE);
                }
                mStoriesAdapterList.setNewData(postList);
                mStoriesAdapterList.notifyDataSetChanged();
            }
        }else {
            // Requires postList to be non-empty, since the index is size - 1.
            before = postList.get(postList.size() - 1).getCreatetime();
            postData(false);
        }
    }

    /**
     * Resets all paging cursors and shows the current list, with the no-data text when it is
     * empty; no request is sent.
     */
    public void firstInitData(){
        after = 0;
        before = 0;
        offset = 0;
        if (postList.size() == 0) {

            mStoriesAdapterList.setNewData(postList);
            mStoriesAdapterList.notifyDataSetChanged();
            nodataTitle.setVisibility(View.VISIBLE);
            nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
        } else {
            nodataTitle.setVisibility(View.GONE);
        }
        mStoriesAdapterList.setNewData(postList);
        mStoriesAdapterList.notifyDataSetChanged();

    }

    /**
     * Builds and sends one areaHome request. With isChange true it first clears the list and
     * cursors and shows the refreshing text, so the reply becomes page one.
     */
    public void postData(boolean isChange){
        if (isChange) {
            after = 0;
            before = 0;
            offset = 0;
            postList.clear();
            mStoriesAdapterList.setNewData(postList);
            mStoriesAdapterList.notifyDataSetChanged();
            nodataTitle.setVisibility(View.VISIBLE);
            nodataTitle.setText(StringUtils.getString(R.string.public_SysTip_Refreshing));
        }
        // Example for type "nearby" after one page: {type: "nearby", before: <last createtime>,
        // distance: 50, limit: 20}. For "place" the map carries placeId instead of distance; for
        // any other type it carries hasc.
        Map<String, Object> map = new HashMap<>();
        map.put("type",type);
        if(type.equals("nearby")){
            if (before > 0)
                map.put("before", before);
            if (after > 0)
                map.put("after", after);
            map.put("distance",distance);
        }else if(type.equals("place")){
            map.put("placeId",placeId);
            if (before > 0)
                map.put("before", before);
            if (after > 0)
                map.put("after", after);
        }else {
            map.put("hasc",hasc);
            if (before > 0)
                map.put("before", before);
            if (after > 0)
                map.put("after", after);

        }
        map.put("limit", limit);
        // Recreates the helper if it is missing, so areaHome is always called on a non-null
        // instance.
        if (mAreaHttpUtils==null)
            mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);
        mAreaHttpUtils.areaHome(map);

    }


    /**
     * Receives areaHome results and updates the list, the load-more footer and the no-data label
     * from them.
     */
    AreaHttpUtils.HttpCallBack mHttpCallBack = new AreaHttpUtils.HttpCallBack() {
        @Override
        public void onFail(String error) {
            // An empty error message is replaced by a generic load-failure string before it is
            // logged and shown.
            if (TextUtils.isEmpty(error))
                error = StringUtils.getString(R.string.public_SysTip_LoadFailB);

            Loger.e(tag, "======" + error);
            final String finalerror = error;
            // UI changes are sent to the main thread. If the fragment is detached, getActivity()
            // returns null and the catch absorbs the resulting exception.
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showToast(finalerror);
                        // Marks the pending load-more as failed, so the adapter's footer can offer
                        // a retry.
                        mStoriesAdapterList.loadMoreFail();
                        if (postList.size() == 0) {
                            nodataTitle.setVisibility(View.VISIBLE);
                            nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onSuss(Object resultBean) {
            if (resultBean != null) {
                {
                    // Assumes the result is the response's DataEntity; any other type would throw
                    // ClassCastException here.
                    AreaNearHomeBean.DataEntity mAreaHomeBean = (AreaNearHomeBean.DataEntity)resultBean;

                    mAreaHomeBean.getData();
                    ArrayList<StoriesBean> curDataBean = null;
                    // The first page, with the list empty, goes through AraaUtils.setData together
                    // with hasc. Later pages use the response's data list as it is.
                    if (postList.size() == 0) {
                        curDataBean = AraaUtils.setData(mAreaHomeBean,hasc);
                    } else
                        curDataBean = mAreaHomeBean.getData();

                    if (curDataBean != null && curDataBean.size() != 0) {
                        // New stories are appended after the existing ones, and the adapter is
                        // told to redraw and end its loading state.
                        postList.addAll(curDataBean);
                        mStoriesAdapterList.notifyDataSetChanged();
                        mStoriesAdapterList.loadMoreComplete();
                        if (postList.size() == 0) {
                            nodataTitle.setVisibility(View.VISIBLE);
                            nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                        } else
                            nodataTitle.setVisibility(View.GONE);

                    } else {
                        // An empty or null page ends load-more paging. The no-data text is shown
                        // only if nothing was ever loaded.
                        mStoriesAdapterList.loadMoreEnd(true);
                        if (postList.size() == 0) {
                            nodataTitle.setVisibility(View.VISIBLE);
                            nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                        } else
                            nodataTitle.setVisibility(View.GONE);
                    }

                }
            } else {
                // A null result is handled like an empty page.
                mStoriesAdapterList.loadMoreEnd(true);
                if (postList.size() == 0) {
                    nodataTitle.setVisibility(View.VISIBLE);
                    nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                }
            }


        }
    };


    /**
     * Gives ScrollableHelper the RecyclerView, so the enclosing container can follow this list's
     * scrolling.
     */
    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }



    /**
     * Edits already loaded items in place and then redraws. No request is sent, so the list stays
     * in step with actions taken elsewhere.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // The list updates and notifyDataSetChanged run through mHandler, which is bound to the
            // thread that built the fragment.
            String action = intent.getAction();
            //关注或者取消关注后更新数据
            if (action.equals("SUBSCRIBE_OR_CANCEL")) {
                // Each update is queued, and the redraw is queued again after it, so it runs after
                // the item edits.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mStoriesAdapterList) {

                            Bundle extras = intent.getExtras();

                            // USER_NO and SHOP_NO use -1 as "absent". When both are present, the
                            // user number wins and shops are not checked.
                            String subAction = extras.getString("ACTION", null);
                            long userno = extras.getLong("USER_NO", -1);
                            long shopno = extras.getLong("SHOP_NO", -1);
                            if ((userno != -1 || shopno != -1) && subAction != null) {

                                List<StoriesBean> list = mStoriesAdapterList.getData();
                                for (StoriesBean bean : list) {
                                    if (userno != -1) {
                                        if (bean.getUserno() == userno) {
                                            // Example: USER_NO 7 with ACTION "ADD" sets subscribed
                                            // to 1 on every story by user 7. Any other action sets
                                            // it to 0.
                                            bean.setSubscribed("ADD".equals(subAction) ? 1 : 0);
                                        }
                                    } else {
                                        StoriesBean.ShopInfoBean shopInfo = bean.getShopInfo();
                                        // Stories without shop info are skipped, so only matching
                                        // shop stories change.
                                        if (shopInfo != null && shopno == shopInfo.getShopno()) {
                                            bean.setSubscribedShop("ADD".equals(subAction) ? 1 : 0);
                                        }
                                    }
                                }

                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mStoriesAdapterList.notifyDataSetChanged();
                                    }
                                });

                            }
                        }
                    }
                });

                //评论后刷新动态数据
            } else if (action.equals("REFRESH_STORIES_REVIEW")) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The story that was just reviewed comes from the StoriesModule singleton,
                        // not from the intent.
                        StoriesBean refreshStoriesBean = StoriesModule.getInstance().getCurrentReviewStories();


                        List<StoriesBean> list = mStoriesAdapterList.getData();
                        // Only the first story with a matching, non-empty id gets the new reviews;
                        // the loop stops there.
                        for (StoriesBean bean : list) {
                            String storiesid = bean.getStoriesid();
                            //更新数据列表中对应动态的数据
                            if (!StringUtils.isStringNull(storiesid) && storiesid.equals(refreshStoriesBean.getStoriesid())) {
                                bean.setReviews(refreshStoriesBean.getReviews());
                                break;
                            }
                        }

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mStoriesAdapterList.notifyDataSetChanged();
                            }
                        });
                    }
                });

                //点赞或者取消赞之后的操作
            } else if (action.equals("ZAN_OR_CANCEL")) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bundle extras = intent.getExtras();
                        // Intents without extras, action or story id are ignored.
                        if (extras == null) {
                            return;
                        }
                        // 动作，赞或取消
                        String subAction = extras.getString("ACTION", null);
                        // 动态id
                        String storiesid = extras.getString("storiesid", null);
                        if (TextUtils.isEmpty(subAction) || TextUtils.isEmpty(storiesid)) {
                            return;
                        }

                        List<StoriesBean> storiesList = mStoriesAdapterList.getData();
                        for (StoriesBean item : storiesList) {
                            // Only items of type 0 are checked, and only the first story with the
                            // matching id is changed.
                            if (item.getItemType() == 0 && item.getStoriesid().equals(storiesid)) {
                                if ("ADD".equals(subAction)) {
                                    // "ADD" adds one like and marks the story liked. Any other
                                    // action subtracts one and clears the mark.
                                    item.setZanCount(item.getZanCount() + 1);
                                    item.setIsZaned(1);
                                } else {
                                    item.setZanCount(item.getZanCount() - 1);
                                    item.setIsZaned(0);
                                }
                                break;
                            }
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mStoriesAdapterList.notifyDataSetChanged();
                            }
                        });

                    }
                });
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView, after the superclass has torn down the
        // view.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
