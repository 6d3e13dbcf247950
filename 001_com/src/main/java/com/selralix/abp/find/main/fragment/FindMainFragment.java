/*
 * Shows a feed of stories that can be viewed either as a 3-column grid or as a vertical list on
 * one RecyclerView, and switches between them at a tapped position. A header view inflated in init
 * holds a horizontal row of shortcuts (nearby, area, recommended users, more) and either a
 * carousel of pinned stories and ads or a single featured story. A pull-to-refresh calls
 * requestRecommendData and requestStoriesData(true,0), while load-more passes the last item's
 * createtime as the before cursor. A broadcast receiver updates loaded items after subscribe,
 * review or like changes made elsewhere. onCreateView must run first, for the bindings and the
 * activity reference, and init must run before initAdapter.
 */
package com.selralix.abp.find.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.main.act.NewAreaHomeAct;
import com.selralix.abp.find.main.act.TagsQueryStoriesAct;
import com.selralix.abp.find.main.adapter.FindAdAdapter;
import com.selralix.abp.find.main.adapter.FindHeadAdapter;
import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.selralix.abp.find.areaquery.model.FindStoriesBean;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.act.RecommendSubscribeAct;
import com.selralix.abp.news.main.act.StoriesListAct;
import com.selralix.abp.news.main.adapter.StoriesAdapterGrid;
import com.selralix.abp.news.main.adapter.StoriesAdapterList;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.interfaces.ScrollToTop;
import com.selralix.abp.news.main.module.RecommendModule;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesConfig;
import com.selralix.abp.other.fishwiki.view.CirclePageIndicatorB;
import com.selralix.abp.other.fishwiki.view.LoopImageView;
import com.selralix.abp.other.magazine.act.MagazineDetailAct;
import com.selralix.library.ad.util.GotoAdDetails;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.service.LocationService;
import com.selralix.util.DensityUtil;
import com.selralix.util.DensityUtils;
import com.selralix.util.HascUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.statistics.UmengEventUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindMainFragment extends Fragment implements View.OnClickListener, ScrollToTop {

    private final String tag = "FindMainFragment";

    /**
     * Sent as the limit of every stories request.
     */
    private static final int STORIES_PAGE_SIZE = 24;////每一次获取的数据数量

    /**
     * A returned page shorter than this ends load-more on both adapters. It equals
     * STORIES_PAGE_SIZE, so a full page of 24 keeps paging on.
     */
    public static final int STORIES_PAGE_SIZE_ISINIT = 24;////每一次获取的数据数量

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Bind(R.id.ivLeftImgae)
    ImageView ivLeftImgae;

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Bind(R.id.storiesTitle)
    RelativeLayout storiesTitle;

    /**
     * This and the header fields below come from headerView inflated in init, not from
     * ButterKnife, so they are null until init has run.
     */
    RelativeLayout titleVideoLay;

    SimpleDraweeView titleImage;

    ImageView titlePlay;

    TextView titleName;

    TextView titleText;
    private Activity activity;

    /**
     * Used by the broadcast receiver to post its list updates and the notify calls that follow
     * them.
     */
    private Handler mHandler=new Handler();

    RecyclerView rvHeader;

    FindHeadAdapter findHeadAdapter;

    /**
     * Backing list for findHeadAdapter. init fills it with nearby, area and more, and a successful
     * recommend call rebuilds it as nearby, area, the recommended users, then more, so index 1 is
     * the area entry in both layouts.
     */
    List<StoriesBean.RecommendBean> subscibeList=new ArrayList<>();

    private GridLayoutManager layoutManagerG;

    private LinearLayoutManager layoutManagerL;

    private int tempPos;

    View headerView;

    private List<StoriesBean> sourceList=new ArrayList<>();

    /**
     * Carousel items: each top ad wrapped as a type 1001 story comes first, followed by the
     * server's pinned stories. The whole list is replaced on each initial load.
     */
    private List<StoriesBean> topList=new ArrayList<>();

    StoriesAdapterGrid storiesAdapterNormal;

    StoriesAdapterList storiesAdapterVertical;

    RelativeLayout titleAdLay;

    LoopImageView imagesViewPager;

    CirclePageIndicatorB indicator;

    LinearLayout circleLay;

    /**
     * Set by initData when topList is non-empty. It chooses the carousel over the featured story
     * and sets the offset between grid and list positions.
     */
    boolean showTop;

    int lastPosition;

    private ViewPager.OnPageChangeListener topPageListener;

    /**
     * First story of a page loaded without a carousel. It is taken out of the grid and shown in
     * the header instead.
     */
    StoriesBean firstOneBean;

    /**
     * The dot currently drawn as selected. pageChangeDot sets it back to normal when the page
     * changes.
     */
    ImageView mPreSelectedBt;

    StoriesBean.RecommendBean nearInfo;

    StoriesBean.RecommendBean hascInfo;

    StoriesBean.RecommendBean moreInfo;


    /**
     * Starts true so the first successful initial load takes the server's area cover. updataNear
     * sets it again when the area changes.
     */
    boolean hascChange = true;

    /**
     * Area code sent as discoverHasc and passed to the area screen. init takes the first non-empty
     * value from the area-home preference, then the nearby preference, then the app cache.
     */
    String hasc;

    String hascCover;

    /**
     * True while the vertical list is showing. It controls the back bar in the title and the
     * handling of the hardware back key.
     */
    public boolean showBack;

    /**
     * Padding of each carousel dot, in pixels. onCreateView replaces it with 5dp converted to
     * pixels.
     */
    int w = 10;

    /**
     * Paging for recommended users. offset advances by the number of results when a full page
     * comes back and returns to 0 when a page is short or empty, so later refreshes cycle through
     * the users. Example: 10 results move offset from 0 to 10, and 7 results reset it to 0.
     */
    int RecommendLimit=10;
    int offset=0;

    /**
     * Midpoint of the visible list positions, kept up to date by onScrolled and used as the grid
     * scroll target when going back.
     */
    int visibleItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_main, container, false);
        ButterKnife.bind(this, view);
        activity=getActivity();
        w = DensityUtils.dip2px(activity, 5);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Failures in receiver registration or starting location are caught, so the UI setup below
        // still runs.
        super.onActivityCreated(savedInstanceState);
        try {
            registerBoradcastReceiver();
            if(getActivity()!=null&&!getActivity().isFinishing()) {
                LocationService.getLocationService().startLocation(getActivity());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The order matters: init creates headerView and rvHeader, which initAdapter attaches to
        // the adapters.
        init();
        initAdapter();

        // Every pull reloads both the shortcut row and the first stories page, with before set to
        // 0 meaning no cursor.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestRecommendData();
                requestStoriesData(true,0);
            }
        });

        // autoRefresh fires the listener above, so the first load takes the same path as a manual
        // pull.
        refreshLayout.autoRefresh();

    }

    /**
     * Fills the featured-story header from firstOneBean, or hides it when there is none. The image
     * depends on type: 1 uses the video thumbnail, 2 or 0 the first image, 10 the cover. Any other
     * type, or a missing source, keeps the avatar. Example: a type 2 story with an empty image
     * list shows its avatar.
     */
    private void showTtitleStories(){

        if(firstOneBean!=null) {

            String url=firstOneBean.getAvatar();
            titleVideoLay.setVisibility(View.VISIBLE);
            if(firstOneBean.getType()==1){//视频帖
                if(firstOneBean.getVideos()!=null){
                    url=firstOneBean.getVideos().getThumb();
                }
            }else if(firstOneBean.getType()==2||firstOneBean.getType()==0){//照片帖
                if(firstOneBean.getImages()!=null&&firstOneBean.getImages().size()>0)
                    url=firstOneBean.getImages().get(0);
            }else if(firstOneBean.getType()==10){//杂志帖
                url=firstOneBean.getCover();
            }

            // The overlay icon shows only for stories that have catch records.
            if(firstOneBean.getCatchrecords()!=null&&firstOneBean.getCatchrecords().size()>0){
                titlePlay.setImageResource(R.drawable.fish_white_3);
                titlePlay.setVisibility(View.VISIBLE);
            }else {
                titlePlay.setVisibility(View.GONE);
            }

            titleName.setText(firstOneBean.getNickname());
            Loger.i(tag,"---------------------url:"+url);
            // A non-empty URL is rewritten by getImageWH with width 0 and a height of 250dp in
            // pixels. An empty URL is passed to the image loader unchanged.
            if(!StringUtils.isStringNull(url)) {
                int h = DensityUtil.dip2px(activity, 250);
                url = DisPlayImageOption.getInstance().getImageWH(url, 0, h, true);
            }
            DisplayImage.getInstance().dislayImg(titleImage, url);
            // Title text is set only for types 0 and 10; other types leave the view's current text
            // in place.
            if(firstOneBean.getType()==0||firstOneBean.getType()==10)
             titleText.setText(firstOneBean.getTitle());
        }else {
            titleVideoLay.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the carousel when showTop is set and the activity is still alive; otherwise it shows
     * the featured-story area instead. One dot is created for each topList item before the pager
     * is set up, because pageChangeDot(0) reads child 0 of circleLay.
     */
    private void showTopUi(){
        if(showTop&&getActivity()!=null&&!getActivity().isFinishing()){
            titleAdLay.setVisibility(View.VISIBLE);
            titleVideoLay.setVisibility(View.GONE);

            // Old dots are removed so a refresh does not add to the previous set.
            circleLay.removeAllViews();
            if(topList!=null&&topList.size()>0)
                for (int i = 0;i<topList.size();i++){
                    ViewGroup.LayoutParams pm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ImageView bt = new ImageView(getActivity());
                    bt.setPadding(w, w, w, w);
                    bt.setLayoutParams(pm);
                    bt.setImageResource(R.drawable.icon_dot_normal);
                    circleLay.addView(bt);
                }
            Loger.i(tag,"---- 顶部置顶帖子---");
            FindAdAdapter adapter = new FindAdAdapter(getActivity(),topList,200);
            imagesViewPager.setAdapter(adapter);
            // The pager starts at page 0 and auto-scrolls every 3000 ms.
            imagesViewPager.setInterval(3000);
            imagesViewPager.setCurrentItem(0);
            imagesViewPager.startAutoScroll();
            pageChangeDot(0);
            indicator.setViewPager(imagesViewPager);
            // With a single item the dot row is hidden, although its dot was still created.
            if(topList.size()>1){
                circleLay.setVisibility(View.VISIBLE);
            }else {
                circleLay.setVisibility(View.GONE);
            }

            // Removing the previous listener stops repeated refreshes from stacking listeners on
            // the same pager.
            if(topPageListener!=null)
                imagesViewPager.removeOnPageChangeListener(topPageListener);
            topPageListener=new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    Loger.i(tag,"-----------onPageSelected:"+position);
                    // The position is taken modulo the item count, so any position at or beyond
                    // topList.size() maps back to a dot. Example: with 5 items, position 7 selects
                    // dot 2.
                    if(topList.size()>0)
                        pageChangeDot(position%topList.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            imagesViewPager.addOnPageChangeListener(topPageListener);
            adapter.setmCallBack(new FindAdAdapter.CallBack() {
                @Override
                public void callback(int pos) {
                    Loger.i(tag,"----pos:"+pos);
                    // Clicks are routed by type. 10 and 0 open the magazine detail, 1001 (the ads
                    // added in requestStoriesData) go to the ad's target, and any other type opens
                    // the stories list with just that one story while pos stays its index in
                    // topList.
                    int type=topList.get(pos).getType();
                    if(type==10||type==0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(activity, MagazineDetailAct.class);
                        bundle.putString("storiesid", topList.get(pos).getStoriesid());
                        bundle.putString("type", topList.get(pos).getType() + "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else if(type==1001){////广告栏置顶
                        AreaNearHomeBean.TopAdBean topAdBean=topList.get(pos).getTopAdBean();
                        GotoAdDetails.gotoAct(topAdBean.getHrefType(),topAdBean.getHref(),topAdBean.getStoriesId(),topAdBean.getStoriesType(),getActivity());
                    }else {
                        List<StoriesBean> list=new ArrayList<>();
                        list.add(topList.get(pos));
                        Intent intent = new Intent(getActivity(), StoriesListAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("object", (Serializable) list);
                        bundle.putInt("pos", pos);
                        bundle.putString("title", StringUtils.getString(R.string.Home_Magazine_EditSelected));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });

        }else {
            titleAdLay.setVisibility(View.GONE);
            titleVideoLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 指示圆点变化
     *
     * @param position
     */
    private void pageChangeDot(int position) {
        if (mPreSelectedBt != null) {
            mPreSelectedBt.setImageResource(R.drawable.icon_dot_normal);
        }
        // Depends on circleLay having a child at this position, that is, on the dots built in
        // showTopUi.
        ImageView ivdot = (ImageView) circleLay.getChildAt(position);
        ivdot.setImageResource(R.drawable.icon_dot_select2);
        mPreSelectedBt = ivdot;

        lastPosition = position;
    }

    /**
     * Patches loaded stories after changes made on other screens. Each branch walks the list on the
     * main thread through mHandler and then posts notifyDataSetChanged.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {

            String action=intent.getAction();
            // The three branches match the actions registered in registerBoradcastReceiver.
            if (action.equals("SUBSCRIBE_OR_CANCEL")){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(storiesAdapterVertical!=null) {
                            Bundle bundle = intent.getExtras();
                            String subAction = bundle.getString("ACTION", null);
                            // -1 means the id is absent. When a user number is present it takes
                            // precedence, and the shop number is checked only otherwise.
                            long userno = bundle.getLong("USER_NO", -1);
                            long shopno = bundle.getLong("SHOP_NO", -1);
                            if ((userno != -1 || shopno != -1)&& subAction != null) {
                                List<StoriesBean> list = storiesAdapterVertical.getData();
                                for (StoriesBean bean : list) {
                                    if (userno != -1) {
                                        if (bean.getUserno() == userno) {
                                            // ADD sets the flag to 1; any other action string sets
                                            // it to 0.
                                            bean.setSubscribed("ADD".equals(subAction) ? 1 : 0);
                                        }
                                    } else {
                                        StoriesBean.ShopInfoBean shopBean = bean.getShopInfo();
                                        if(shopBean!=null&&shopno == shopBean.getShopno()) {
                                            bean.setSubscribedShop("ADD".equals(subAction) ? 1 : 0);
                                        }
                                    }
                                }
                                // The notify is posted as a separate runnable, so it runs after
                                // the current patching runnable has finished.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        storiesAdapterVertical.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }
                });

            }else if (action.equals("REFRESH_STORIES_REVIEW")){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the story just reviewed from StoriesModule and copies its reviews
                        // onto the first loaded item with the same id.
                        StoriesBean refreshStoriesBean = StoriesModule.getInstance().getCurrentReviewStories();
                        List<StoriesBean> list=storiesAdapterVertical.getData();
                        for (StoriesBean bean :list){
                            String storiesid = bean.getStoriesid();
                            if(!StringUtils.isStringNull(storiesid)) {
                                if (storiesid.equals(refreshStoriesBean.getStoriesid())) {
                                    bean.setReviews(refreshStoriesBean.getReviews());
                                    break;
                                }
                            }
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                storiesAdapterVertical.notifyDataSetChanged();
                            }
                        });
                    }
                });

            }
            else if(action.equals("ZAN_OR_CANCEL")){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = intent.getExtras();
                        if(bundle!=null){
                            String subAction = bundle.getString("ACTION", null);
                            String storiesid = bundle.getString("storiesid", null);

                            // An empty action or story id leaves the list and the adapter
                            // untouched.
                            if (!TextUtils.isEmpty(subAction)&&!TextUtils.isEmpty(storiesid)) {
                                List<StoriesBean> storiesList = storiesAdapterVertical.getData();
                                for (StoriesBean item : storiesList) {
                                    // Only itemType 0 entries are stories, so other entries are
                                    // skipped before their ids are compared.
                                    if (item.getItemType() != 0) continue;
                                    if (item.getStoriesid().equals(storiesid)) {
                                        if ("ADD".equals(subAction)) {
                                            // ADD adds one like and marks the story as liked; any
                                            // other action removes one and clears the mark.
                                            item.setZanCount(item.getZanCount() + 1);
                                            item.setIsZaned(1);
                                        }else {
                                            item.setZanCount(item.getZanCount() - 1);
                                            item.setIsZaned(0);
                                        }

                                        break;
                                    }
                                }
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        storiesAdapterVertical.notifyDataSetChanged();
                                    }
                                });
                            }

                        }

                    }
                });

            }



        }
    };


    /**
     * Registers on the cached activity, and onDestroyView unregisters from that same activity.
     */
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REFRESH_STORIES_REVIEW");
        intentFilter.addAction("SUBSCRIBE_OR_CANCEL");
        intentFilter.addAction("ZAN_OR_CANCEL");
        activity.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Puts the three fixed shortcut entries into the row and inflates the header. Find type keys
     * 1, 2 and 1000 mark nearby, area and more; recommended users added later carry their own keys
     * and go to the profile branch when clicked.
     */
    private void init(){

        subscibeList.clear();
        nearInfo=new StoriesBean.RecommendBean();
        nearInfo.setNickname(StringUtils.getString(R.string.TopicsHome_Nearby_Subtitle));
        nearInfo.setFindTypeKey(1);
        subscibeList.add(nearInfo);

        hasc=AnglerPreferences.getAreaHomeHasc();
        if(StringUtils.isStringNull(hasc))
            hasc=AnglerPreferences.getNearHasc();

        if(StringUtils.isStringNull(hasc))
            hasc= AppCache.getInstance().getHasc();

        hascInfo=new StoriesBean.RecommendBean();
        hascInfo.setNickname(HascUtil.hascToCity(hasc));
        hascInfo.setFindTypeKey(2);
        // hascCover may still be unset here; requestStoriesData later sets the area entry's avatar
        // once a cover arrives.
        hascInfo.setAvatar(hascCover);
        subscibeList.add(hascInfo);


        moreInfo=new StoriesBean.RecommendBean();
        moreInfo.setNickname(StringUtils.getString(R.string.Home_Homepage_More));
        moreInfo.setFindTypeKey(1000);
        moreInfo.setAvatar(hascCover);
        subscibeList.add(moreInfo);

        // Inflated without a parent because the grid adapter attaches it as a header view.
        headerView = View.inflate(activity, R.layout.find_head, null);
        titleVideoLay=(RelativeLayout)headerView.findViewById(R.id.titleVideoLay);
        titleImage=(SimpleDraweeView)headerView.findViewById(R.id.titleImage);
        titlePlay=(ImageView)headerView.findViewById(R.id.titlePlay);
        titleName=(TextView)headerView.findViewById(R.id.titleName);
        titleText=(TextView)headerView.findViewById(R.id.titleText);
        titleAdLay=(RelativeLayout)headerView.findViewById(R.id.titleAdLay);
        rvHeader=(RecyclerView)headerView.findViewById(R.id.rvHeader);
        imagesViewPager=(LoopImageView)headerView.findViewById(R.id.imagesViewPager);
        indicator=(CirclePageIndicatorB)headerView.findViewById(R.id.indicator);
        circleLay=(LinearLayout)headerView.findViewById(R.id.circleLay);
        CardView searchLay=(CardView)headerView.findViewById(R.id.searchLay);
        // Both header clicks go through onClick: search opens the tag query screen, and the
        // featured story opens list mode at position 0.
        searchLay.setOnClickListener(this);
        titleVideoLay.setOnClickListener(this);

    }

    /**
     * Attaches the shortcut row, then sets up both feed adapters on the one RecyclerView, starting
     * in grid mode. The grid and list adapters receive the same pages in separate lists, so a grid
     * position maps to the same or the next list position.
     */
    private void initAdapter() {

        findHeadAdapter=new FindHeadAdapter(subscibeList);
        findHeadAdapter.openLoadAnimation(1);
        findHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Loger.i(tag,"---position----:"+position);
                // Routes by find type key: 1 opens the nearby area home with the saved location, 2
                // opens the area home for hasc, 1000 opens the recommend-subscribe screen, and
                // anything else opens that user's profile.
                StoriesBean.RecommendBean info=subscibeList.get(position);
                if(info.getFindTypeKey()==1){////附近
                    UmengEventUtils.onEvent("NEARBY");
                    String mypos=CatchesPreferences.getMyLocation();
                    Intent intent=new Intent(activity,NewAreaHomeAct.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("id",mypos);
                    bundle.putString("type","nearby");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(info.getFindTypeKey()==2){////地区
                    UmengEventUtils.onEvent("REGION");
                    Intent intent=new Intent(activity,NewAreaHomeAct.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("id",hasc);
                    bundle.putString("type","area");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(info.getFindTypeKey()==1000){////订阅图标
                    Intent intent=new Intent(activity,RecommendSubscribeAct.class);
                    Bundle bundle=new Bundle();
                    bundle.putBoolean("flag",true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(activity,CenterAct.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("id",findHeadAdapter.getData().get(position).getUserno()+"");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        rvHeader.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rvHeader.setAdapter(findHeadAdapter);

        storiesAdapterNormal=new StoriesAdapterGrid(sourceList);
        storiesAdapterNormal.removeAllHeaderView();
        storiesAdapterNormal.addHeaderView(headerView);
        storiesAdapterNormal.openLoadAnimation(3);
        storiesAdapterNormal.setPreLoadNumber(15);
        storiesAdapterNormal.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Loger.i(tag,"---position:"+position);
                // Without a carousel the first story sits in the header rather than the grid, so
                // grid position p is list position p+1. Example: tapping grid item 0 opens list
                // item 1.
                if(showTop)
                    toListUi(position);
                else
                    toListUi(position+1);
            }
        });
        layoutManagerG=new GridLayoutManager(getActivity(),3);
        mRecyclerView.setLayoutManager(layoutManagerG);
        mRecyclerView.setAdapter(storiesAdapterNormal);
        // Starts empty; the first refresh replaces the data.
        storiesAdapterNormal.setNewData(new ArrayList<StoriesBean>());

        layoutManagerL=new LinearLayoutManager(getActivity());
        // The list adapter gets the RecyclerView and its linear manager here but is not attached
        // until toListUi.
        storiesAdapterVertical=new StoriesAdapterList(getActivity(), mRecyclerView, layoutManagerL,
                new StoriesConfig(true));
        storiesAdapterVertical.setPreLoadNumber(6);

        storiesAdapterNormal.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page with the createtime of the last loaded item as the before
                // cursor.
                List<StoriesBean> list=storiesAdapterNormal.getData();
                StoriesBean bean=list.get(list.size()-1);
                requestStoriesData(false, bean.getCreatetime());
            }
        }, mRecyclerView);
        storiesAdapterVertical.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the same cursor from the list adapter's own data; the loop only logs each
                // item's createtime.
                List<StoriesBean> list=storiesAdapterVertical.getData();
                for (int i=0;i<list.size();i++){
                    Loger.i(tag,i+"-----:"+list.get(i).getCreatetime());
                }
                StoriesBean bean=list.get(list.size()-1);
                requestStoriesData(false, bean.getCreatetime());
            }
        }, mRecyclerView);

    }

    /**
     * Switches the RecyclerView to the vertical list at pos, starts the list's video task and
     * shows the back bar. The scroll listener added here keeps visibleItem current so toGridUi can
     * go back near the same story.
     */
    private void toListUi(int pos){
        tempPos=visibleItem;
        Loger.i(tag,"---tempPos:"+tempPos);
        mRecyclerView.removeAllViews();
        mRecyclerView.setLayoutManager(layoutManagerL);
        mRecyclerView.setAdapter(storiesAdapterVertical);
        mRecyclerView.scrollToPosition(pos);
        mRecyclerView.addOnScrollListener(onScrolled);
        storiesAdapterVertical.startPlayVideoTask();

        showBack=true;
        updataBack();

    }

    /**
     * Shows the title bar in list mode, where the back icon returns to the grid at the middle
     * visible item, and hides it otherwise.
     */
    public void updataBack(){
        if(showBack) {
            storiesTitle.setVisibility(View.VISIBLE);
            showBack=true;
            ivLeftImgae.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toGridUi(visibleItem);
                }
            });
        }else {
            storiesTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Restores grid mode, then scrolls to six items, two rows of three, above pos when pos is more
     * than 6. Example: pos 20 scrolls to 14, while pos 5 stays at 5.
     */
    private void toGridUi(int pos){
        showBack=false;
        updataBack();

        mRecyclerView.removeAllViews();
        // The RecyclerView gets this local manager; the layoutManagerG field is not the one
        // attached here.
        GridLayoutManager layoutManagerG=new GridLayoutManager(getActivity(),3);
        mRecyclerView.setLayoutManager(layoutManagerG);
        mRecyclerView.setAdapter(storiesAdapterNormal);

        layoutManagerG.scrollToPosition(pos>6?pos-6:pos);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.titleVideoLay:
                toListUi(0);
                break;
            case R.id.searchLay:
                UmengEventUtils.onEvent("FIND_SEARCH");
                Intent intent=new Intent(getActivity(),TagsQueryStoriesAct.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Called from onResume. When the area-home preference holds a non-empty area that differs from
     * hasc, it switches to that area, renames the area entry and reloads stories and
     * recommendations; hascChange makes the next initial load take the new area's cover.
     */
    public void updataNear(){
        String hascLoc=AnglerPreferences.getAreaHomeHasc();
        if(!StringUtils.isStringNull(hascLoc)) {
            if(!hascLoc.equals(hasc)){
                hasc=hascLoc;
                hascInfo.setNickname(HascUtil.hascToCity(hasc));
                hascChange = true;
                requestStoriesData(true,0);
                requestRecommendData();
            }
        }
    }

    /**
     * Asks for RecommendLimit users starting at offset. Failures leave the row and offset as they
     * were.
     */
    private void requestRecommendData() {
        Map<String,Object> recommendMap=new HashMap<>();
        recommendMap.put("limit", RecommendLimit);
        recommendMap.put("offset", offset);
        recommendMap.put("type", 1);

        RecommendModule.getInstance().recommendGet(recommendMap, new RecommendModule.RecommendCallback() {
            @Override
            public void onSuccess(List<StoriesBean.RecommendBean> recommendList) {
                // A non-empty result rebuilds the row as nearby, area, the results, then more.
                if(recommendList!=null&&recommendList.size()>0){
                    StoriesBean storiesBean = new StoriesBean();
                    storiesBean.itemType = 1;
                    storiesBean.setRecommend(recommendList);
                    subscibeList.clear();
                    subscibeList.add(nearInfo);
                    subscibeList.add(hascInfo);
                    subscibeList.addAll(recommendList);
                    subscibeList.add(moreInfo);
                    findHeadAdapter.notifyDataSetChanged();
                    if (recommendList.size()>=RecommendLimit){
                        offset=offset+recommendList.size();
                    }else{
                        offset = 0;
                    }
                }else{
                    offset = 0;
                }

            }

            @Override
            public void onFail() {
            }
        });
    }


    /**
     * With isInit true it loads the first page and rebuilds the carousel and header; with isInit
     * false it appends the page older than before. A before of 0 means no cursor, so the key is
     * left out.
     */
    private void requestStoriesData(final boolean isInit,final long before) {
        Map<String,Object> postMap=new HashMap<>();
        postMap.put("limit", STORIES_PAGE_SIZE);
        postMap.put("receiveType",1);
        postMap.put("discoverHasc",hasc);
        if(before!=0){
            postMap.put("before", String.valueOf(before));
        }
        StoriesModule.getInstance().FindStoriesList(postMap,new StoriesModule.FindStoriesListCallBack() {
            @Override
            public void onSuccess(FindStoriesBean findStoriesBean) {

                // A missing or empty page ends load-more on both adapters, whether this was the
                // first page or a later one.
                if(findStoriesBean!=null&&findStoriesBean.getData()!=null&&findStoriesBean.getData().getSubdata()!=null&&findStoriesBean.getData().getSubdata().size()>0){
                    List<StoriesBean> storiesList = findStoriesBean.getData().getSubdata();
                    if (isInit) {
                        List<StoriesBean> myTopList = findStoriesBean.getData().getTopdata();
                        List<StoriesBean>  myTopListTemp=new ArrayList<>();
                        String thisHascCover=findStoriesBean.getData().getHascCover();
                        // Top ads are wrapped as type 1001 stories and placed ahead of the pinned
                        // stories.
                        if(findStoriesBean.getAd()!=null&&findStoriesBean.getAd().getTopAd()!=null&&findStoriesBean.getAd().getTopAd().size()>0){
                            List<AreaNearHomeBean.TopAdBean> topAd=findStoriesBean.getAd().getTopAd();
                            for (int i=0;i<topAd.size();i++){
                                Loger.i(tag,"---------------topAd.size()----"+topAd.size());
                                StoriesBean storiesBean=new StoriesBean();
                                storiesBean.setType(1001);
                                storiesBean.setTopAdBean(topAd.get(i));
                                myTopListTemp.add(storiesBean);
                            }
                        }
                        myTopListTemp.addAll(myTopList);
                        topList=myTopListTemp;
                        // The cover is replaced only when none is held yet or the area has
                        // changed, so later refreshes in the same area keep the first cover.
                        if(StringUtils.isStringNull(hascCover)||hascChange) {
                            hascCover=thisHascCover;
                            hascChange=false;
                        }
                        // Index 1 is the area entry in both ways subscibeList is filled.
                        if(subscibeList!=null&&subscibeList.size()>2) {
                            subscibeList.get(1).setAvatar(hascCover);
                            findHeadAdapter.notifyDataSetChanged();
                        }
                        initData(storiesList);
                    } else {
                        addData(storiesList);
                    }
                }else {
                    storiesAdapterNormal.loadMoreEnd(true);
                    storiesAdapterVertical.loadMoreEnd(true);
                    storiesAdapterNormal.loadMoreComplete();
                    storiesAdapterVertical.loadMoreComplete();
                }
                if(storiesAdapterNormal!=null)
                    storiesAdapterNormal.loadMoreComplete();
                // Ends the pull-to-refresh spinner once the page has been handled, whether it had
                // items or not.
                if(refreshLayout!=null&&refreshLayout.isRefreshing())
                   refreshLayout.finishRefresh();
            }

            @Override
            public void onFail() {
                // A failed first page just completes loading; a failed later page marks load-more
                // as failed on the grid adapter.
                if(isInit){
                    storiesAdapterNormal.loadMoreComplete();
                }else{
                    storiesAdapterNormal.loadMoreFail();
                }
                if(refreshLayout!=null&&refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Splits a first page between the two adapters. Without a carousel the first story moves into
     * the header and the grid gets the rest; with a carousel both adapters get the whole page.
     * Example: 24 stories and no top items give the grid 23 and the list 24.
     */
    private void initData(List<StoriesBean> temp){
        if(topList!=null&&topList.size()>0) {
            showTop = true;
        }else {
            showTop = false;
        }
        // The carousel is rebuilt on the UI thread with the topList set just before this call.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTopUi();
            }
        });
        List<StoriesBean> dest=new ArrayList<>();
        dest.clear();
        if(temp!=null&&temp.size()>0) {
            for (StoriesBean post : temp) {
                // itemType 0 marks these as stories, which the like handler in the receiver
                // depends on.
                post.itemType = 0;
            }

            if(!showTop){
                firstOneBean=temp.get(0);
                showTtitleStories();
                dest.addAll(temp);
                dest.remove(0);
            }else {
                titleVideoLay.setVisibility(View.GONE);
                dest.addAll(temp);
            }

        }
        storiesAdapterNormal.setNewData(dest);
        storiesAdapterVertical.setNewData(temp);
        // Checks the page size before it was split. Example: 24 items keep load-more on, while 10
        // items, or none, end it.
        if(temp==null||temp.size()==0||temp.size()<STORIES_PAGE_SIZE_ISINIT) {
            storiesAdapterNormal.loadMoreEnd(true);
            storiesAdapterVertical.loadMoreEnd(true);
        } else {
            storiesAdapterNormal.loadMoreComplete();
            storiesAdapterVertical.loadMoreComplete();
        }
    }

    /**
     * Appends the same page to both adapters. A page shorter than STORIES_PAGE_SIZE_ISINIT ends
     * further loading; for example, 10 items are appended and then paging stops.
     */
    private void addData(List<StoriesBean> storiesList){

        if(storiesList!=null&&storiesList.size()>0) {
            for (StoriesBean bean : storiesList) {
                bean.itemType = 0;
            }
            storiesAdapterNormal.addData(storiesList);
            storiesAdapterVertical.addData(storiesList);
        }
        if(storiesList==null||storiesList.size()==0||storiesList.size()<STORIES_PAGE_SIZE_ISINIT) {
            storiesAdapterNormal.loadMoreEnd(true);
            storiesAdapterVertical.loadMoreEnd(true);
            storiesAdapterNormal.loadMoreComplete();
            storiesAdapterVertical.loadMoreComplete();
        } else {
            storiesAdapterNormal.loadMoreComplete();
            storiesAdapterVertical.loadMoreComplete();
        }
    }


    @Override
    public void scrollToTop() {
        // Scrolls whichever adapter is attached back to its first position.
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every playing video when the fragment is no longer in front.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Pairs with the registration in onActivityCreated on the same activity.
        activity.unregisterReceiver(mBroadcastReceiver);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Takes focus back on each resume so the back key still reaches the key listener, then
        // checks whether the area has changed.
        getFocus();
        updataNear();
    }

    /**
     * Makes the root view focusable and focused so its key listener gets key events. In list mode
     * the back key returns to the grid and is consumed; otherwise the event passes on.
     */
    private void getFocus(){
        getView().setFocusable(true);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && showBack) {
                        toGridUi(visibleItem);
                        Log.i(tag, "点击了返回键");
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Added in toListUi and never removed. Because GridLayoutManager is also a
     * LinearLayoutManager, it keeps updating visibleItem after a return to the grid.
     */
    RecyclerView.OnScrollListener onScrolled=new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int firstItemPosition = 0;
            int lastItemPosition = 0;

            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                lastItemPosition = linearManager.findLastVisibleItemPosition();
                firstItemPosition = linearManager.findFirstVisibleItemPosition();
                // Midpoint of the visible range; for example, first 10 and last 14 give 12.
                visibleItem = (lastItemPosition - firstItemPosition) / 2 + firstItemPosition;
            }

        }
    };

}
