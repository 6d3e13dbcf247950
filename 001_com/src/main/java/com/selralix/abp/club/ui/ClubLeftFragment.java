/*
 * Shows a paged feed of actions from subscribed users and, when the stories of one entry are
 * tapped, swaps it for a vertical story list. init wires the feed list, pull-to-refresh and
 * load-more to requestsData. requestsData pages with a limit of 20 and an offset equal to the
 * items already loaded, and uses requestSeq to drop responses outdated by a later refresh.
 * clickStories fetches the tapped stories through StoriesModule and hands them to showStories,
 * which sets isShowStories and calls upDataTitle to switch visibility; the back key or the left
 * image switches back. Views are bound in onCreateView and cleared in onDestroyView, so late
 * callbacks null-check them.
 */
package com.selralix.abp.club.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.message.club.adapter.ClubLeftAdapter;
import com.selralix.abp.message.club.model.SubscribeUsersBean;
import com.selralix.abp.my.personal.view.AutoHorizontalScrollView;
import com.selralix.abp.news.main.act.RecommendSubscribeAct;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubLeftFragment extends Fragment implements ClubLeftAdapter.ClubLeftAdapterEvent {

    private String tag = "ClubLeftFragment";
    private  Activity activity;

    @Bind(R.id.rvHome)
    RecyclerView rvHome;
    @Bind(R.id.srlHome)
    SmartRefreshLayout srlHome;

    /**
     * Backing list shared with the adapter, and its size is the offset for the next page. A
     * refresh clears it in place rather than replacing it, so the adapter keeps seeing the same
     * list.
     */
    private List<SubscribeUsersBean.DataBean> list = new ArrayList<>();
    private ClubLeftAdapter adapter;
    /**
     * Generation counter: only refreshes increment it, and a callback whose captured value differs
     * from it is ignored.
     */
    private int requestSeq;

    /**
     * True while the story list replaces the feed; upDataTitle and the back-key handler read it.
     */
    public boolean isShowStories;
    //动态标题模块
    private AutoHorizontalScrollView idHorizontalmenu;
    @Bind(R.id.rvHome2)
    RecyclerView rvHome2;
    @Bind(R.id.storiesTitle)
    LinearLayout storiesTitle;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivLeftImgae)
    ImageView ivLeftImgae;
    @Bind(R.id.nodataImage)
    ImageView nodataImage;
    @Bind(R.id.nodataTitle)
    TextView nodataTitle;
    @Bind(R.id.nodataHint)
    TextView nodataHint;
    @Bind(R.id.nodataBtn)
    TextView nodataBtn;
    @Bind(R.id.nodataLay)
    RelativeLayout nodataLay;

    public void setTitle(AutoHorizontalScrollView title) {
        this.idHorizontalmenu = title;
    }
    /**
     * Stories mode hides the feed list, its refresh layout and the external title strip, and shows
     * the story header and list; the other mode does the reverse.
     */
    public void upDataTitle(){
        if(isShowStories){
            idHorizontalmenu.setVisibility(View.GONE);
            storiesTitle.setVisibility(View.VISIBLE);
            rvHome2.setVisibility(View.VISIBLE);
            rvHome.setVisibility(View.GONE);
            srlHome.setVisibility(View.GONE);
        }else{
            idHorizontalmenu.setVisibility(View.VISIBLE);
            storiesTitle.setVisibility(View.GONE);
            rvHome.setVisibility(View.VISIBLE);
            srlHome.setVisibility(View.VISIBLE);
            rvHome2.setVisibility(View.GONE);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        // init runs later from onActivityCreated and relies on the views being bound and activity
        // being set here.
        View view= inflater.inflate(R.layout.fragment_club_main, container, false);
        ButterKnife.bind(this, view);
        activity=getActivity();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Behaves like a pull-to-refresh: it clears the list and loads the first page under a new
     * request generation.
     */
    public void refresh() {
        requestsData(true,0);
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvHome.setLayoutManager(layoutManager);
        adapter = new ClubLeftAdapter(list,activity,this);
        rvHome.setAdapter(adapter);
        // Load-more is triggered when the user scrolls to within six items of the end of the feed.
        adapter.setPreLoadNumber(6);
        srlHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestsData(true,0);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestsData(false,list.size());
            }
        }, rvHome);

        // The first page request; it raises requestSeq to 1.
        requestsData(true,0);
        ivLeftImgae.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left image is the way back from stories mode, and the back-key handler
                // reaches it through performClick.
                isShowStories=false;
                upDataTitle();
            }
        });

        // The no-data panel texts are set once here; requestsData only toggles the panel's
        // visibility.
        nodataImage.setImageResource(R.drawable.nodata_attention_icon);
        nodataTitle.setText(StringUtils.getString(R.string.Focus_Main_FollowTitle));
        nodataHint.setText(StringUtils.getString(R.string.Focus_Main_FollowDesc));
        nodataBtn.setText(StringUtils.getString(R.string.Focus_Main_FollowSearch));
    }

    private void showStories(List<StoriesBean> postList,int pos){
        // After onDestroyView the bound views are null, so a stories response that arrives late
        // stops here.
        if (rvHome2 == null) {
            return;
        }
        if (tvTitle != null) {
            String s = String.format(StringUtils.getString(R.string.Home_Tag_PostNumber),
                    "" + postList.size());
            tvTitle.setText(s);
        }
        isShowStories=true;
        upDataTitle();
        // A new layout manager and adapter are created on every call, so the list shows only these
        // stories, starting fresh.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvHome2.setLayoutManager(layoutManager);
        StoriesAdapterList storiesAdapterVertical = new StoriesAdapterList(activity, rvHome2, layoutManager, new StoriesConfig(true), null);
        rvHome2.setAdapter(storiesAdapterVertical);
        storiesAdapterVertical.setNewData(postList);
        // The caller has already clamped pos to the last index.
        rvHome2.scrollToPosition(pos);
        storiesAdapterVertical.startPlayVideoTask();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested again on each resume so the root view keeps receiving key events for
        // the back-key handler.
        getFocus();
    }


    @OnClick({R.id.nodataBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nodataBtn:
                Intent intent = new Intent(getActivity(), RecommendSubscribeAct.class);
                startActivity(intent);
                break;
        }
    }
    private void getFocus() {
        // The root view must be focusable in touch mode and hold focus, or onKey never sees the
        // back key.
        getView().setFocusable(true);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is handled only on ACTION_DOWN and only in stories mode, where it is
                // consumed after switching back; every other key or state returns false so default
                // back handling runs.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if(isShowStories){
                            ivLeftImgae.performClick();
                            Log.i(tag, "点击了返回键");
                            return true;
                        }
                    }
                    return false;
                }
                return false;

            }
        });
    }
    @Override
    public void clickStories(final int pos, List<SubscribeUsersBean.Actions> actionsList) {
        Loger.i(tag,"clickStories--pos:"+pos+"actionsList:"+actionsList.size());
        String[] array = new String[actionsList.size()];
        String str="";
        // Quotes each id and joins them with commas, so ids a and b become "a","b" and, once
        // wrapped in brackets, ["a","b"]; an empty actionsList gives [].
        for(int i=0;i<actionsList.size();i++){
            array[i] = actionsList.get(i).getStoriesid();
            if(i==0){
                str="\""+actionsList.get(i).getStoriesid()+"\"";
            }else{
                str=str +",\""+actionsList.get(i).getStoriesid()+"\"";
            }

        }
        str="["+str+"]";
        Loger.i(tag,"str--:"+str);
        Map<String, Object> queryMap = new HashMap<>();
        // The whole id list travels as a single string value under storiesids.
        queryMap.put("storiesids", str);
        Loger.i(tag,"array.toString():"+Arrays.toString(array));
        StoriesModule.getInstance().storiesList(queryMap, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> postList, List<StoriesBean> adList) {
                // An empty result leaves the feed showing; a failure is only logged.
                if(postList.size()>0){
                    Loger.i(tag,"onSuccess--:"+postList.size());
                    // The tapped position is clamped to the last story: pos 5 with 3 stories opens
                    // index 2, while pos 1 opens index 1.
                    showStories(postList,(postList.size()-1)>pos?pos:(postList.size()-1));
                }

            }

            @Override
            public void onFail() {
                Loger.i(tag,"onFail--:");
            }
        });

    }
    /**
     * Loads one page of at most 20 actions; when isInit is true it first clears the list and
     * starts a new request generation.
     */
    private void requestsData(final boolean isInit, long before) {
        if (isInit) {
            list.clear();
            adapter.notifyDataSetChanged();
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    requestsData(false,list.size());
                }
            }, rvHome);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("limit", 20);
        // The offset is left out for the first page, and because a refresh has just cleared the
        // list, a refresh always leaves it out.
        if (list.size() > 0) {
            map.put("offset", list.size());
        }
        // A refresh takes a new generation and a load-more reuses the current one. If a refresh
        // starts while a load-more is in flight, the load-more's response is dropped: the
        // load-more captures 3, the refresh raises requestSeq to 4, and only the response tagged 4
        // is applied.
        final int seq = isInit ? ++requestSeq : requestSeq;
        Call<SubscribeUsersBean> call = HttpUtil.getInstance().apiNews().subscribeUsersActions(map);
        call.enqueue(new Callback<SubscribeUsersBean>() {
            @Override
            public void onResponse(Call<SubscribeUsersBean> call, Response<SubscribeUsersBean> response) {
                if (seq != requestSeq) {
                    return;
                }
                Log.i(tag, "------requestUserData:" + response.code());
                // Every first-page response, even a failed one, resets the stored unread-action
                // count to 0, records the current time and broadcasts the subscribeUsersActions
                // action.
                if(isInit) {
                    AnglerPreferences.setSubscribeUsersActions(0);
                    AnglerPreferences.setRedPointsRemindTime(System.currentTimeMillis());
                    Intent broadcastIntent = new Intent("subscribeUsersActions");
                    Global.CONTEXT.sendBroadcast(broadcastIntent);
                }
                SubscribeUsersBean info = response.body();
                // Success needs a body, HTTP 200 and a zero code inside the body; anything else
                // shows the error text as a toast.
                if (info != null && response.code() == 200 && info.getCode() == 0) {
                    // An empty page shows the no-data panel only when no earlier pages are
                    // already in the list.
                    if (info.getData() != null && info.getData().size() > 0) {
                        Log.i(tag, "requestUserData:" + info.getData().size());
                        list.addAll(info.getData());
                        adapter.notifyDataSetChanged();
                        // A page shorter than the limit of 20 is the last one, so load-more is
                        // ended; after a full page, more may follow.
                        if(info.getData().size()<20){
                            adapter.loadMoreEnd(true);
                        }else {
                            adapter.loadMoreComplete();
                        }
                        if (nodataLay != null) {
                            nodataLay.setVisibility(View.GONE);
                        }
                    } else {
                        if (nodataLay != null && list.isEmpty()) {
                            nodataLay.setVisibility(View.VISIBLE);
                        }

                        adapter.loadMoreEnd(true);
                        adapter.loadMoreComplete();
                    }
                } else {
                    ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(response));
                    adapter.loadMoreComplete();
                }
                // Runs for every applied response. The refresh indicator is stopped only if it is
                // showing, and srlHome is null-checked because the view may already be unbound.
                adapter.loadMoreComplete();
                if (srlHome != null && srlHome.isRefreshing()) {
                    srlHome.finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<SubscribeUsersBean> call, Throwable t) {
                if (seq != requestSeq) {
                    return;
                }
                Log.i(tag, "------onFailure:");
                ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(t));
                // On a network failure, load-more is ended only if a load-more was in progress, so
                // a failed refresh leaves the load-more state unchanged.
                if (adapter.isLoading()) {
                    adapter.loadMoreEnd(true);
                    adapter.loadMoreComplete();
                }
                if (srlHome != null && srlHome.isRefreshing()) {
                    srlHome.finishRefresh();
                }
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound views to null, and any callback that arrives later depends on the
        // null checks made before each view is used.
        ButterKnife.unbind(this);
    }
}
