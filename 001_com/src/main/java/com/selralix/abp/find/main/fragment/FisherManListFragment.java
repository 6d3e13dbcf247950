/*
 * Shows a paged list of users for an area and opens a user's profile when a child view in a row is
 * tapped. The host passes the filter through setmBundle and then calls initData(false). If the
 * list is empty, postData(true) clears the rows, resets offset and requests the first page through
 * AreaHttpUtils; otherwise the cached rows are rebound. Scrolling to the end adds limit to offset
 * and requests the next page. Results come back through mHttpCallBack, which appends to
 * mDataBeans, toggles nodataTitle, and on failure rolls offset back one page.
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
import com.selralix.abp.find.main.adapter.FishManAdapter;
import com.selralix.abp.find.areaquery.model.AreaFishManBeen;
import com.selralix.abp.find.main.util.AreaHttpUtils;
import com.selralix.abp.find.areaquery.view.ScrollAbleFragment;
import com.selralix.abp.find.areaquery.view.ScrollableHelper;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FisherManListFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {
    String tag = getClass().getName();

    private RecyclerView mListview;
    TextView nodataTitle;
    FishManAdapter mAdapter;
    private  Bundle mBundle;
    private String hasc;
    private String type;//"nearby", "place", or otherwise queried by hasc
    private String placeId;//used when type is "place"
    /**
     * The hasc from the previous setmBundle call, compared with the new one to decide whether the
     * loaded rows and offset are discarded.
     */
    private String lastHasc;

    /**
     * Rows loaded so far across all pages. After setNewData binds this list to the adapter,
     * appending to it and notifying updates the screen.
     */
    ArrayList<AreaFishManBeen.DataBean> mDataBeans = new ArrayList<>();
    /**
     * Offset of the most recently requested page, always a multiple of limit: 0, 20, 40 and so on.
     */
    private int offset = 0;
    private int limit = 20;
    /**
     * Sent only for type "nearby". It is replaced by the bundle's "distance" int, which also falls
     * back to 50.
     */
    private int distance = 50;
    /**
     * Must run before any request, because postData calls type.equals and a null type throws; the
     * bundle must be non-null as well. Rows and offset are kept only when the previous and new
     * hasc are both non-empty and equal. For example, "A" then "A" keeps the page state, "A" then
     * "B" clears it, and any call with an empty hasc clears it. A change of type, placeId or
     * distance alone under the same hasc keeps the old rows.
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
     * Takes no arguments; the query is supplied afterwards through setmBundle, not through
     * fragment arguments.
     */
    public static FisherManListFragment newInstance() {
        FisherManListFragment listFragment = new FisherManListFragment();

        return listFragment;
    }




    /**
     * mHttpCallBack is already assigned at this point because field initializers run before the
     * constructor body, so AreaHttpUtils receives a non-null callback.
     */
    public FisherManListFragment() {
        if(mAreaHttpUtils == null)
            mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);
    }


    private void initAdapter() {
        mAdapter = new FishManAdapter(null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click in a row opens that user's profile, passing userno as a
                // decimal string under "id".
                long userno = mAdapter.getData().get(position).getUserno();
                Intent i =new Intent(getActivity(), CenterAct.class);
                Bundle bundle =new Bundle();
                bundle.putString("id", String.valueOf(userno));
                i.putExtras(bundle);
                startActivity(i);

            }

        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset moves before the request and is rolled back on failure. Pages are
                // requested at 0, 20, 40 and so on.
                offset +=  limit;
                // initData(true) skips the cache check and goes straight to postData(false), which
                // keeps the rows and sends the advanced offset.
                initData(true);
            }
        },mListview);
        mListview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListview.setAdapter(mAdapter);
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_list, container, false);
        mListview = (RecyclerView) view.findViewById(R.id.listView);
        nodataTitle = (TextView) view.findViewById(R.id.nodataTitle);
        // initAdapter binds to mListview, so the views must be looked up first.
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
     * Receives the outcome of each request. onFail posts its work to the UI thread itself; onSuss
     * touches the views directly.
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
                // caught below, so no toast appears and offset is not rolled back.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Undoes the step made in onLoadMoreRequested. A failed request at 40 goes
                        // back to 20, so the next load-more asks for 40 again; a failed first page
                        // at 0 stays at 0.
                        if(offset >= limit)
                            offset -= limit;
                        if(mAdapter != null)
                            mAdapter.loadMoreFail();
                        ToastHelper.getInstance().showToast(error);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onSuss(Object dataBean) {

            // A null result and an empty list both end paging. The placeholder text is shown only
            // when nothing has been loaded at all.
            if(dataBean == null){//没有数据了
                mAdapter.loadMoreEnd(true);
                if(mDataBeans.size() == 0){
                    nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                    nodataTitle.setVisibility(View.VISIBLE);
                }
            }else {
                // Unchecked cast: the callback must deliver an ArrayList of this DataBean type, or
                // this line throws ClassCastException.
                ArrayList<AreaFishManBeen.DataBean> curDataBeans = (ArrayList<AreaFishManBeen.DataBean>) dataBean;
                if(curDataBeans.size() == 0){//没有数据了
                    mAdapter.loadMoreEnd(true);
                    if(mDataBeans.size() == 0){
                        nodataTitle.setText(StringUtils.getString(R.string.Catch_TemporaryList_NoData));
                        nodataTitle.setVisibility(View.VISIBLE);
                    }else {
                        nodataTitle.setVisibility(View.GONE);
                    }

                }else {

                    // The adapter sees the new rows because mDataBeans is the list bound by
                    // setNewData. loadMoreComplete then re-arms load-more for the next page.
                    mDataBeans.addAll(curDataBeans);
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
     * With isMore false, an empty list starts a full refresh; otherwise the cached rows are
     * rebound without a request, for example when setmBundle kept the same hasc. With isMore true,
     * the next page is requested at the current offset.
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
                mAdapter.setNewData(mDataBeans);
                mAdapter.notifyDataSetChanged();
            }
        }else {
            postData(false);
        }


    }

    /**
     * isChange true means a fresh query. The rows are cleared and redrawn empty, offset returns to
     * 0, and nodataTitle shows the refreshing text until onSuss replaces or hides it. This path
     * needs onCreateView to have run, because nodataTitle is used without a check.
     */
    public void postData(boolean isChange){
        if(isChange){
            if(mDataBeans == null){
                mDataBeans = new ArrayList<>();
            }
            mDataBeans.clear();

            if(mAdapter == null){
                mAdapter = new FishManAdapter(mDataBeans);
            }
            mAdapter.setNewData(mDataBeans);
            mAdapter.notifyDataSetChanged();

            offset = 0;
            nodataTitle.setVisibility(View.VISIBLE);
            nodataTitle.setText(StringUtils.getString(R.string.public_SysTip_Refreshing));
        }


        // type, limit and offset are always sent, plus exactly one filter chosen by type: distance
        // for "nearby", placeId for "place", and hasc for anything else.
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


        // Normally created in the constructor; recreated here only if it is null.
        if(mAreaHttpUtils == null)
            mAreaHttpUtils = new AreaHttpUtils(mHttpCallBack);
        mAreaHttpUtils.fishermanList(map);

    }


    /*************************************************************************************************************************************/
    /*********************  加載數據    end  **********/

}
