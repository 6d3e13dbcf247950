/*
 * Shows a pull-to-refresh list of recommended users beneath a header that holds a list of the
 * user's fans, with an empty-state panel whose button starts posting a photo or video.
 * onActivityCreated builds the header first, then init attaches it to the recommendation adapter
 * and starts both requests, then a broadcast receiver is registered. Fans come in a single request
 * of 10, while recommendations are paged by offset and limit, with a request counter that discards
 * replies from superseded fresh loads. A subscribe change in either list is copied to the same
 * user in the other list. A "SUBSCRIBE_OR_CANCEL" broadcast from elsewhere reloads both lists, and
 * media-picker results are routed to camera or composer screens.
 */
package com.selralix.abp.club.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.club.adapter.ClubRightAdapter;
import com.selralix.abp.club.adapter.ClubRightFansAdapter;
import com.selralix.abp.club.adapter.ClubRightRecommendAdapter;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.personal.model.Fans;
import com.selralix.abp.my.personal.model.FansRes;
import com.selralix.abp.news.addnotes.act.AddFishCount;
import com.selralix.abp.news.addnotes.act.AddNotes;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.RecommendModule;
import com.selralix.abp.other.camera.act.CameraMainAct;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.network.HttpUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public  class ClubRightFragment extends Fragment {
    /**
     * Views below are filled by ButterKnife.bind in onCreateView, so they are only usable after
     * that call.
     */
    @Bind(R.id.rvHome)
    RecyclerView rvHome;
    @Bind(R.id.srlHome)
    SmartRefreshLayout srlHome;
    private String tag = "ClubRightFragment";
    /**
     * Set only in initHeadFans; init adds it as the recommendation adapter's header, which puts
     * the fans list above the recommendations.
     */
    private View headerView;
    private RecyclerView rvFans;
    private TextView name;
    /**
     * Reassigned to the response's list on each successful fans reply rather than filled in place,
     * so code that reads the field sees the latest list.
     */
    private List<Fans> listFans = new ArrayList<>();
    /**
     * Filled in place; its size is the offset of the next page, so clearing it restarts paging at
     * 0.
     */
    private List<StoriesBean.RecommendBean> listRecommend = new ArrayList<>();
    /**
     * Raised by each fresh recommendation load; replies carrying an older value are ignored.
     * Example: a refresh takes id 3, a second refresh takes id 4, and the late reply for 3 is
     * dropped.
     */
    private int recommendRequestId;
    private ClubRightFansAdapter clubRightFansAdapter;
    private ClubRightRecommendAdapter clubRightRecommendAdapter;
    /**
     * Cached in onCreateView and used as the context for layout managers, adapters and intents.
     */
    private Activity activity;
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
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_main, container, false);
        ButterKnife.bind(this, view);
        activity=getActivity();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must precede init, because init reads headerView, which is only set here.
        initHeadFans();
        init();
        // Paired with unregisterReceiver in onDestroy.
        registerBoradcastReceiver();
    }

    private void initHeadFans() {
        // Inflated without a parent because the adapter attaches it as a header.
        headerView = View.inflate(getContext(), R.layout.fragment_right_title, null);
        rvFans = (RecyclerView) headerView.findViewById(R.id.rvHomeTitle);
        name = (TextView) headerView.findViewById(R.id.name);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvFans.setLayoutManager(layoutManager);
        clubRightFansAdapter = new ClubRightFansAdapter(listFans, activity);
        rvFans.setAdapter(clubRightFansAdapter);
        clubRightFansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, CenterAct.class);
                Bundle bundle = new Bundle();
                // Opens the user centre for the tapped fan, passing the fan's user number as the
                // string extra "id".
                bundle.putString("id", String.valueOf(listFans.get(position).getFromUserno()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // When a fan's subscribe state changes, find the first recommended user with the same user
        // number, copy the state and redraw only that row; no match means nothing changes.
        ClubRightAdapter.SubscribeEvent subscribeEventFans=new ClubRightAdapter.SubscribeEvent() {
            @Override
            public void changeEvent(long mUserno, int subscribe) {

                if (listRecommend == null || listRecommend.size() <= 0)
                    return;
                for (int m = 0; m < listRecommend.size(); m++) {
                    if (listRecommend.get(m).getUserno() ==mUserno) {
                        listRecommend.get(m).setIsSubscribe(subscribe);
                        clubRightRecommendAdapter.notifyItemChanged(m);
                        return;
                    }
                }
            }
        };

        clubRightFansAdapter.SetEvent(subscribeEventFans);

    }


    private void init() {
        // Kept hidden until a reply lets noDataUi decide from the list sizes.
        nodataLay.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvHome.setLayoutManager(layoutManager);
        clubRightRecommendAdapter = new ClubRightRecommendAdapter(listRecommend, activity);
        // Header is added before setAdapter so it is in place for the first layout.
        clubRightRecommendAdapter.addHeaderView(headerView);
        rvHome.setAdapter(clubRightRecommendAdapter);
        // Mirror of the fans handler: a change in the recommendation list updates the first fan
        // with the same user number.
        ClubRightAdapter.SubscribeEvent subscribeEventRecommend = new ClubRightAdapter.SubscribeEvent() {
            @Override
            public void changeEvent(long mUserno, int subscribe) {
                if (listFans == null || listFans.size() <= 0)
                    return;
                for (int m = 0; m < listFans.size(); m++) {
                    if (listFans.get(m).getFromUserno() == mUserno) {
                        listFans.get(m).setIsSubscribe(subscribe);
                        clubRightFansAdapter.notifyItemChanged(m);
                        return;
                    }
                }
            }
        };
            /*查看详情*/
        clubRightRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, CenterAct.class);
                Bundle bundle = new Bundle();
                // Same user-centre screen as a fan tap, keyed by the recommended user's number.
                bundle.putString("id", String.valueOf(listRecommend.get(position).getUserno()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        clubRightRecommendAdapter.SetEvent(subscribeEventRecommend);
        // A pull reloads fans and restarts recommendations from offset 0.
        srlHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestsFansData();
                requestsRecommendData(true);
            }
        });
        clubRightRecommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the next page, appended after the current items.
                requestsRecommendData(false);
            }
        }, rvHome);
        // Both requests run at once; each callback settles the shared indicators and empty state,
        // whichever finishes last.
        requestsFansData();
        requestsRecommendData(true);

        nodataImage.setImageResource(R.drawable.nodata_attention_you);
        nodataTitle.setText(StringUtils.getString(R.string.Home_Homepage_Topics));
        nodataHint.setText(StringUtils.getString(R.string.Focus_Main_FollowTitle));
        nodataBtn.setText(StringUtils.getString(R.string.Focus_Main_FollowSearch));
    }



    /**
     * The binder routes nodataBtn clicks here; the switch acts only on that id.
     */
    @OnClick(R.id.nodataBtn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nodataBtn:
                showNotesDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The empty panel shows only when both lists are empty; the header's name label hides whenever
     * there are no recommendations, even if fans exist. Called at the end of every reply so the UI
     * follows the current sizes.
     */
    private void noDataUi(){
        if(listFans.size()<=0&&listRecommend.size()<=0){
            nodataLay.setVisibility(View.VISIBLE);
        }else{
            nodataLay.setVisibility(View.GONE);
        }
        if(listRecommend.size()<=0){
            name.setVisibility(View.GONE);
        }else{
            name.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 粉丝列表接口
     */
    public void requestsFansData() {
        // Only "limit" is sent, so this always asks for the first 10 fans and never pages.
        Map<String, String> map = new HashMap<>();
        map.put("limit", "10");
        retrofit2.Call<FansRes> call = HttpUtil.getInstance().apiUser().fansUsersList(map);
        call.enqueue(new Callback<FansRes>() {
            @Override
            public void onResponse(Call<FansRes> call, Response<FansRes> response) {
                Log.i(tag, "response.code():" + response.code());
                FansRes fansRes = response.body();
                // The list is taken only for HTTP 200 with body code 0; otherwise the previous
                // fans stay shown.
                if (response.code() == 200 && fansRes.getCode() == 0) {
                    if (fansRes.getData() != null) {
                        Log.i(tag, "粉丝列表.body.data():" + fansRes.getData().size());
                        listFans = fansRes.getData();
                        clubRightFansAdapter.setNewData(fansRes.getData());
                        clubRightFansAdapter.upData(listFans);
                    }
                }
                // Both the success and failure paths end the shared loading and refresh states,
                // since this reply may arrive after the recommendation reply.
                if (clubRightRecommendAdapter.isLoading()) {
                    clubRightRecommendAdapter.loadMoreComplete();
                }
                if (srlHome.isRefreshing()) {
                    srlHome.finishRefresh();
                }
                noDataUi();
            }

            @Override
            public void onFailure(Call<FansRes> call, Throwable t) {
                if (clubRightRecommendAdapter.isLoading()) {
                    clubRightRecommendAdapter.loadMoreComplete();
                }
                if (srlHome.isRefreshing()) {
                    srlHome.finishRefresh();
                }
                noDataUi();
            }
        });
    }
    /**
     * isInit0 true restarts the list; false appends the next page. An empty list forces a restart,
     * so a load-more on no data behaves as a fresh load.
     */
    public void requestsRecommendData(boolean isInit0) {
        if (listRecommend == null || listRecommend.size() == 0)
            isInit0 = true;
        final boolean isInit = isInit0;
        Loger.i(tag, "++++++++++requestsRecommendData:" + isInit);
        if (isInit) {
            // Counter bump plus clear makes any in-flight reply from an earlier fresh load stale.
            recommendRequestId++;
            listRecommend.clear();
            clubRightRecommendAdapter.upData(listRecommend);
            // Clears a previous end-of-data state and re-enables load-more so the restarted list
            // can page again; the listener is registered once more against rvHome.
            clubRightRecommendAdapter.loadMoreEnd(false);
            clubRightRecommendAdapter.setEnableLoadMore(true);
            clubRightRecommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    requestsRecommendData(false);
                }
            }, rvHome);
        }
        // Captured so the callback can tell whether a newer fresh load started after this request.
        final int requestId = recommendRequestId;
        Map<String, Object> map = new HashMap<>();
        map.put("limit", 10);
        // Offset equals the items already held: after two full pages of 10 the next request uses
        // offset 20.
        map.put("offset", listRecommend.size());
        RecommendModule.getInstance().recommendList(map, new RecommendModule.RecommendCallback() {
            @Override
            public void onSuccess(List<StoriesBean.RecommendBean> recommendList) {
                Loger.i(tag, "requestsRecommendData---onSuccess");
                // Appending requests do not raise the counter, so a load-more reply is dropped
                // only when a fresh load began after it was sent.
                if (requestId != recommendRequestId)
                    return;
                if (recommendList == null)
                    recommendList = new ArrayList<>();
                if (recommendList != null) {
                    // A fresh load clears again, so its page replaces anything added to the list
                    // while the request was pending.
                    if (isInit) {
                        listRecommend.clear();
                        listRecommend.addAll(recommendList);
                    } else {
                        listRecommend.addAll(recommendList);
                    }

                    clubRightRecommendAdapter.upData(listRecommend);
                    Loger.i(tag, " 推荐订阅的人本次请求条数:" + recommendList.size());
                    Loger.i(tag, "推荐订阅的人,总请求条数:" + listRecommend.size());
                    // A short page means no more data: 7 items ends paging, while exactly 10
                    // completes this load and allows another request.
                    if (recommendList.size() < 10) {
                        clubRightRecommendAdapter.loadMoreEnd(true);
                    } else {
                        clubRightRecommendAdapter.loadMoreComplete();
                    }
                } else {
                    Loger.i(tag, "requestsRecommendData---else");
                    clubRightRecommendAdapter.loadMoreEnd(true);
                    if (srlHome.isRefreshing()) {
                        srlHome.finishRefresh();
                    }
                }
                noDataUi();
            }

            @Override
            public void onFail() {
                Loger.i(tag, "requestsRecommendData---onFail");
                if (clubRightRecommendAdapter.isLoading()) {
                    // Only an in-progress load-more is marked failed, which lets the adapter offer
                    // a retry.
                    clubRightRecommendAdapter.loadMoreFail();
                }
                if (srlHome.isRefreshing()) {
                    srlHome.finishRefresh();
                }
                noDataUi();
            }
        });
    }

    private void showNotesDialog() {

        // Item order fixes the positions handled below: 0 posts a photo and 1 posts a video.
        final String[] stringItems = {getString(R.string.Home_Homepage_PostPhoto), getString(R.string.Home_Homepage_PostVideo)};
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), stringItems, null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:// 照片
                        // Recorded so onActivityResult knows which composer to open: 1 for photo,
                        // 2 for video.
                        noteType = 1;
                        MediaChooseLocal.pictureSelector(getActivity(), MediaChooseLocal.MediaType.TYPE_IMAGE, 50, new ArrayList<LocalMedia>(), 1);
                        break;
                    case 1:// 视频
                        noteType = 2;
                        MediaChooseLocal.pictureSelector(getActivity(), MediaChooseLocal.MediaType.TYPE_VIDEO, 1, new ArrayList<LocalMedia>(),60,2);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Zero means no choice came from this dialog; reset to 0 after AddNotes is opened.
     */
    int noteType;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an intent there is no call type or media to act on.
        if (data == null)
            return;
        // request code of the media picker
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {

            // Values 3, 1 and 2 each open the camera screen with their own camera_type, type and
            // request_key; any other value, including a missing extra read as 0, means media was
            // picked.
            int mtype = data.getIntExtra("mCallType", 0);
            if (mtype == 3) {//拍摄
                Intent intent = new Intent(getActivity(), CameraMainAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("camera_type", 1);//拍照
                bundle.putInt("type", 0);
                bundle.putString("request_key", "AddFishCount");
                intent.putExtras(bundle);
                startActivity(intent);
            }else if(mtype==1){//拍照
                Intent intent = new Intent(getActivity(), CameraMainAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("camera_type", 1);//拍照
                bundle.putInt("type", 3);//模式 笔记or钓鱼记
                bundle.putString("request_key", "AddNotes");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (mtype == 2) {//录视频
                Intent intent = new Intent(getActivity(), CameraMainAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("camera_type", 0);//录像
                bundle.putInt("type", 2);//模式 笔记or钓鱼记
                bundle.putString("request_key", "AddNotes");
                intent.putExtras(bundle);
                startActivity(intent);
            }else {
                // May be null or empty; both composer branches pass it on as is.
                ArrayList<LocalMedia> imageModels = (ArrayList<LocalMedia>) data.getSerializableExtra("extra_result_media");
                // With no dialog choice, AddFishCount gets the first item's path, with flag false
                // when its type counts as a picture (isPictureType gives 1) and true otherwise; an
                // empty list sends neither extra.
                if(noteType==0){
                    Intent it = new Intent(getActivity(), AddFishCount.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    if (imageModels != null && imageModels.size() > 0) {
                        bundle.putString("object", imageModels.get(0).getPath());
                        if (!TextUtils.isEmpty(imageModels.get(0).getPictureType()) && PictureMimeType.isPictureType(imageModels.get(0).getPictureType()) == 1) {
                            bundle.putBoolean("flag", false);
                        } else {
                            bundle.putBoolean("flag", true);
                        }
                    }
                    it.putExtras(bundle);
                    startActivity(it);
                }else{
                    // After a dialog choice, AddNotes receives the whole list and noteType as
                    // mMediaType.
                    Intent it = new Intent(getActivity(), AddNotes.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mMediaType", noteType);
                    bundle.putSerializable("object", imageModels);
                    bundle.putString("request_key", "AddNotes");
                    it.putExtras(bundle);
                    startActivity(it);
                    noteType=0;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onActivityCreated.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("SUBSCRIBE_OR_CANCEL");
        //注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Loger.i(tag, "--action:" + action);
            // Only this action was added to the filter.
            if (action.equals("SUBSCRIBE_OR_CANCEL")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    Loger.i(tag, "----不是本页面的重新请求数据-----");
                    String key = bundle.getString("key", "");
                    // A key of "ClubRight" marks a broadcast from this page and is ignored; an
                    // empty or different key, or no extras at all, reloads both lists.
                    if (StringUtils.isStringNull(key) || !key.equals("ClubRight")) {
                        requestsFansData();
                        requestsRecommendData(true);
                    }
                } else {
                    requestsFansData();
                    requestsRecommendData(true);
                }
            }

        }
    };
}
