/*
 * Shows a paged list of groups for an area query. From a row the user can send a join request or
 * open the group. setmBundle stores the query and resets cached rows when the area code changes.
 * The constructor builds the reply callback first and then the AreaHttpUtils that uses it.
 * initData reuses cached rows or calls postData, which sends a groupList request. Replies add rows
 * through the adapter or roll back the offset on failure. A row that returns from the join screen
 * with the JOIN_GROUP result is marked through setJoined and redrawn.
 */
package com.selralix.abp.find.areaquery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.areaquery.adapter.GroupListAdapter;
import com.selralix.abp.find.areaquery.model.AreaGroupListBean;
import com.selralix.abp.find.areaquery.util.AreaHttpUtils;
import com.selralix.abp.find.areaquery.view.ScrollAbleFragment;
import com.selralix.abp.find.areaquery.view.ScrollableHelper;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.group.ui.GroupOfDataAct;
import com.selralix.abp.message.group.ui.SendGroupRequestAct;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.util.ClickUtil;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupListFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {
    private RecyclerView mListview;
    GroupListAdapter mAdapter;
    /**
     * Rows for the list. The adapter is constructed on this list, and refreshes clear it.
     */
    ArrayList<AreaGroupListBean.DataBean> mDataBeans = new ArrayList<>();
    AreaHttpUtils mAreaHttpUtils;
    /**
     * Assigned in the constructor before mAreaHttpUtils is created. Creating the AreaHttpUtils
     * first would hand it a null callback.
     */
    AreaHttpUtils.HttpCallBack mHttpCallBack;
    private String hasc, type, lastHasc, placeId;
    /**
     * offset is the start index of the next page and moves by limit (20). distance (default 50) is
     * sent only for "nearby".
     */
    private int offset = 0, limit = 20, distance = 50;
    private TextView nodataTitle;


    /**
     * Stores the query, and postData needs a non-null "type" from it. Rows and offset reset only
     * when hasc is empty on either side or changes value.
     */
    public void setmBundle(Bundle mBundle) {
        hasc = mBundle.getString("hasc");
        type = mBundle.getString("type");
        placeId = mBundle.getString("placeId");
        distance = mBundle.getInt("distance", 50);
        if (TextUtils.isEmpty(lastHasc) || TextUtils.isEmpty(hasc)) {
            lastHasc = hasc;
            mDataBeans.clear();
            offset = 0;
        } else {
            if (!lastHasc.equals(hasc)) {
                lastHasc = hasc;
                mDataBeans.clear();
                offset = 0;
            }
        }
    }

    public GroupListFragment() {
        mHttpCallBack = new AreaHttpUtils.HttpCallBack() {
            @Override
            public void onFail(String message) {
                if (TextUtils.isEmpty(message)) {
                    message = StringUtils.getString(R.string.public_SysTip_LoadFailB);
                }
                if (offset > 0) {
                    offset = offset - limit;
                    mAdapter.loadMoreFail();
                }

                try {
                    String _message = message;
                    // The toast is posted on the UI thread, and an exception from a null activity
                    // is caught and printed.
                    getActivity().runOnUiThread(() -> ToastHelper.getInstance().showToast(_message));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuss(Object data, boolean isMore) {
                if (data == null) {
                    mAdapter.loadMoreEnd(true);
                    if (mDataBeans.isEmpty()) {
                        nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                        nodataTitle.setVisibility(View.VISIBLE);
                    } else {
                        nodataTitle.setVisibility(View.GONE);
                    }
                } else {
                    // Unchecked cast: the reply must be an ArrayList of
                    // AreaGroupListBean.DataBean.
                    ArrayList<AreaGroupListBean.DataBean> mDataBeansR = (ArrayList<AreaGroupListBean.DataBean>) data;
                    if (mDataBeansR.isEmpty()) {
                        mAdapter.loadMoreEnd(true);
                        if (mDataBeans.isEmpty()) {
                            nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                            nodataTitle.setVisibility(View.VISIBLE);
                        } else {
                            nodataTitle.setVisibility(View.GONE);
                        }
                    } else {
                        // New rows are added through the adapter's addData rather than straight
                        // into mDataBeans, then the list is redrawn and load-more is released.
                        mAdapter.addData(mDataBeansR);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.loadMoreComplete();
                        if (mDataBeans.isEmpty()) {
                            nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                            nodataTitle.setVisibility(View.VISIBLE);
                        } else {
                            nodataTitle.setVisibility(View.GONE);
                        }
                    }
                }

            }
        };
        // Built only after mHttpCallBack has been assigned above.
        if (mAreaHttpUtils == null) {
            mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);
        }
    }

    public static GroupListFragment newInstance() {
        GroupListFragment fragment = new GroupListFragment();
        return fragment;
    }

    /**
     * Must run after initView, because both the load-more listener and the layout manager use
     * mListview.
     */
    public void initAdapter() {

        mAdapter = new GroupListAdapter(mDataBeans);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            AreaGroupListBean.DataBean mDataBean = ((AreaGroupListBean.DataBean) adapter.getData().get(position));
            Bundle bundle = new Bundle();
            // Clicks are handled only when ClickUtil.isFastClick returns true for this view id.
            if (ClickUtil.isFastClick(view.getId())) {
                if (R.id.btSubscribe == view.getId()) {
                    //订阅
                    Intent intent = new Intent(getActivity(), SendGroupRequestAct.class);
                    // The row position goes along with the group id, so onActivityResult can find
                    // the row to update when the join screen returns.
                    bundle.putLong("GroupId", mDataBean.getGroupno());
                    bundle.putInt("pos", position);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, Global.REQUESRCODE.JOIN_GROUP);
                } else if (R.id.allLay == view.getId()) {
                    // A group already stored in the local group table opens its chat directly with
                    // chatType 1. Otherwise the group's info screen opens with its group id.
                    GroupInfo groupInfos = DBGroupInfoHelper.getInstance().getGroupInfos(mDataBean.getGroupno());
                    if (groupInfos != null) {
                        Intent intent = new Intent(getActivity(), ChatAct.class);
                        bundle.putSerializable("object", groupInfos);
                        bundle.putInt("chatType", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), GroupOfDataAct.class);
                        bundle.putLong("GroupId", mDataBean.getGroupno());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
        mAdapter.setOnLoadMoreListener(() -> {
            // Advances one page, for example from 20 to 40, and requests it without clearing.
            offset = offset + limit;
            initData(true);
        }, mListview);
        mListview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListview.setAdapter(mAdapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares the result code, not the request code, with JOIN_GROUP.
        if (resultCode == Global.REQUESRCODE.JOIN_GROUP) { // 发送订阅
            if (data != null) {
                Bundle bundle = data.getExtras();
                int pos = bundle.getInt("pos");
                // The returned position is checked against the current list size, because a
                // refresh may have shortened the list since the join screen opened.
                if (pos >= 0 && pos < mDataBeans.size()) {
                    mDataBeans.get(pos).setJoined(20);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initAdapter();
    }

    private void initView(View view) {
        nodataTitle = (TextView) view.findViewById(R.id.nodataTitle);
        mListview = (RecyclerView) view.findViewById(R.id.listView);
    }

    @Override
    public View getScrollableView() {
        return mListview;
    }

    /**
     * When isMore is false, cached rows are rebound without a request, and an empty cache triggers
     * a refresh. When isMore is true, the page at the current offset is fetched.
     */
    public void initData(boolean isMore) {
        if (!isMore) {
            if (mDataBeans != null && !mDataBeans.isEmpty()) {
                if (mDataBeans == null)
                    mDataBeans = new ArrayList<>();
                if (mDataBeans.size() != 0) {
                    nodataTitle.setVisibility(View.GONE);
                }
                mAdapter.setNewData(mDataBeans);
                mAdapter.notifyDataSetChanged();

            } else {
                postData(true);
            }

        } else {
            postData(false);

        }
    }


    /**
     * A refresh empties the rows, resets offset to 0 and shows the refreshing text. The adapter
     * and text are touched only if the view has already been built.
     */
    public void postData(boolean isRefresh) {
        if (isRefresh) {
            if (mDataBeans == null)
                mDataBeans = new ArrayList<>();
            mDataBeans.clear();
            if (mAdapter != null) {
                mAdapter.setNewData(mDataBeans);
                mAdapter.notifyDataSetChanged();
            }
            offset = 0;
            if (nodataTitle != null) {
                nodataTitle.setVisibility(View.VISIBLE);
                nodataTitle.setText(StringUtils.getString(R.string.public_SysTip_Refreshing));
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("limit", limit);
        map.put("offset", offset);
        // One location key depends on type. For example, "place" at offset 0 sends {type: place,
        // limit: 20, offset: 0, placeId}, "nearby" sends distance, and any other type sends hasc.
        if (type.equals("nearby")) {
            map.put("distance", distance);
        } else if (type.equals("place")) {
            map.put("placeId", placeId);
        } else {
            map.put("hasc", hasc);
        }
        // Rebuilt with the same callback if it is missing, so a request can still be sent.
        if (mAreaHttpUtils == null)
            mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);
        mAreaHttpUtils.groupList(map);
    }


}
