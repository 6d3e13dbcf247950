/*
 * Fragment screen with two lists: a fans list inside a header view above a paged list of
 * recommended users, plus an empty-state layout whose button opens a photo or video picker.
 * onActivityCreated builds the header first, then the main list, then registers a local broadcast
 * receiver. The first load, pull-to-refresh and a SUBSCRIBE_OR_CANCEL broadcast each reload both
 * lists. A subscribe change in either list is copied into the other through SubscribeEvent
 * callbacks matched by user number. Recommended-list requests carry a generation id so responses
 * from a superseded refresh are dropped, and picker results come back through onActivityResult,
 * which routes them to the camera, AddFishCount or AddNotes screens.
 */
package com.selralix.abp.message.club.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.message.club.adapter.ClubRightAdapter;
import com.selralix.abp.message.club.adapter.ClubRightFansAdapter;
import com.selralix.abp.message.club.adapter.ClubRightRecommendAdapter;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.personal.model.Fans;
import com.selralix.abp.my.personal.model.FansRes;
import com.selralix.abp.news.addnotes.act.AddFishCount;
import com.selralix.abp.news.addnotes.act.AddNotes;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.RecommendModule;
import com.selralix.abp.other.camera.act.CameraMainAct;
import com.selralix.library.Media.MediaChooseLocal;
import com.selralix.library.flyco.dialog.listener.OnOperItemClickL;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.network.HttpUtil;
import com.selralix.util.ClickUtil;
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

//右侧 Fragment
public class ClubRightFragment extends Fragment {

    @Bind(R.id.rvHome)
    RecyclerView rvHome;
    @Bind(R.id.srlHome)
    SmartRefreshLayout srlHome;
    //没有数据布局相关控件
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

    /**
     * Cached in onCreateView and used as the context for layout managers, adapters and intents.
     */
    private Activity activity;

    private ClubRightFansAdapter clubRightFansAdapter; //粉丝列表

    private ClubRightRecommendAdapter clubRightRecommendAdapter;

    /**
     * Fans shown in the header. Each successful fans response replaces the whole list instead of
     * appending to it.
     */
    private List<Fans> listFans=new ArrayList<>();

    /**
     * Recommended users, appended page by page. Its current size is the offset sent with the next
     * request.
     */
    private List<StoriesBean.RecommendBean> listRecommend=new ArrayList<>();
    /**
     * Generation counter, bumped on each refresh. A response whose captured id no longer matches
     * is ignored.
     */
    private int recommendRequestId;

    private String tag="ClubRightFragment";

    /**
     * Inflated in initHeadFans and added as the recommended adapter's header in init, so
     * initHeadFans must run first.
     */
    private View headerView;

    private RecyclerView rvFans;

    /**
     * Title inside the header. noDataUi hides it while listRecommend is empty.
     */
    private TextView name;

    /**
     * Set to 1 for a photo post or 2 for a video post when the dialog choice is made, then read by
     * onActivityResult. When it is 0, a picker result goes to AddFishCount.
     */
    int noteType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and fills the @Bind fields through the generated ViewBinder. The
        // views are not used until onActivityCreated.
        View view = inflater.inflate(R.layout.fragment_club_main, container, false);
        ButterKnife.bind(this, view);
        activity=getActivity();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: init attaches headerView and relies on the fans adapter created here, and
        // init also fires the first requests before the receiver is registered.
        initHeadFans();
        init();
        registerBoradcastReceiver();


    }

    private void initHeadFans(){
        //初始化fans列表的标题表头
        headerView=View.inflate(getContext(),R.layout.fragment_right_title,null);
        rvFans= (RecyclerView) headerView.findViewById(R.id.rvHomeTitle);
        name=(TextView)headerView.findViewById(R.id.name);
        //初始化fans 列表
        LinearLayoutManager manager1 = new LinearLayoutManager(activity);
        rvFans.setLayoutManager(manager1);
        clubRightFansAdapter=new ClubRightFansAdapter(listFans,activity);
        rvFans.setAdapter(clubRightFansAdapter);
        clubRightFansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The intent opens only when ClickUtil.isFastClick returns true for this view id.
                // The id extra is the tapped fan's fromUserno as a string.
                if(ClickUtil.isFastClick(view.getId())) {
                    Intent intent = new Intent(activity, CenterAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(listFans.get(position).getFromUserno()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // When the fans adapter reports a new subscribe state for userNo, this finds the same user
        // in listRecommend, copies the state, redraws only that row and stops at the first match.
        // clubRightRecommendAdapter is assigned in init, which runs right after this method.
        ClubRightAdapter.SubscribeEvent subscribeEvent=new ClubRightAdapter.SubscribeEvent() {
            @Override
            public void changeEvent(long userNo,int isSubscribe) {
                if (listRecommend == null || listRecommend.size() <= 0) return;
                for (int i = 0; i < listRecommend.size(); i++) {
                    if (listRecommend.get(i).getUserno() == userNo) {
                        listRecommend.get(i).setIsSubscribe(isSubscribe);
                        clubRightRecommendAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        };
        clubRightFansAdapter.SetEvent(subscribeEvent);




    }



    /**
     * Sets up the recommended list with headerView on top, copies its subscribe changes into
     * listFans, hooks up refresh and load-more, starts the first requests and fills in the
     * empty-state texts.
     */
    private void init() {

        // Starts hidden; noDataUi decides its visibility once a response or failure arrives.
        nodataLay.setVisibility(View.GONE);

        LinearLayoutManager manager2 = new LinearLayoutManager(activity);
        rvHome.setLayoutManager(manager2);
        clubRightRecommendAdapter = new ClubRightRecommendAdapter(listRecommend, activity);

        // The header holds the fans list, so both lists scroll together inside rvHome.
        clubRightRecommendAdapter.addHeaderView(headerView);
        rvHome.setAdapter(clubRightRecommendAdapter);

        // Counterpart of the callback in initHeadFans: a subscribe change on a recommended row
        // updates the fan with the matching fromUserno.
        ClubRightAdapter.SubscribeEvent subscribeEvent=new ClubRightAdapter.SubscribeEvent() {
            @Override
            public void changeEvent(long userNo,int isSubscribe) {
                if (listFans == null || listFans.size() <= 0) return;
                for (int i = 0; i < listFans.size(); i++) {
                    if (listFans.get(i).getFromUserno() == userNo) {
                        listFans.get(i).setIsSubscribe(isSubscribe);
                        clubRightFansAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        };


        clubRightRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(ClickUtil.isFastClick(view.getId())) {
                    Intent intent = new Intent(activity, CenterAct.class);
                    Bundle bundle = new Bundle();
                    // Opens the tapped recommended user's CenterAct page, keyed by user number.
                    bundle.putString("id", String.valueOf(listRecommend.get(position).getUserno()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        clubRightRecommendAdapter.SetEvent(subscribeEvent);




        //下拉刷新，上拉加载
        srlHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads the fans and restarts the recommendations from offset 0. The
                // fans callback is what closes the refresh indicator on success.
                requestsFansData();
                requestsRecommendData(true);
            }
        });

        //上拉加载
        clubRightRecommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page after the items already held. requestsRecommendData
                // registers this same listener again on every refresh.
                requestsRecommendData(false);
            }
        }, rvHome);

        // First load. requestsRecommendData switches to refresh mode anyway while listRecommend is
        // empty.
        requestsFansData(); //首次请求
        requestsRecommendData(true);//首次请求

        // The empty-state image and texts are set once here; noDataUi only toggles their
        // visibility.
        nodataImage.setImageResource(R.drawable.nodata_attention_you);
        nodataTitle.setText(StringUtils.getString(R.string.Home_Homepage_Topics));
        nodataHint.setText(StringUtils.getString(R.string.Focus_Main_FollowTitle));
        nodataBtn.setText(StringUtils.getString(R.string.Focus_Main_FollowSearch));

    }


    @OnClick({R.id.nodataBtn})
    public void onClick(View view) {
        //去除多次点击
        if (ClickUtil.isFastClick(view.getId())) {
            switch (view.getId()) {
                case R.id.nodataBtn:
                    showNotesDialog();
                    break;
            }
        }
    }

    //没有数据界面
    private void noDataUi(){
        // The empty layout appears only when both lists are empty, but the header title hides
        // whenever the recommendations are empty. Example: with 3 fans and 0 recommended users,
        // the empty layout is gone and the title is hidden.
        if(listFans.size()<=0&&listRecommend.size()<=0){
            nodataLay.setVisibility(View.VISIBLE);
        }else {
            nodataLay.setVisibility(View.GONE);
        }

        if(listRecommend.size()<=0){

            name.setVisibility(View.GONE);
        }else {
            name.setVisibility(View.VISIBLE);
        }
    }


    //请求fans列表
    public void requestsFansData(){

        // A single request for up to 10 fans, with no paging.
        Map<String,String> fansMap = new HashMap<>();
        fansMap.put("limit", "10");
        HttpUtil.getInstance(  ).apiUser().fansUsersList(fansMap)
                .enqueue(new Callback<FansRes>() {
                    @Override
                    public void onResponse(Call<FansRes> call, Response<FansRes> response) {
                        Log.i(tag,"response.code():"+response.code());
                        FansRes body = response.body();
                        // Only HTTP 200 with body code 0 and non-null data updates the list;
                        // otherwise the previous fans stay on screen.
                        if(response.code()==200&&body.getCode()==0&&body.getData()!=null){
                            Log.i(tag,"粉丝列表.body.data():"+body.getData().size());

                            // The field now points at the response list, so the tap handler and
                            // the subscribe callback read the new entries.
                            listFans=body.getData();
                            clubRightFansAdapter.setNewData(listFans);
                            clubRightFansAdapter.upData(listFans);
                        }

                        //隐藏刷新和加载按钮
                        if(clubRightRecommendAdapter.isLoading()){
                            // Both outcomes stop the load-more footer and the pull-to-refresh
                            // indicator. The recommended request's success path never calls
                            // finishRefresh, so this is where a refresh normally ends.
                            clubRightRecommendAdapter.loadMoreComplete();
                        }
                        if(srlHome.isRefreshing()){
                            srlHome.finishRefresh();
                        }

                        // Recomputed after every outcome so the empty state matches both lists.
                        noDataUi();

                    }

                    @Override
                    public void onFailure(Call<FansRes> call, Throwable t) {

                        if(clubRightRecommendAdapter.isLoading()){
                            clubRightRecommendAdapter.loadMoreComplete();
                        }
                        if(srlHome.isRefreshing()){
                            srlHome.finishRefresh();
                        }

                        noDataUi();
                    }
                });



    }


    //请求推荐订阅的人
    public void requestsRecommendData(boolean isRfresh){

        // An empty list always forces refresh mode, so a load-more with nothing loaded is treated
        // as a first page.
        if(listRecommend==null||listRecommend.size()==0) isRfresh=true;

        Loger.i(tag,"++++++++++requestsRecommendData:"+isRfresh);
        // Captured so the callback knows whether to replace the list or append to it.
        boolean isInit=isRfresh;
        if(isRfresh) {

            // The new generation makes any request still in flight stale.
            recommendRequestId++;
            // Clearing now makes the next offset 0 and removes old rows from the screen at once.
            listRecommend.clear();
            clubRightRecommendAdapter.upData(listRecommend);

            // Resets the load-more state and turns paging back on, so scrolling can fetch pages
            // again after an earlier end-of-list.
            clubRightRecommendAdapter.loadMoreEnd(false);
            clubRightRecommendAdapter.setEnableLoadMore(true);
            // 上拉监听
            clubRightRecommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    requestsRecommendData(false);
                }
            }, rvHome);

        }

        // This request's generation, compared against recommendRequestId when the response
        // arrives.
        final int requestId = recommendRequestId;
        Map<String, Object> mapQ = new HashMap<>();
        mapQ.put("limit", 10);
        // The offset is the number of items already held. Example: after two full pages it is 20,
        // and after a refresh it is 0.
        mapQ.put("offset", listRecommend.size());

        RecommendModule.getInstance().recommendList(mapQ, new RecommendModule.RecommendCallback() {
            @Override
            public void onSuccess(List<StoriesBean.RecommendBean> data) {

                Loger.i(tag,"requestsRecommendData---onSuccess");
                // Example: refresh A sets the id to 3, then refresh B sets it to 4 before A
                // returns; A's callback sees 3 != 4 and returns without touching the list or the
                // loaders.
                if (requestId != recommendRequestId)
                    return;

                // A null page is treated as an empty one, so paging ends below.
                if(data==null){
                    data=new ArrayList<>();
                }


                if (data != null) {
                    // A refresh result replaces the list instead of being appended to it.
                    if (isInit) {
                        listRecommend.clear();
                    }
                    listRecommend.addAll(data);

                    clubRightRecommendAdapter.upData(listRecommend);

                    Loger.i(tag, " 推荐订阅的人本次请求条数:" + data.size());
                    Loger.i(tag, "推荐订阅的人,总请求条数:" + listRecommend.size());

                    // A page shorter than the limit of 10 means there is no more data. Example: 7
                    // items call loadMoreEnd(true) and paging stops, while 10 items call
                    // loadMoreComplete so the next scroll requests offset plus 10.
                    if (data.size() < 10) {
                        // 结束
                        clubRightRecommendAdapter.loadMoreEnd(true);
                    } else {
                        // 完成
                        clubRightRecommendAdapter.loadMoreComplete();
                    }


                }else {
                    Loger.i(tag,"requestsRecommendData---else");
                    clubRightRecommendAdapter.loadMoreEnd(true);
                    if(srlHome.isRefreshing()){
                        srlHome.finishRefresh();
                    }
                }

                // Recomputes the empty state from both lists.
                noDataUi();
            }

            @Override
            public void onFail() {

                Loger.i(tag,"requestsRecommendData---onFail");
                //隐藏刷新和加载按钮
                if(clubRightRecommendAdapter.isLoading()){
                    // Marks the footer as failed instead of ending paging, so the same page can be
                    // requested again; the items already loaded stay.
                    clubRightRecommendAdapter.loadMoreFail();
                }
                if(srlHome.isRefreshing()){
                    srlHome.finishRefresh();
                }


                noDataUi();



            }
        });

    }


    private void showNotesDialog() {

        // Two choices, photo or video. The choice sets noteType and opens the local media picker,
        // whose result returns through onActivityResult.
        String[] stringItems = {
                getString(R.string.Home_Homepage_PostPhoto),
                getString(R.string.Home_Homepage_PostVideo)
        };
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), stringItems, null);
        dialog.layoutAnimation(null);
        dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {

            @Override
            public void onOperItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                switch (position) {

                    case 0:
                        // noteType 1 tells onActivityResult that this is a photo post for
                        // AddNotes.
                        noteType = 1;
                        MediaChooseLocal.pictureSelector(getActivity(),
                                MediaChooseLocal.MediaType.TYPE_IMAGE, 50, new ArrayList<>(), 1);
                        break;
                    case 1:
                        // noteType 2 tells onActivityResult that this is a video post for
                        // AddNotes.
                        noteType = 2;
                        MediaChooseLocal.pictureSelector(getActivity(),
                                MediaChooseLocal.MediaType.TYPE_VIDEO, 1, new ArrayList<>(), 60, 2);
                        break;
                }

                dialog.dismiss();
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Results that carry no intent are ignored.
        if (data == null) return;
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {//选择媒体返回
            // mCallType picks the path: 3, 1 and 2 each open CameraMainAct with different extras,
            // and any other value (0 when absent) handles the picked media.
            int mCallType = data.getIntExtra("mCallType", 0);
            if (mCallType == 3) {
                Intent intent = new Intent(getActivity(), CameraMainAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("camera_type", 1);
                bundle.putInt("type", 0);
                bundle.putString("request_key", "AddFishCount");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (mCallType == 1) {
                Intent intent = new Intent(getActivity(), CameraMainAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("camera_type", 1);
                bundle.putInt("type", 3);
                bundle.putString("request_key", "AddNotes");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (mCallType == 2) {
                Intent intent = new Intent(getActivity(), CameraMainAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("camera_type", 0);
                bundle.putInt("type", 2);
                bundle.putString("request_key", "AddNotes");
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                // The picked media list may be null; the AddFishCount branch checks for that
                // before reading the first item.
                ArrayList<LocalMedia> medias = (ArrayList<LocalMedia>) data.getSerializableExtra("extra_result_media");
                // AddFishCount receives the first item's path. flag is false when its picture type
                // is non-empty and isPictureType returns 1 for it, and true otherwise.
                if (noteType == 0) {
                    Intent intent = new Intent(getActivity(), AddFishCount.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    if (medias != null && medias.size() > 0) {
                        bundle.putString("object", medias.get(0).getPath());
                        if (!TextUtils.isEmpty(medias.get(0).getPictureType()) && PictureMimeType.isPictureType(medias.get(0).getPictureType()) == 1) {
                            bundle.putBoolean("flag", false);
                        } else {
                            bundle.putBoolean("flag", true);
                        }

                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // AddNotes receives the whole media list together with the photo or video
                    // type.
                    Intent intent = new Intent(getActivity(), AddNotes.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mMediaType", noteType);
                    bundle.putSerializable("object", medias);
                    bundle.putString("request_key", "AddNotes");
                    intent.putExtras(bundle);
                    startActivity(intent);

                    // Reset so a later picker result goes to AddFishCount unless the dialog sets
                    // noteType again.
                    noteType = 0;
                }
            }


        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in registerBoradcastReceiver, using the same
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // Only this action reaches the receiver, and only through the app-local broadcast bus.
        myIntentFilter.addAction("SUBSCRIBE_OR_CANCEL");
        // 注册广播
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Reloads both lists when a subscribe state changes. A broadcast whose key extra equals
     * ClubRight is ignored; one with no extras or any other key triggers a full reload.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Loger.i(tag, "--action:" + action);
            if (action.equals("SUBSCRIBE_OR_CANCEL")) {
                Bundle bundle=intent.getExtras();
                if(bundle!=null){
                    Loger.i(tag,"----不是本页面的重新请求数据-----");
                    // This local tag hides the tag field for the rest of the block.
                    String tag=bundle.getString("key","");
                    if(!StringUtils.isStringNull(tag)&&tag.equals("ClubRight")){
                        return;
                    }else {
                        requestsFansData();
                        requestsRecommendData(true);
                    }

                }else {
                    requestsFansData();
                    requestsRecommendData(true);
                }

            }
        }
    };

}
