/*
 * Shows a paged list of groups for an area and lets the user open a group or ask to join it. The
 * host passes the filter through setmBundle and calls initData(false). If the list is empty,
 * postData(true) clears the rows, resets offset and requests the first page through
 * AreaHttpUtils.groupList. Reaching the end of the list adds limit to offset and requests the next
 * page. Pages come back through mHttpCallBack, which appends them via the adapter and toggles
 * nodataTitle. A join request started from a row reports back through onActivityResult, which
 * marks that row by its position.
 */
package com.selralix.abp.find.main.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.selralix.abp.find.main.adapter.GroupListAdapter;
import com.selralix.abp.find.areaquery.model.AreaGroupListBean;
import com.selralix.abp.find.main.util.AreaHttpUtils;
import com.selralix.abp.find.areaquery.view.ScrollAbleFragment;
import com.selralix.abp.find.areaquery.view.ScrollableHelper;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.group.ui.GroupOfDataAct;
import com.selralix.abp.message.group.ui.SendGroupRequestAct;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupListFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {
    String tag = getClass().getName();

    private RecyclerView mListview;
    TextView nodataTitle;
    GroupListAdapter mAdapter;
    private  Bundle mBundle;
    private String hasc;
    private String type;//"nearby", "place", or otherwise queried by hasc
    private String placeId;//used when type is "place"
    /**
     * The hasc from the previous setmBundle call; a different non-empty value discards the loaded
     * rows and offset.
     */
    private String lastHasc;

    /**
     * Rows loaded so far. This list is bound to the adapter by setNewData, and onSuss appends
     * through the adapter rather than to this list directly.
     */
    ArrayList<AreaGroupListBean.DataBean> mDataBeans = new ArrayList<>();
    /**
     * Offset of the most recently requested page, stepped by limit: 0, 20, 40 and so on.
     */
    private int offset = 0;
    private int limit = 20;
    /**
     * Sent only for type "nearby"; it is overwritten from the bundle's "distance" int, which
     * defaults to 50.
     */
    private int distance = 50;
    /**
     * Must run before any request, because postData calls type.equals and a null type throws. Rows
     * and offset survive only when the old and new hasc are both non-empty and equal. For example,
     * "A" then "A" keeps them, while "A" then "B", or any empty hasc, clears them. A change of
     * type, placeId or distance alone with the same hasc keeps the old rows.
     */
    public void setmBundle(Bundle bundle){
        mBundle = bundle;
        hasc = mBundle.getString("hasc");
        type = mBundle.getString("type");
        placeId  = mBundle.getString("placeId");
        distance = mBundle.getInt("distance",50);
        if(!TextUtils.isEmpty(lastHasc) && !TextUtils.isEmpty(hasc)){
            if(!lastHasc.equals(hasc)){
                lastHasc = hasc;
                mDataBeans.clear();
                offset = 0;
            }
        }else {
            lastHasc = hasc;
            mDataBeans.clear();
            offset = 0;
        }
    }

    /**
     * Creates an empty fragment; the query arrives later through setmBundle.
     */
    public static GroupListFragment newInstance() {
        GroupListFragment listFragment = new GroupListFragment();

        return listFragment;
    }

    /**
     * Field initializers have already assigned mHttpCallBack, so the helper is built with a
     * non-null callback.
     */
    public GroupListFragment() {
        if(mAreaHttpUtils == null)
            mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);
    }

    private void initAdapter() {

        mAdapter = new GroupListAdapter(null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle;
                // The row is read from the adapter's own list at the clicked position, so it
                // matches what is on screen.
                AreaGroupListBean.DataBean info = (AreaGroupListBean.DataBean) adapter.getData().get(position);
                Intent i ;
                bundle = new Bundle();
                // Only these two child ids react; clicks on any other child view do nothing.
                switch (view.getId()){
                    case R.id.allLay:
                        //如果是加入的群
                        GroupInfo groupInfo = DBGroupInfoHelper.getInstance().getGroupInfos(info.getGroupno());
                        // When the local database returns a GroupInfo for this group number, the
                        // chat opens with that object and chatType 1. Otherwise the group's detail
                        // screen opens with only the number.
                        if (groupInfo != null) {
                            i = new Intent(getActivity(), ChatAct.class);
                            bundle.putSerializable("object", groupInfo);
                            bundle.putInt("chatType", 1);
                            i.putExtras(bundle);
                            startActivity(i);
                        } else{
                            i = new Intent(getActivity(), GroupOfDataAct.class);
                            bundle.putLong("GroupId",info.getGroupno());
                            i.putExtras(bundle);
                            startActivity(i);
                        }
                        break;
                    case R.id.btSubscribe:
                        // The row position travels as "pos" so that onActivityResult can update
                        // that single row without reloading the list.
                        i =new Intent(getActivity(), SendGroupRequestAct.class);
                        bundle.putLong("GroupId",info.getGroupno());
                        bundle.putInt("pos",position);
                        i.putExtras(bundle);
                        startActivityForResult(i,Global.REQUESRCODE.JOIN_GROUP);

                        break;

                }

            }

        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset moves before the request and is rolled back if a later page fails.
                // Pages are requested at 0, 20, 40 and so on.
                offset +=  limit;
                initData(true);
            }
        },mListview);
        mListview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListview.setAdapter(mAdapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Loger.i(tag,requestCode+"-----resultCode------:"+resultCode);
        if (resultCode==Global.REQUESRCODE.JOIN_GROUP&&data!=null){
            Bundle bundle =data.getExtras();
            int pos = bundle.getInt("pos");
            // The bounds check covers a position from a list that was cleared or reloaded in the
            // meantime; a missing "pos" reads as 0.
            if (pos>=0&&pos<mDataBeans.size()){
                // Stores 20 in the row's joined field and redraws, so the row changes without a
                // new request.
                mDataBeans.get(pos).setJoined(20);
                mAdapter.notifyDataSetChanged();
            }

        }
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_list, container, false);
        mListview = (RecyclerView) view.findViewById(R.id.listView);
        nodataTitle = (TextView) view.findViewById(R.id.nodataTitle);
        initAdapter();
        return view;
    }

    @Override
    public View getScrollableView() {
        return mListview;
    }

    /*************************************************************************************************************************************/
    /*********************  加載數據   start  **********/

    AreaHttpUtils mAreaHttpUtils;
    /**
     * Receives the outcome of each groupList request. onFail posts to the UI thread, while onSuss
     * updates the views directly.
     */
    AreaHttpUtils.HttpCallBack mHttpCallBack = new AreaHttpUtils.HttpCallBack(){
        @Override
        public void onFail(String msg) {
            if(TextUtils.isEmpty(msg))
                msg =  StringUtils.getString(R.string.public_SysTip_LoadFailB);

            final String error = msg;
            Loger.e(tag,"======"+msg);
            try {
                // If the fragment is detached, getActivity() returns null and the exception is
                // caught below, so neither the toast nor the offset rollback happens.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ToastHelper.getInstance().showToast(error);
                        // Reverts the step taken in onLoadMoreRequested. A failed page at 40 goes
                        // back to 20, so the next load-more retries 40; a failed first page keeps
                        // 0.
                        if (offset >= limit) {
                            offset -= limit;
                        }
                        mAdapter.loadMoreFail();

                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onSuss(Object dataBean) {

            // A null result ends paging. The placeholder is shown if nothing is loaded and hidden
            // if rows already exist.
            if(dataBean == null){//没有数据了
                mAdapter.loadMoreEnd(true);
                if(mDataBeans.size() == 0){
                    nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                    nodataTitle.setVisibility(View.VISIBLE);
                }else {
                    nodataTitle.setVisibility(View.GONE);
                }
            }else {
                // Unchecked cast: the callback must hand over an ArrayList of this DataBean type,
                // or this throws ClassCastException.
                ArrayList<AreaGroupListBean.DataBean> curDataBean = (ArrayList<AreaGroupListBean.DataBean>) dataBean;
                if(curDataBean.size() == 0){//没有数据了
                    mAdapter.loadMoreEnd(true);
                    if(mDataBeans.size() == 0){
                        nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                        nodataTitle.setVisibility(View.VISIBLE);
                    }else {
                        nodataTitle.setVisibility(View.GONE);
                    }

                }else {

                    // addData appends to the adapter's list, which is mDataBeans after setNewData,
                    // so the size check below sees the new rows. loadMoreComplete re-arms
                    // load-more for the following page.
                    mAdapter.addData(curDataBean);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.loadMoreComplete();
                    if(mDataBeans.size() == 0){
                        nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                        nodataTitle.setVisibility(View.VISIBLE);
                    }else {
                        nodataTitle.setVisibility(View.GONE);
                    }

                }


            }


        }

    };




    /**
     * With isMore false, an empty list starts a full refresh, and a filled list is rebound to the
     * adapter without a request. With isMore true, the next page is fetched at the offset already
     * advanced by the load-more listener.
     */
    public void initData(boolean isMore) {
        if(!isMore){
            if(mDataBeans == null || mDataBeans.size() == 0){
                postData(true);
            }else {
                if(mDataBeans.size() == 0){
                    nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                    nodataTitle.setVisibility(View.VISIBLE);
                    mAdapter.setNewData(mDataBeans);
                    mAdapter.notifyDataSetChanged();
                }else {
                    nodataTitle.setVisibility(View.GONE);
                }
                if(mDataBeans == null){
                    mDataBeans = new ArrayList<>();
                }
                mAdapter.setNewData(mDataBeans);
                mAdapter.notifyDataSetChanged();
            }
        }else {
            postData(false);
        }


    }

    /**
     * isChange true starts a fresh query: the rows are cleared and redrawn empty, offset returns
     * to 0, and nodataTitle shows the refreshing text until onSuss replaces or hides it.
     */
    public void postData(boolean isChange){
        if(isChange){
            if(mDataBeans == null){
                mDataBeans = new ArrayList<>();
            }
            mDataBeans.clear();

            // mAdapter and nodataTitle are used without checks here, so a refresh needs
            // onCreateView and initAdapter to have run.
            mAdapter.setNewData(mDataBeans);
            mAdapter.notifyDataSetChanged();

            offset = 0;
            nodataTitle.setVisibility(View.VISIBLE);
            nodataTitle.setText(StringUtils.getString(R.string.public_SysTip_Refreshing));
        }


        // type, limit and offset are always sent, plus exactly one filter picked by type: distance
        // for "nearby", placeId for "place", and hasc otherwise.
        Map<String,Object> map = new HashMap<>();
        map.put("type",type);
        map.put("limit",limit);
        map.put("offset",offset);
        if(type.equals("nearby")){
            map.put("distance",distance);
        }else if(type.equals("place")){
            map.put("placeId",placeId);
        }else{
            map.put("hasc",hasc);
        }


        // Normally built in the constructor; recreated only if it is null.
        if(mAreaHttpUtils == null)
            mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);
        mAreaHttpUtils.groupList(map);

    }


    /*************************************************************************************************************************************/
    /*********************  加載數據    end  **********/

}
