/*
 * Shows a paged list of image-upload posts about one fish, fetched through FishHttpUtils and
 * appended to the adapter's backing list. initView reads the Fish from the arguments, registers
 * the HTTP callback, wires the RecyclerView and its load-more listener, and requests the first
 * page with no cursor. Each later page asks for items older than the last loaded item's time, so
 * mDatas both feeds the adapter and supplies the paging cursor. Tapping a portrait opens that
 * poster's personal center.
 */
package com.selralix.abp.other.fishwiki.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.other.fishwiki.adapter.FishNoticeAdapter;
import com.selralix.abp.other.fishwiki.model.FishDynamicModel;
import com.selralix.abp.other.fishwiki.util.FishHttpUtils;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.ClickUtil;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FishNoticeFrag extends BaseFragment {
    private static final String KEY = "key";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    FishNoticeAdapter mAdapter;
    FishHttpUtils mFishHttpUtils;

    int limit=20;
    TextView noDataTv;

    /**
     * The adapter renders this list and the success callback appends to it, so the adapter must
     * keep this same instance.
     */
    List<FishDynamicModel.DataBean>mDatas =new ArrayList<>();
    private Fish mFishDetail;
    RecyclerView mRecyclerView;
    /**
     * The Fish is stored as a Serializable under KEY and read back in initView. requestStoriesData
     * calls getLatin on it, so the arguments must carry a Fish.
     */
    public static FishNoticeFrag newInstance(Fish mFishDetail) {
        FishNoticeFrag frag = new FishNoticeFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, mFishDetail);
        frag.setArguments(bundle);
        return frag;
    }
    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null){
            mFishDetail = (Fish) bundle.getSerializable(KEY);
        }
        mFishHttpUtils=new FishHttpUtils();
        mFishHttpUtils.setmCallBack(new FishHttpUtils.CallBack() {
            @Override
            public void onSuss(Object jsonObject) {
                // Clears the adapter's loading state first, even when the page turns out empty.
                mAdapter.loadMoreComplete();
                List<FishDynamicModel.DataBean>datas=new ArrayList<>();

                // A null result counts as an empty page. Otherwise the result is cast to a list of
                // DataBean.
                if(jsonObject!=null)
                    datas=(List<FishDynamicModel.DataBean>) jsonObject;
                mDatas.addAll(datas);

                // The empty-state text depends on the total loaded, so an empty later page does
                // not bring it back.
                if(mDatas.size()==0){
                    noDataTv.setVisibility(View.VISIBLE);
                }else{
                    noDataTv.setVisibility(View.GONE);
                }

                // A page shorter than limit is taken as the last one. For example, 13 items with
                // limit 20 calls loadMoreEnd, and no further request is made.
                if(datas.size()<limit)
                    mAdapter.loadMoreEnd();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFial(final String message) {
                // getActivity can be null once the fragment is detached. runOnUiThread puts the
                // toast on the main thread whichever thread delivers the callback.
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String msg=StringUtils.getString(R.string.public_SysTip_NoteRequestFail)+
                                    "("+message+")";
                            MyToast.custom(activity, msg,  0, Gravity.CENTER);
                        }
                    });
                }


                // Ends paging after a failure, so scrolling does not retry the failed page.
                mAdapter.loadMoreEnd(true);
            }
        });
        mRecyclerView=view.findViewById(R.id.recyclerView);
        noDataTv=view.findViewById(R.id.noDataTv);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh starts off; tooglePager and setRefreshEnable switch it later.
        mSwipeRefreshLayout.setEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter=new FishNoticeAdapter(mDatas,getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A before of 0 means no cursor, and requestStoriesData then omits it. This
                // happens only while nothing is loaded.
                long before=0;

                int size=mDatas.size();
                if(size>0){
                    // The cursor is the last item's getLastTime. If the last item's time is 1700,
                    // the next request sends before=1700.
                    before= mDatas.get(size-1).getLastTime();
                }
                requestStoriesData(before);

            }
        }, mRecyclerView);
        // Issued after mAdapter and noDataTv are assigned, because the callback touches both.
        requestStoriesData(0);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // isFastClick gates repeated taps on the same view id.
                if (ClickUtil.isFastClick(view.getId())) {
                    switch (view.getId()) {
                        case R.id.userPortrait:
                            List<FishDynamicModel.DataBean> information = mAdapter.getData();
                            Bundle bundle = new Bundle();
                            Intent itCen = new Intent(getActivity(), CenterAct.class);
                            // CenterAct receives the poster's userno as a string under "id".
                            bundle.putString("id", String.valueOf(information.get(position).getUserno()));
                            itCen.putExtras(bundle);
                            startActivity(itCen);
                            break;
                    }
                }
            }
        });


    }


    /**
     * Sends the fish's Latin name, the optional cursor, the page size and the fixed type
     * "uploadImage".
     */
    private void requestStoriesData(long before) {
        Map<String,Object> map=new HashMap<>();
        map.put("fishLatin",mFishDetail.getLatin());
        if(before>0)
        map.put("before",before);
        map.put("limit",limit);
        map.put("type","uploadImage");
        mFishHttpUtils.tagesQueryHome(map);
    }

    /**
     * 切换Pager时，根据实际情况选择scroll回顶部
     */
    public void tooglePager(boolean smoothScroll) {
        // When true, refresh is disabled and the list jumps to the top without animation. When
        // false, refresh is only re-enabled and the scroll position is left as it is.
        if (smoothScroll) {
            setRefreshEnable(false);
            scrollToFirst(false);
        } else {
            setRefreshEnable(true);
        }
    }

    /**
     * 滑动到第一个
     */
    public void scrollToFirst(boolean smoothScroll) {
        // Returns quietly if called before initView has assigned the list.
        if (mRecyclerView == null) {
            return;
        }
        if (smoothScroll) {
            mRecyclerView.smoothScrollToPosition(0);
        } else {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Despite its name, the parameter is the enabled flag passed to the refresh layout.
     */
    public void setRefreshEnable(boolean smoothScroll) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(smoothScroll);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_new;
    }

    /**
     * Left empty; all loading starts from initView.
     */
    @Override
    public void fetchData() {

    }
}
