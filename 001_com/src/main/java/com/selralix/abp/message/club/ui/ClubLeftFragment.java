/*
 * Shows the paged feed of actions from followed users, and can swap that feed for a second list
 * with a title bar. onViewCreated binds the views, builds the adapter over the shared list and
 * starts the first request. Pull-to-refresh and load-more both go through requestsData, which
 * pages by list size and drops stale responses using a sequence number. clickStories routes a
 * tapped item by its type code to the matching detail screen. The parent calls setTitle to hand
 * over its tab menu, refresh to reload, and upDataTitle when this page is selected; the back key
 * closes the stories view while it is shown.
 */
package com.selralix.abp.message.club.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.message.club.adapter.ClubLeftAdapter;
import com.selralix.abp.message.club.model.SubscribeUsersBean;
import com.selralix.abp.my.personal.view.AutoHorizontalScrollView;
import com.selralix.abp.news.magazine.act.MagazineDetailAct;
import com.selralix.abp.news.main.act.LongVideoDetailAct;
import com.selralix.abp.news.main.act.RecommendSubscribeAct;
import com.selralix.abp.news.main.act.ShortVideoDetailAct;
import com.selralix.abp.news.main.act.StoriesNewImageAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvirio.act.YQFishCatchDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubLeftFragment extends Fragment implements ClubLeftAdapter.ClubLeftAdapterEvent {
    private final String tag = "ClubLeftFragment";

    private RecyclerView rvHome;
    private RecyclerView rvHome2;
    private SmartRefreshLayout srlHome;
    private LinearLayout storiesTitle;
    private AutoHorizontalScrollView idHorizontalmenu;
    private ImageView ivLeftImgae;
    private ClubLeftAdapter adapter;

    private ImageView nodataImage;
    private TextView nodataTitle;
    private TextView nodataHint;
    private TextView nodataBtn;
    private RelativeLayout noDataLay;

    /**
     * Chooses which layout upDataTitle shows and whether the back key is consumed;
     * ClubMainFragment also reads it once to decide whether the pager can be swiped.
     */
    public boolean isShowStories;

    /**
     * Must be called before upDataTitle runs, because upDataTitle sets this menu's visibility
     * without a null check.
     */
    public void setTitle(AutoHorizontalScrollView idHorizontalmenu) {
        this.idHorizontalmenu = idHorizontalmenu;
    }

    /**
     * Stories mode hides the parent's tab menu, the feed and its refresh layout, and shows rvHome2
     * with its title bar; feed mode does the reverse. Both setTitle and initView must have run
     * first, or a null view is dereferenced.
     */
    public void upDataTitle() {
        if (isShowStories) {
            idHorizontalmenu.setVisibility(View.GONE);
            storiesTitle.setVisibility(View.VISIBLE);
            rvHome2.setVisibility(View.VISIBLE);
            rvHome.setVisibility(View.GONE);
            srlHome.setVisibility(View.GONE);
        } else {
            idHorizontalmenu.setVisibility(View.VISIBLE);
            storiesTitle.setVisibility(View.GONE);
            rvHome.setVisibility(View.VISIBLE);
            srlHome.setVisibility(View.VISIBLE);
            rvHome2.setVisibility(View.GONE);
        }
    }

    public ClubLeftFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_main, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        init();
    }

    private void initView(View view) {
        rvHome = view.findViewById(R.id.rvHome);
        srlHome = view.findViewById(R.id.srlHome);
        rvHome2 = view.findViewById(R.id.rvHome2);
        storiesTitle = view.findViewById(R.id.storiesTitle);
        ivLeftImgae = view.findViewById(R.id.ivLeftImgae);
        nodataImage = view.findViewById(R.id.nodataImage);
        nodataTitle = view.findViewById(R.id.nodataTitle);
        nodataHint = view.findViewById(R.id.nodataHint);
        nodataBtn = view.findViewById(R.id.nodataBtn);
        noDataLay = view.findViewById(R.id.noDataLay);
        noDataLay.setVisibility(View.GONE);
        // The empty-state button opens RecommendSubscribeAct; the layout holding it stays hidden
        // until a request returns an empty page while the list is empty.
        nodataBtn.setOnClickListener(v -> startActivity(new Intent(getActivity(), RecommendSubscribeAct.class)));
    }

    public void refresh() {
        requestsData(true);
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        rvHome.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list instance that requestsData clears and appends to, so each
        // change there is followed by a notify call.
        adapter = new ClubLeftAdapter(list, requireActivity(), this);
        rvHome.setAdapter(adapter);
        adapter.setPreLoadNumber(6);
        // 刷新
        srlHome.setOnRefreshListener(refreshLayout -> requestsData(true));
        // 加载更多
        adapter.setOnLoadMoreListener(() -> requestsData(false), rvHome);
        // The first load runs as a refresh, so the list starts empty and the sequence number is
        // advanced.
        requestsData(true);

        // 关闭Stories
        ivLeftImgae.setOnClickListener(v -> {
            isShowStories = false;
            upDataTitle();
        });

        nodataImage.setImageResource(R.drawable.nodata_attention_icon);
        nodataTitle.setText(getString(R.string.Focus_Main_FollowTitle));
        nodataHint.setText(getString(R.string.Focus_Main_FollowDesc));
        nodataBtn.setText(getString(R.string.Focus_Main_FollowSearch));

    }

    @Override
    public void onResume() {
        super.onResume();
        getFocus();
    }

    // 获取焦点
    private void getFocus() {
        // The root view must be focusable and hold focus for its key listener to receive the back
        // key; focus is requested again on every resume.
        getView().setFocusable(true);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            // Back is consumed only on key-down while stories are shown, closing them through the
            // close button's click handler; in every other case false is returned and the activity
            // handles the key as usual.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {  //按下
                if (keyCode == KeyEvent.KEYCODE_BACK) {    //是返回键
                    if (isShowStories){
                        ivLeftImgae.performClick();
                        Log.i(tag, "点击了返回键");
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        });
    }

    @Override
    public void clickStories(int pos, List<SubscribeUsersBean.Actions> actionsList) {
        // Dispatches on the item's type code; codes other than 0, 10, 1, 2, 3 and 4 match no case
        // and do nothing.
        switch (actionsList.get(pos).getType()) {
            case 0://文字
            // Types 0 and 10 share the article path; the type is passed as a string alongside the
            // id.
            case 10:{//文章
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(requireActivity(), MagazineDetailAct.class);
                bundle.putString("storiesid", actionsList.get(pos).getStoriesid());
                bundle.putString("type", String.valueOf(actionsList.get(pos).getType()));
                intent.putExtras(bundle);
                requireActivity().startActivity(intent);
            }
            break;
            case 1://短视频
            {
                String url = "";
                // Collects the ids of every type-1 item, not just the tapped one, into a quoted,
                // comma-separated string: for ids a and b this gives "a","b", which the next step
                // wraps as ["a","b"]. The empty string marks the first match, which gets no
                // leading comma.
                for (int i = 0; i < actionsList.size(); i++) {
                    if (actionsList.get(i) .getType()== 1) {
                        if (StringUtils.isStringNull(url)) {
                            url = "\"" + actionsList.get(i) .getStoriesid()+ "\"";
                        } else {
                            url = url + ",\"" + actionsList.get(i) .getStoriesid()+ "\"";
                        }
                    }
                }
                // In this branch the tapped item is itself type 1, so the array holds at least one
                // id.
                url = "[" + url + "]";
                Map<String, Object> data = new HashMap<>();
                data.put("storiesids", url);
                StoriesModule.getInstance().storiesList(data, new StoriesModule.StoriesListCallBack() {
                    @Override
                    public void onSuccess(List<StoriesBean> listShort, List<StoriesBean> listLong) {
                        // Opens the player at the tapped id, with the ids of the returned type-1
                        // stories as its list in the order received; an empty short list opens
                        // nothing.
                        if (!listShort.isEmpty()) { // 短视频
                            ArrayList<String> idList = new ArrayList<>();
                            for (StoriesBean bean : listShort) {
                                if (bean.getType() == 1) {
                                    idList.add(bean.getStoriesid());
                                }
                            }
                            ShortVideoDetailAct.goToShortVideoAct(requireActivity(), actionsList.get(pos).getStoriesid(), idList, false);
                        }
                    }


                    @Override
                    public void onFail() {

                    }
                });
            }
            break;
            case 2://图集
                // Gallery, small card and long video each open straight from the item's id, with
                // no extra request.
                StoriesNewImageAct.start(requireActivity(), actionsList.get(pos).getStoriesid(), 0,
                        false);
                break;
            case 3://小卡片
                YQFishCatchDetailActivity.start(requireActivity(), actionsList.get(pos).getStoriesid(), 0);
                break;
            case 4://长视频
                Intent intent = new Intent(requireActivity(), LongVideoDetailAct.class);
                intent.putExtra("storiesid", actionsList.get(pos).getStoriesid());
                intent.putExtra("SCROLL_TO_REVIEW", false);
                requireActivity().startActivity(intent);
                break;
        }
    }

    private final List<SubscribeUsersBean.DataBean> list = new ArrayList<>();
    private int requestSeq;

    /**
     * Loads one page of 20 actions. With showLoading true it is a refresh: the list is cleared and
     * the load-more listener is registered again before the request. With false it appends the
     * next page.
     */
    private void requestsData(boolean showLoading) {
        if (showLoading) {
            list.clear();
            // The null check covers a refresh that arrives before init has built the adapter.
            if (null != adapter) {
                adapter.notifyDataSetChanged();
                // 加载更多
                adapter.setOnLoadMoreListener(() -> requestsData(false), rvHome);
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("limit", 20);
        // The offset is the number of rows already held: after a refresh the list is empty and no
        // offset is sent, while with 40 rows loaded the request asks for offset 40, limit 20.
        if (!list.isEmpty()) {
            map.put("offset", list.size());
        }
        // Each refresh takes a new sequence number and a load-more reuses the current one. Any
        // request begun before the latest refresh therefore no longer matches, and its response is
        // dropped.
        final int seq = showLoading ? ++requestSeq : requestSeq;
        HttpUtil.getInstance().apiNews().subscribeUsersActions(map).enqueue(new Callback<SubscribeUsersBean>() {
            @Override
            public void onResponse(Call<SubscribeUsersBean> call, Response<SubscribeUsersBean> response) {
                if (seq != requestSeq) {
                    return;
                }
                Log.i(tag, "------requestUserData:" + response.code());
                // On every refresh response, whatever its status, the stored unread count is reset
                // to 0, the current time is stored and a local subscribeUsersActions broadcast is
                // sent; ClubMainFragment.updata only refreshes while that count is above 0.
                if (showLoading) {
                    // 重置订阅号为刷新信息
                    MyPreferences.setSubscribeUsersActions(0);
                    MyPreferences.setRedPointsRemindTime(System.currentTimeMillis());
                    Intent intent = new Intent("subscribeUsersActions");
                    LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
                }
                SubscribeUsersBean bean = response.body();
                // Success needs a body, HTTP 200 and a body code of 0; anything else shows the
                // error text as a toast.
                if (null != bean && response.code() == 200 && bean.getCode() == 0) {
                    if (bean.getData() != null && !bean.getData().isEmpty()) {
                        Log.i(tag, "requestUserData:" + bean.getData().size());
                        list.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                        // A page shorter than 20 is the last one: 13 rows end paging, while
                        // exactly 20 allow another request.
                        if (bean.getData().size() < 20) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }

                        if (noDataLay != null) {
                            noDataLay.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty page stops paging, and shows the follow prompt only when no
                        // earlier pages are in the list.
                        if (noDataLay != null && list.isEmpty()) {
                            noDataLay.setVisibility(View.VISIBLE);
                        }
                        adapter.loadMoreEnd(true);
                        adapter.loadMoreComplete();
                    }
                } else {
                    ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(response));
                    adapter.loadMoreComplete();
                }
                {
                    adapter.loadMoreComplete();

                    if (srlHome != null) {
                        if (srlHome.isRefreshing()) {
                            srlHome.finishRefresh();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SubscribeUsersBean> call, Throwable t) {
                // A failure from a stale request is dropped the same way a stale response is.
                if (seq != requestSeq) {
                    return;
                }
                Log.i(tag, "------onFailure:");
                ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(t));
                // Paging is ended only when a load-more was in progress; the refresh indicator is
                // stopped in either case.
                if (adapter.isLoading()) {
                    adapter.loadMoreEnd(true);
                    adapter.loadMoreComplete();
                }
                if (srlHome != null) {
                    if (srlHome.isRefreshing()) {
                        srlHome.finishRefresh();
                    }
                }
            }
        });
    }
}
