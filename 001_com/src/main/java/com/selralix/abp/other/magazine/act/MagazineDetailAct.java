package com.selralix.abp.other.magazine.act;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.other.magazine.adapter.MagazineCommentAdapter;
import com.selralix.abp.other.magazine.adapter.ReviewsAdapter;
import com.selralix.abp.other.magazine.dialog.CommentDialog;
import com.selralix.abp.news.magazine.model.CommentListModel;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.abp.news.magazine.model.RelatedStoriesModel;
import com.selralix.abp.news.magazine.model.ReviewUser;
import com.selralix.abp.news.magazine.model.ReviewsEntity;
import com.selralix.abp.news.magazine.model.StoriesDetailModel;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.other.magazine.util.MagazineHttpUtil;
import com.selralix.abp.other.magazine.util.ManageChannelAreaUtil;
import com.selralix.abp.other.magazine.util.ManageChannelTopUtil;
import com.selralix.abp.other.magazine.util.NoteDetailUtil;
import com.selralix.abp.news.magazine.view.DetailListView;
import com.selralix.abp.news.magazine.view.DetailScrollView;
import com.selralix.abp.news.magazine.view.DetailWebView;
import com.selralix.abp.other.report.act.AddReportAct;
import com.selralix.abp.other.report.util.ReportType;
import com.selralix.androidFlux.stores.NoteDetailStore;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.imDB.model.CollectionModel;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.main.act.BasicActivity;
import com.selralix.main.sync.SyncCollection;
import com.selralix.network.Url;
import com.selralix.network.api.ParamNewsApi;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareType;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.NoteDetailWebViewClient;
import com.selralix.widget.window.LoadingDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MagazineDetailAct extends BasicActivity implements
        CommentDialog.CommentDialogEvent, NoteDetailWebViewClient.MyWebViewClientEvent, NoteDetailUtil.NoteDetailStoreEvent, MagazineCommentAdapter.MagazineReplyComment {

    @Bind(R.id.back1)
    ImageView back1;
    /**
     * Not bound by ButterKnife; init(Bundle) looks it up with findViewById after binding, and
     * StoreisDetail shows it as a "more" button only for area managers of the item's hasc.
     */
    ImageView rightImage;

    @Bind(R.id.fraRight)
    FrameLayout fraRight;
    @Bind(R.id.ivRight)
    TextView ivRight;
    @Bind(R.id.ivRightimage)
    ImageView ivRightimage;
    @Bind(R.id.ivRightimage1)
    ImageView ivRightimage1;
    @Bind(R.id.rightImg)
    ImageView rightImg;
    @Bind(R.id.rootCenterLin)
    LinearLayout rootCenterLin;
    @Bind(R.id.webview)
    DetailWebView webview;
    @Bind(R.id.ll_bottom_bar)
    RelativeLayout llBottomBar;

    @Bind(R.id.iv_zan)
    ImageView ivZan;

    @Bind(R.id.ll_comment_count)
    TextView llCommentCount;
    @Bind(R.id.retryLay)
    LinearLayout retryLay;
    @Bind(R.id.llContainer)
    LinearLayout llContainer;
    @Bind(R.id.tvTitleMini)
    TextView tvTitleMini;
    @Bind(R.id.titleUserVipIcon)
    ImageView titleUserVipIcon;
    @Bind(R.id.titleUserHeader)
    SimpleDraweeView titleUserHeader;
    @Bind(R.id.titleUserName)
    TextView titleUserName;
    @Bind(R.id.titleUserHint)
    TextView titleUserHint;
    @Bind(R.id.titleUserFocusOn)
    TextView titleUserFocusOn;
    @Bind(R.id.titleUserLay)
    LinearLayout titleUserLay;
    /**
     * Comment header (count, sort buttons, zan line) inflated in initWebView and kept invisible
     * until the delayed runnable in onPageFinished shows it; zan() reads its children, so it must
     * exist before zan() runs.
     */
    View viewHeadComment;
    /**
     * Found inside viewHeadComment only in onPageFinished, so it is null before the page finishes.
     * Its text, usually "(n)", is used as the running comment count by onSuss, NoteComment and
     * initAdapter, which parse it back into a number.
     */
    TextView commentCount;
    TextView OrderHotTv;
    TextView OrderTimeTv;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.rootRel)
    View rootRel;
    @Bind(R.id.list_view)
    DetailListView mListView;
    @Bind(R.id.scrollView)
    DetailScrollView mScrollView;
    @Bind(R.id.lineView)
    View lineView;
    @Bind(R.id.rootLin)
    RelativeLayout rootLin;

    /**
     * Created in init(); onDelComment sends comment deletions through it, and its HttpCallBack
     * recounts and reloads the comments on success.
     */
    MagazineHttpUtil mMagazineHttpUtil;
    private LoadingDialog loading;
    /**
     * Parsed from the detail JSON in the StoreisDetail case; many handlers below read it directly,
     * so they expect that case to have run first.
     */
    private StoriesDetailModel modelStories;
    String jsonStr;
    /**
     * Item type from the intent, defaulting to "10". The value "10" selects the branch that builds
     * images from cover plus images, requests MagazineHtml, adds the related strip and uses the
     * editor menu; any other value uses the note branch.
     */
    String mtype;
    private boolean mIsRefreshing;
    /**
     * Updated on every list scroll; together with the first child's top being 0 it tells the
     * scroll handlers that the list is scrolled fully to its top.
     */
    private int mFirstVisibleItem;
    private int mScreenHeight;

    private String tag = getClass().getName();
    private String TAG = getClass().getName();
    public Context mContext;
    /**
     * Last state reported by the list's scroll listener; the scroll view's onDown and onMove check
     * it for FLING so they can stop a list fling before the outer view moves.
     */
    private int mListScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Cover and image URLs handed to NoteDetailWebViewClient in initWebView; cleared and rebuilt
     * on every full detail load, so it must be filled before the HTML reply arrives.
     */
    private List<LocalMedia> mImgList = new ArrayList<>();
    private int mPage = 0;
    private int selectedPos = -1;
    private ReviewsAdapter mCommentAdapter;
    /**
     * Comments accumulated across pages; load-more takes the createtime of its last entry as the
     * "before" cursor, so every fresh load clears it first.
     */
    private List<ReviewsEntity> mList = new ArrayList<>();
    /**
     * Related stories from the RelatedStories reply; initWebView shows at most the first three.
     */
    private List<StoriesBean> mListRelate = new ArrayList<>();

    /**
     * Row container of the related strip; assigned only when mtype is "10", so it stays null for
     * notes and onPageFinished checks it before use.
     */
    private  LinearLayout llRelate;

    /**
     * Intent flag; when true, initAdapter scrolls the outer view to the bottom after sizing the
     * comment list, so the screen opens at the comments.
     */
    boolean isMoveDown;
    /**
     * Request dispatcher created in init(); every detail, HTML, comment, zan, subscribe and status
     * request goes through it, and its replies are handled by the matching cases of
     * emitStoreChange.
     */
    private NoteDetailUtil store;
    private String storiesid;
    /**
     * Last HTML body received; loaded into the WebView with Url.NOTE_URL as base.
     */
    String  htmlStr;
    /**
     * Content items of type "i" collected in the note branch alongside their entries in mImgList.
     */
    List<StoriesDetailModel.DataBean.ContentBean> mBeans = new ArrayList<StoriesDetailModel.DataBean.ContentBean>();
    /**
     * Set by SUBSCRIBE before re-requesting the detail, so the next StoreisDetail only refreshes
     * the author bar and returns without rebuilding images, related stories or the page.
     */
    boolean isUpdata;
    boolean isLoadMore;
    boolean isComment;
    /**
     * Guards the first comment request in onPageFinished so it is sent once; the locals named
     * count in onSuss, NoteComment and initAdapter shadow this field and do not change it.
     */
    int count = 0;
    private int mWebViewHeight;
    /**
     * Becomes true on the first onPageFinished, so later page-finished calls for the same WebView
     * do nothing.
     */
    private  boolean isFished = false;
    /**
     * Starts at 1 and drops by one on the first onPageFinished; the story JSON is injected into
     * the page when it reaches 0.
     */
    private int downCount = 1;
    /**
     * True only between a user tap on the zan button and its reply; NoteZan sends the
     * ZAN_OR_CANCEL broadcast only while it is set, and both NoteZan and NoteZan_Fail clear it.
     */
    boolean clickZan = false;
    @Override
    protected int getContentView() {
        return R.layout.activity_magazine_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        isFished = false;
        mContext = this;
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        rightImage = (ImageView) findViewById(R.id.rightImage);
        dissTopView();
        Loger.i(tag, "onCreate");
        getIntentData();
        init();
        initListView();
        initScrollView();
        // Without a network the retry layer is shown, but the detail request from init() has
        // already gone out and the loading dialog stays up until a reply or failure dismisses it.
        if(!SystemTool.getNetOpen(this)){
            retryLay.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Creates the store before initData uses it, shows the loading dialog, and hides the bottom
     * bar until onPageFinished reveals it after the page loads.
     */
    private void init(){
        store = new NoteDetailUtil(this);
        loading = new LoadingDialog(this);
        loading.show();
        llBottomBar.setVisibility(View.INVISIBLE);
        initData();
        // Callback for comment deletion sent from onDelComment; failure only toasts, while success
        // recounts and reloads the first comment page.
        mMagazineHttpUtil =new MagazineHttpUtil(new MagazineHttpUtil.HttpCallBack() {
            @Override
            public void onFail() {
                loading.dismiss();
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NoteDeletFail));
            }

            @Override
            public void onSuss(MagazineModel.DataBean dataBean) {
                loading.dismiss();
                // Header text has the form "(n)". Replacing "(" with "0" keeps it numeric, so
                // "(5)" becomes "05", which parses to 5. One is then subtracted for the deleted
                // comment, giving 4. If the result is < 0, the server's reviewCount is used. If
                // the count is then ≤ 0, the bottom counter is hidden.
                int count = Integer.parseInt((TextUtils.isEmpty(commentCount.getText()) ? "0" : commentCount.getText().toString()).replace("(", "0").replace(")", "")) -1;

                if (count < 0){
                    count = modelStories.getData().getReviewCount();
                }
                if (count <= 0){
                    count = 0;
                    llCommentCount.setVisibility(View.GONE);
                }
                // The header is rewritten as the bare number, for example "4" rather than "(4)";
                // later parses still work because there are no brackets left to replace.
                llCommentCount.setText(""+count);
                commentCount.setText("" + count);
                // Clearing mList before getCommentList(false) makes the reload start at the first
                // page in the current sort order instead of appending.
                mList.clear();
                getCommentList(false);
            }
        });
    }

    /**
     * Asks for the story detail by storiesid; also used by the retry tap and by SUBSCRIBE to
     * refresh the author bar.
     */
    private void initData(){
        String str = NoteDetailStore.NoteDetialEvent.StoreisDetail.name();
        Map<String, String> map =new HashMap<>();
        map.put("storiesid", storiesid);
        store.sendMessageMap(str, map, null);
    }

    /**
     * Reads storiesid, type and isMoveDown from the intent. For type "10" the right-hand image
     * shows only for users whose editorType is 2; for other types it always shows.
     */
    private void getIntentData(){
        storiesid = getIntent().getStringExtra("storiesid");
        mtype = getIntent().getStringExtra("type");
        if(TextUtils.isEmpty(mtype))
            mtype = "10";
        isMoveDown = getIntent().getBooleanExtra("isMoveDown", false);
        Loger.i(tag,"---mtype---"+mtype);
        if(!TextUtils.isEmpty(mtype)&&mtype.equalsIgnoreCase("10")){
            if (AppCache.getInstance().getMyInformation().getData().getEditorType() == 2) {
                rightImg.setVisibility(View.VISIBLE);
            }else{
                rightImg.setVisibility(View.GONE);
            }
        }else{
            rightImg.setVisibility(View.VISIBLE);
        }
        Loger.i(tag,"---storiesid---"+storiesid);
    }


    /**
     * Receives MagazineEvent posted from MagazineCommentAct; only a count above 0 updates the
     * counters, so a count of 0 leaves both unchanged. The header is written as "(n)" so the
     * parsers below can read it back.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof MagazineCommentAct.MagazineEvent) {
            MagazineCommentAct.MagazineEvent magazineEvent = (MagazineCommentAct.MagazineEvent) event;
            if(magazineEvent!=null && magazineEvent.count>0) {
                commentCount.setText("(" + magazineEvent.count + ")");
                llCommentCount.setVisibility(View.VISIBLE);
                llCommentCount.setText(""+magazineEvent.count);
            }
        }
    }

    /**
     * Dispatches store replies by enum name; a name outside NoteDetialEvent makes valueOf throw
     * IllegalArgumentException.
     */
    @Override
    public void emitStoreChange(String type, Object obj) {
        switch (NoteDetailStore.NoteDetialEvent.valueOf(type)) {
            // A successful follow re-requests the detail with isUpdata set, then tells the page
            // through the JavaScript function subscribed. When the followed user is the author it
            // passes just '1', otherwise it also passes the user number as a Gson JSON string, so
            // "123" becomes the quoted literal "123" in the script.
            case SUBSCRIBE:
                isUpdata = true;
                initData();
                Map<String,Object> map0 = (Map<String, Object>)obj;
                String userno = (String) map0.get("targetUserNo");
                Loger.i(tag, "-------emitStoreChange------userno:" + userno);
                if(modelStories.getData().getUserno() == StringUtils.toLong(userno)){
                    webview.loadUrl("javascript:subscribed('" + 1 + "')");
                }else{
                    webview.loadUrl("javascript:subscribed('" + 1 + "'," + new Gson().toJson(userno) + ")");
                }
                break;
            case SUBSCRIBE_FAIL:
                Loger.i(tag, "订阅失败");
                break;
            // The reply object's text is parsed to an int status and stored on the model, then
            // broadcast as "updata.topic.state" with id and state so other screens can update
            // their copy.
            case EDITMAGAZINESTATUS:
                Loger.i(tag, "编辑修改杂志状态成功:" + obj.toString());
                int starts = StringUtils.toInt(obj.toString());
                modelStories.getData().setStatus(starts);

                Intent broadcastIntent = new Intent("updata.topic.state");
                Bundle mbb = new Bundle();
                mbb.putString("id",storiesid);
                mbb.putInt("state",starts);
                broadcastIntent.putExtras(mbb);
                sendBroadcast(broadcastIntent);
                break;
            case EDITMAGAZINESTATUS_FAIL:
                Loger.i(tag, "编辑修改杂志状态失败");
                break;
            // Parses the detail JSON; when parsing yields no model or no data, nothing further
            // happens and the loading dialog stays shown.
            case StoreisDetail:
                jsonStr = obj.toString();
                modelStories = (StoriesDetailModel) JsonParserHelper.getInstance().gsonObj(jsonStr, StoriesDetailModel.class);
                Loger.i(tag, "--------帖子详情---jsonStr-------" + jsonStr);
                if(modelStories!=null&&modelStories.getData()!=null){
                    // Refresh after a follow: only the author bar is redrawn, and the return skips
                    // the zan icon, image list and related-stories request.
                    if(isUpdata){
                        isUpdata = false;
                        initHeadUser();
                        return;
                    }
                    isUpdata = false;
                    initHeadUser();
                    if(mtype!=null&&mtype.equalsIgnoreCase("10")){
                        // Magazine path: cover first, then the images array.
                        mImgList.clear();
                        if(!StringUtils.isStringNull(modelStories.getData().getCover())) {
                            LocalMedia imageModel = new LocalMedia();
                            imageModel.setPath(modelStories.getData().getCover());
                            mImgList.add(imageModel);
                        }
                        if (modelStories.getData().getImages()!=null){
                            for (String url : modelStories.getData().getImages()) {
                                LocalMedia imageModel = new LocalMedia();
                                imageModel.setPath(url);
                                mImgList.add(imageModel);
                            }
                        }

                        // Area managers of the item's hasc get the "more" button, which opens the
                        // channel management sheet through rightImage().
                        if(MyPreferences.isAreaManage(modelStories.getData().getHasc())) {
                            rightImage.setVisibility(View.VISIBLE);
                            rightImage.setBackgroundResource(R.drawable.more);
                            rightImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    rightImage();
                                }
                            });
                        }

                    }else {
                        // Note branch. With coverIsFront equal to 1 the cover is added first even
                        // when empty; otherwise it is added only when not empty. Image items of
                        // type "i" are then appended with their descriptions. For example,
                        // coverIsFront 0, cover "" and content [t, i, i] give two images.
                        mImgList.clear();
                        mBeans.clear();
                        List<StoriesDetailModel.DataBean.ContentBean> beans = modelStories.getData().getContent();
                        int i1 = beans == null ? 0 : beans.size();
                        i1 += modelStories.getData().getCoverIsFront() == 1 ? 0 : 1;
                        int index = 0;
                        Loger.i(tag, "----------modelStories.getData().getCoverIsFront() :" + modelStories.getData().getCoverIsFront());
                        if (modelStories.getData().getCoverIsFront() == 1) {
                            String url = modelStories.getData().getCover();
                            LocalMedia imageModel = new LocalMedia();
                            imageModel.setPath(url);
                            index++;
                            mImgList.add(imageModel);
                        }else{
                            if(!StringUtils.isStringNull(modelStories.getData().getCover())) {
                                LocalMedia imageModel = new LocalMedia();
                                imageModel.setPath(modelStories.getData().getCover());
                                mImgList.add(imageModel);
                            }
                        }
                        if(beans!=null && beans.size()>0){
                            for (StoriesDetailModel.DataBean.ContentBean bean : beans) {
                                if(!TextUtils.isEmpty(bean.getType())&&bean.getType().equals("i")){
                                    String url = bean.getUrl();
                                    mBeans.add(bean);
                                    LocalMedia imageModel = new LocalMedia();
                                    imageModel.setPath(url);
                                    imageModel.setDescription(bean.getDescription());
                                    index++;
                                    mImgList.add(imageModel);
                                    Log.i(tag, "StoreisDetail imgurl=" + url);
                                }
                            }
                        }

                    }
                    // The zan icon reflects isZaned: any value above 0 shows the liked drawable.
                    if(modelStories.getData().getIsZaned()>0) {
                        ivZan.setImageResource(R.drawable.home_item_like);
                    }else{
                        ivZan.setImageResource(R.drawable.home_item_unlike);
                    }
                    // Continues the load chain by requesting related stories from offset 0; their
                    // reply then requests the HTML.
                    String str =NoteDetailStore.NoteDetialEvent.RelatedStories.name();
                    Map<String, Object> map =new HashMap<>();
                    map.put("storiesid",storiesid);
                    map.put("offset",0);
                    store.sendMessageObjMap(str, map,null);
                }
                break;
            // Detail failure shows the retry layer and hides the content; error code 403066 closes
            // the screen instead.
            case StoreisDetail_Fail:
                loading.dismiss();
                retryLay.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
                String stringError = obj.toString();
                ErrorUtil.error(stringError);
                Loger.i(tag,"-------ErrorUtil.getErrorCode(stringError):"+ErrorUtil.getErrorCode(stringError));
                if(ErrorUtil.getErrorCode(stringError)==403066){
                    finish();
                }
                break;
            // Replaces the related list, then requests MagazineHtml for type "10" or NoteHtml
            // otherwise, both keyed by noteid = storiesid.
            case RelatedStories:
                RelatedStoriesModel model1 = (RelatedStoriesModel) obj;
                List<StoriesBean> list1 = model1.getData();
                Log.i(tag,"RelatedStories.size="+list1.size());
                mListRelate.clear();
                mListRelate.addAll(list1);
                if(!TextUtils.isEmpty(mtype)&&mtype.equalsIgnoreCase("10")){
                    String strDetail =NoteDetailStore.NoteDetialEvent.MagazineHtml.name();
                    Map<String, String> mapDetail =new HashMap<>();
                    mapDetail.put("noteid",storiesid);
                    store.sendMessageMap(strDetail, mapDetail,null);
                }else{
                    String strDetail =NoteDetailStore.NoteDetialEvent.NoteHtml.name();
                    Map<String, String> mapDetail =new HashMap<>();
                    mapDetail.put("noteid",storiesid);
                    store.sendMessageMap(strDetail, mapDetail,null);
                }
                break;
            case RelatedStories_Fail:
                loading.dismiss();
                retryLay.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
                String stringError1 = obj.toString();
                ErrorUtil.error(stringError1);
                break;
            // initWebView runs before the load so settings, the client with mImgList, the related
            // strip and the comment header are in place when the page starts.
            case NoteHtml:
                Loger.i(tag, "--------帖子详情---NoteHtml-------");
                htmlStr = obj.toString();
                initWebView();
                webview.loadDataWithBaseURL(Url.NOTE_URL, htmlStr, "text/html", "UTF-8", null);

                retryLay.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                loading.dismiss();
                break;
            case NoteHtml_Fail:
                retryLay.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
                loading.dismiss();
                String throwable = obj.toString();
                ErrorUtil.error(throwable);
                break;
            // Same as NoteHtml but for magazine pages; content becomes visible and the retry layer
            // hides.
            case MagazineHtml:
                Loger.i(tag, "--------杂志详情---MagazineHtml-------");
                htmlStr = obj.toString();
                initWebView();
                webview.loadDataWithBaseURL(Url.NOTE_URL, htmlStr, "text/html", "UTF-8", null);
                loading.dismiss();
                retryLay.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                break;
            case MagazineHtml_Fail:
                loading.dismiss();
                String throwable1 = obj.toString();
                ErrorUtil.error(throwable1);

                retryLay.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
                break;
            // A comment page arrived: initAdapter appends it to mList and resizes the list, then
            // RefreshStoriesReview publishes this page's reviews with the story for other screens.
            case NoteList:
                Loger.i(tag, "----------NoteList---");
                loading.dismiss();
                mIsRefreshing = false;
                CommentListModel model = (CommentListModel) obj;
                List<ReviewsEntity> list = model.getData();
                initAdapter(list);

                RefreshStoriesReview(list,"REFRESH_STORIES_REVIEW");
                break;
            case NoteList_Fail:
                loading.dismiss();
                String stringList = obj.toString();
                ErrorUtil.error(stringList);
                break;

            // Own comment posted: sort switches to time order with the time button highlighted,
            // the list restarts from the first page and the count goes up by one. For example a
            // header of "(3)" parses to 3 and becomes "(4)" and "4"; a header of "(0)" falls back
            // to the server reviewCount before adding one.
            case NoteComment:
                OrderHotTv.setTextColor(ContextCompat.getColor(mContext, R.color.public_line_gray));
                OrderTimeTv.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_gray));
                mPage = 0;
                mList.clear();
                mIsRefreshing = true;
                mOrderType =2;
                Loger.i(tag, "更新评论数");
                int count = Integer.parseInt((TextUtils.isEmpty(commentCount.getText()) ? "0" : commentCount.getText().toString()).replace("(", "0").replace(")", ""));
                    if (count == 0){
                        count = modelStories.getData().getReviewCount();
                    }
                commentCount.setText("(" + (count + 1) + ")");
                llCommentCount.setVisibility(View.VISIBLE);
                llCommentCount.setText(""+(count + 1));
                getCommentList(false,true);
                // After 500 ms the outer view scrolls down by the WebView's height so the reloaded
                // comments come into view.
                if(mScrollView!=null){
                    mScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Loger.i(tag,"---------------- mScrollView.postDelayed");
                            mScrollView.smoothScrollBy(0, webview.getHeight());
                        }
                    },500);
                }
                break;
            case NoteComment_Fail:
                loading.dismiss();
                String stringComment = obj.toString();
                ErrorUtil.error(stringComment);
                Loger.i(tag,"----NoteComment_Fail---ErrorUtil.getErrorCode(stringError):"+stringComment);
                if(ErrorUtil.getErrorCode(stringComment)==403066){
                    finish();
                }
                break;
            // The zan reply flips the local state rather than reading it from the server.
            // Cancelling lowers zanCount but never below 0 (1 becomes 0, 0 stays 0), while adding
            // raises it by one. The page is told through zaned(0 or 1) and the zan line is
            // redrawn.
            case NoteZan:
                loading.dismiss();
                    if(modelStories.getData().getIsZaned()>0) {
                        modelStories.getData().setIsZaned(0);
                        modelStories.getData().setZanCount(modelStories.getData().getZanCount()-1>0?modelStories.getData().getZanCount()-1:0);
                        ivZan.setImageResource(R.drawable.home_item_unlike);
                    }else{
                        modelStories.getData().setIsZaned(1);
                        modelStories.getData().setZanCount(modelStories.getData().getZanCount()+1);
                        ivZan.setImageResource(R.drawable.home_item_like);
                    }

                    int isZan = modelStories.getData().getIsZaned();
                    webview.loadUrl("javascript:zaned(" + isZan + ")");
                zan();
                if(clickZan){
                    clickZan = false;
                    RefreshStoriesReview(null,"ZAN_OR_CANCEL");
                }
                break;
            case NoteZan_Fail:
                loading.dismiss();
                clickZan = false;
                String stringZan = obj.toString();
                ErrorUtil.error(stringZan);
                break;
            case VideoUrl_Fail:
                String stringZan1 = obj.toString();
                ErrorUtil.error(stringZan1);
                break;
        }

    }

     /**
      * Publishes story changes for non-"10" items only. For "REFRESH_STORIES_REVIEW" it clones the
      * detail, drops relationUsers, converts it to a StoriesBean through Gson, attaches the given
      * reviews and stores it in StoriesModule; that broadcast carries no extras. Any other action
      * sends storiesid with ACTION DELETE when isZaned is 0, else ADD.
      */
     void RefreshStoriesReview(List<ReviewsEntity> list,String str){
        if(TextUtils.isEmpty(mtype)||!mtype.equalsIgnoreCase("10")){
            Gson gson = new Gson();
            StoriesDetailModel.DataBean m = modelStories.getData();
            try {
                Intent intent = new Intent(str);
                if(str.equals("REFRESH_STORIES_REVIEW")) {
                    StoriesDetailModel.DataBean DataBean = new StoriesDetailModel.DataBean();
                    List<StoriesBean.ReviewsBean> ReviewsBean = null;
                    if (list != null){
                        String s3 = gson.toJson(list);
                        // The ReviewsEntity list becomes ReviewsBean by a JSON round trip, so only
                        // fields with matching JSON names carry over.
                        ReviewsBean = gson.fromJson(s3, new TypeToken<List<StoriesBean.ReviewsBean>>() {}.getType());
                    }
                    // Working on a clone keeps the live model intact when relationUsers is
                    // cleared; a failing clone or conversion lands in the catch, and no broadcast
                    // is sent.
                    DataBean = (StoriesDetailModel.DataBean)m.clone();
                    DataBean.setRelationUsers(null);
                    String gosnStr = gson.toJson(DataBean);
                    Loger.e(tag, "======0:" + gosnStr);
                    StoriesBean item = gson.fromJson(gosnStr,StoriesBean.class);
                    if (ReviewsBean != null){
                        item.setReviews(ReviewsBean);
                    }
                    StoriesModule.getInstance().setCurrentReviewStories(item);
                }else{
                    intent.putExtra("storiesid", m.getStoriesid());
                    if(m.getIsZaned() ==0){
                        intent.putExtra("ACTION","DELETE");
                    }else{
                        intent.putExtra("ACTION","ADD");
                    }
                }
                Global.CONTEXT.sendBroadcast(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Follows the author shown in the title bar; the reply is handled by the SUBSCRIBE cases.
     */
    @OnClick(R.id.titleUserFocusOn)
    public void titleUserFocusOn(){
        subscribedHandle(modelStories.getData().getUserno());
    }

    /**
     * Retry restarts the whole chain from the detail request, since each later step is triggered
     * by the previous reply.
     */
    @OnClick(R.id.retryLay)
    public void retryLay(){
        initData();
    }

    /**
     * Shows the loading dialog until NoteZan or NoteZan_Fail dismisses it, and marks the toggle as
     * user-initiated so the reply broadcasts it.
     */
    @OnClick(R.id.ll_zan)
    public void llZan(){
        Log.i(tag,"llZan");
        String str =NoteDetailStore.NoteDetialEvent.NoteZan.name();
        Map<String, String> map =new HashMap<>();
        map.put("storiesid", storiesid);
        store.sendMessageMap(str, map, null);
        clickZan = true;
        loading.show();
    }

    /**
     * Passes the bottom counter to the comment screen; its text is plain digits, and empty text
     * counts as 0. That screen's MagazineEvent later updates the counters here.
     */
    @OnClick(R.id.ll_comment)
    public void llComment(){
        Integer count = TextUtils.isEmpty(llCommentCount.getText())?0:Integer.parseInt(llCommentCount.getText().toString());

        Intent intent = new Intent(this, MagazineCommentAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("storiesid", storiesid);
        bundle.putInt("count", count);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The dialog calls back send() on this activity with the typed text.
     */
    @OnClick(R.id.ll_writeComment)
    public void writeComment(){
        CommentDialog commentDialog = new CommentDialog(mContext,this);
        commentDialog.show();

    }

    /**
     * Re-checks area management before opening the sheet, passing the current isTop and
     * areaRecommend so it can offer the matching actions.
     */
    public void rightImage(){
        if(MyPreferences.isAreaManage(modelStories.getData().getHasc())){
            ManageChannelAreaUtil maUtil = new ManageChannelAreaUtil();
            maUtil.showManageChannelArea(mContext,storiesid,modelStories.getData().getIsTop(),modelStories.getData().getAreaRecommend(),manageChannelAreaEvent);
        }
    }

    /**
     * Keeps the local model in step with the management result: recommended sets areaRecommend to
     * 1, recommendedClean sets 0, and del closes the screen; other results only toast.
     */
    ManageChannelAreaUtil.ManageChannelAreaEvent manageChannelAreaEvent = new ManageChannelAreaUtil.ManageChannelAreaEvent(){
        @Override
        public void ManageChannelAreaSuccessful(ManageChannelAreaUtil.OperateStoriesEnum enumState,String id, String typeName) {
            ToastHelper.getInstance().showToast(typeName+StringUtils.getString(R.string.Android_New_Success));
            switch (enumState){
                case recommended:
                    modelStories.getData().setAreaRecommend(1);
                    break;
                case recommendedClean:
                    modelStories.getData().setAreaRecommend(0);
                    break;
                case del:
                    finish();
                    break;
            }
        }
        @Override
        public void ManageChannelAreaFail(ManageChannelAreaUtil.OperateStoriesEnum enumState,String errorStr, String typeName) {
            Loger.i(tag,"ManageChannelAreaFail:"+typeName+" errorStr:"+errorStr);
            ToastHelper.getInstance().showToast(typeName+errorStr);
        }
    };


    /**
     * Opens the author's page with the user number and, for shop posts, the shop number as well.
     */
    @OnClick(R.id.titleUserHeader)
    public void titleUserHeader(){
        Intent intent = new Intent(this, CenterAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", "" + modelStories.getData().getUserno());
        if (modelStories.getData().getShopInfo()!=null) {
            bundle.putString("ShopNo", modelStories.getData().getShopInfo().getShopno());
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }


    private SelectSharePopupWindow popupWindow;
    /**
     * Shares only once the detail is loaded. The text is all textContent pieces joined with no
     * separator, or the app description when that list is null; type "10" shares as magazine,
     * otherwise as stories_c.
     */
    @OnClick(R.id.ll_share)
    public void llShare(){
        Log.i(tag,"llShare");
        if(modelStories!=null&&modelStories.getData()!=null){
            String magzineTitle = modelStories.getData().getTitle().trim();
            List<String> list = modelStories.getData().getTextContent();
            String text = "";
            if(list!=null){
                for(String str:list){
                    text += str;
                }
            }else{
                text = StringUtils.getString(R.string.Home_Homepage_AppDesc);
            }
            String imageUrl = modelStories.getData().getCover();
            ShareType shareType = ShareType.stories_c;
            if(!TextUtils.isEmpty(mtype)&&mtype.equalsIgnoreCase("10")){
                shareType = ShareType.magazine;
            }
            Loger.i(tag,"---Share--text------:"+text);
            Share share = new Share(storiesid, shareType, magzineTitle
                    ,imageUrl, text);
            popupWindow = new SelectSharePopupWindow(this,share);
            popupWindow.showAtLocation(mListView, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @OnClick(R.id.back1)
    public void back1(){
        finish();
    }

    /**
     * For type "10" only editors with editorType 2 get a sheet. Status 0 offers pass and refuse,
     * which send statuses 1 and 6; any other status offers recall, which sends 0, and a top toggle
     * labelled from isTop. Other types get favorite or unfavorite, plus report when the author is
     * someone else.
     */
    @OnClick(R.id.fraRight)
    public void showDialog() {
        if(!TextUtils.isEmpty(mtype)&&mtype.equalsIgnoreCase("10")){
            if(AppCache.getInstance().getMyInformation().getData().getEditorType() == 2){
                if(modelStories.getData().getStatus() == 0){
                    String[] stringItems = { getString(R.string.TopicsHome_Selected_Pass),
                            getString(R.string.TopicsHome_Selected_Refuse)};
                    final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
                    dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
                    dialog.isTitleShow(false).show();

                    dialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                            switch (position) {
                                case 0:
                                    editorEditMagazineStatus(1);
                                    break;
                                case 1:
                                    editorEditMagazineStatus(6);
                                    break;
                            }
                            dialog.dismiss();
                        }
                    });
                }else{
                    ManageChannelAreaUtil maUtil = new ManageChannelAreaUtil();
                    String s = modelStories.getData().getIsTop()>0?StringUtils.getString(R.string.public_General_UnSelected):StringUtils.getString(R.string.TopicsHome_Selected_selected);
                    String[] stringItems = { getString(R.string.TopicsHome_Selected_Recall),s };
                    final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
                    dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
                    dialog.isTitleShow(false).show();

                    dialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                            switch (position) {
                                case 0:
                                    editorEditMagazineStatus(0);
                                    break;
                                case 1:
                                    ManageChannelTopUtil manageChannelTopUtil =new ManageChannelTopUtil(event,MagazineDetailAct.this,modelStories);
                                    manageChannelTopUtil.top(modelStories.getData().getIsTop());
                                    break;
                            }
                            dialog.dismiss();
                        }
                    });
                }
            }
        }else{
            if(modelStories!=null&&modelStories.getData()!=null){
                List<String> stringList = new ArrayList<String>();
                boolean iscollect = SyncCollection.getInstance().isCollection(DBCollectionHelper.CollectionType.stories
                        , modelStories.getData().getStoriesid());
                if(iscollect){
                    stringList.add(StringUtils.getString(R.string.Home_LocationList_FavoriteCancel));
                }else {
                    stringList.add(StringUtils.getString(R.string.public_General_Favorite));
                }

                if(modelStories.getData().getUserno()!=AppCache.getInstance().getUserno())
                    stringList.add(StringUtils.getString(R.string.Merchant_Details_Report));


                // The sheet holds one or two labels depending on whether report was added, so
                // OnOperItemClick matches by label text instead of position.
                String[] stringItems = (String[]) stringList.toArray(new String[stringList.size()]);
                final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
                dialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
                dialog.isTitleShow(false).show();
                dialog.setOnOperItemClickL(new OnOperItemClick(dialog, stringItems));
            }
        }
    }

    /**
     * Called after a top change; the toast wording is picked from isTop before it is overwritten
     * with the new flag.
     */
    ManageChannelTopUtil.ManageTopEvent event = new ManageChannelTopUtil.ManageTopEvent(){
        @Override
        public void Top(int flag) {
            String s = modelStories.getData().getIsTop()>0?StringUtils.getString(R.string.public_General_UnSelected):StringUtils.getString(R.string.TopicsHome_Selected_Subtitle);
            ToastHelper.getInstance().showToast(s+" "+StringUtils.getString(R.string.Android_New_Success));
            modelStories.getData().setIsTop(flag);
        }
    };



    /**
     * Maps a tapped sheet label back to its action by comparing text; both favorite labels go to
     * collectClick, which re-reads the collected state itself.
     */
    class OnOperItemClick implements OnOperItemClickL {
        String[] stringItems;
        ActionSheetDialog mMoreDialog;

        OnOperItemClick(ActionSheetDialog mMoreDialog, String[] stringItems) {
            this.stringItems = stringItems;
            this.mMoreDialog = mMoreDialog;
        }

        @Override
        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
            String text = stringItems[position];
            if(StringUtils.getString(R.string.public_General_Favorite).equals(text)){
                collectClick();
            }else if (StringUtils.getString(R.string.Home_LocationList_FavoriteCancel).equals(text)) {
                collectClick();
            }  else if (StringUtils.getString(R.string.Merchant_Details_Report).equals(text)) {
                Intent intent1 = new Intent(MagazineDetailAct.this, AddReportAct.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", ReportType.stories.name());
                bundle1.putString("id", modelStories.getData().getStoriesid());
                intent1.putExtras(bundle1);
                startActivity(intent1);
            }

            mMoreDialog.dismiss();
        }
    }

    /**
     * Toggles collection through SyncCollection based on its local record. On success it updates
     * isCollect, calls collected(1 or 0) in the page and broadcasts COLLECT_OR_CANCEL with ADD or
     * DELETE and a StoriesBean built like RefreshStoriesReview. The fail callbacks do nothing, so
     * page and model stay as they were.
     */
    private void collectClick(){
        boolean iscollect = SyncCollection.getInstance().isCollection(DBCollectionHelper.CollectionType.stories
                , modelStories.getData().getStoriesid());
        if(!iscollect)
        {
            CollectionModel.DataBean mDataBean = new CollectionModel.DataBean();
            mDataBean.setType(DBCollectionHelper.CollectionType.stories.name());
            mDataBean.setRelationId(modelStories.getData().getStoriesid());
            // The local id is the current time in milliseconds, so two adds within the same
            // millisecond would share it.
            mDataBean.setLocalId(""+System.currentTimeMillis());
            mDataBean.setEnable(1);


            SyncCollection.getInstance().addLocCollection(DBCollectionHelper.CollectionType.stories
                    ,modelStories.getData().getStoriesid(),mDataBean,true,new SyncCollection.CallBack() {
                @Override
                public void success() {
                    modelStories.getData().setIsCollect(1);
                    webview.loadUrl("javascript:collected(1)");

                    Gson gson = new Gson();
                    StoriesDetailModel.DataBean m = modelStories.getData();
                    StoriesDetailModel.DataBean DataBean = new StoriesDetailModel.DataBean();
                    try {
                        DataBean = (StoriesDetailModel.DataBean) m.clone();
                        DataBean.setRelationUsers(null);
                        String gosnStr = gson.toJson(DataBean);
                        Loger.e(tag, "======0:" + gosnStr);
                        StoriesBean item = gson.fromJson(gosnStr, StoriesBean.class);


                        Intent intent = new Intent("COLLECT_OR_CANCEL");
                        intent.putExtra("ACTION", "ADD");
                        intent.putExtra("STORIES_BEAN", item);
                        Global.CONTEXT.sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void fail() {
                }
            });
            // Logged right after the add is requested, whatever its outcome.
            Loger.i("SyncCollection", "-------没收藏 进行收藏:" + mDataBean.toString());
        }else{//取消收藏
            Loger.i("SyncCollection", "-------已经收藏了删除收藏:");
            SyncCollection.getInstance().deleteCollection(DBCollectionHelper.CollectionType.stories,
                    modelStories.getData().getStoriesid(), new SyncCollection.CallBack() {
                @Override
                public void success() {
                    modelStories.getData().setIsCollect(0);
                    webview.loadUrl("javascript:collected(0)");

                    Gson gson = new Gson();
                    StoriesDetailModel.DataBean m = modelStories.getData();
                    StoriesDetailModel.DataBean DataBean = new StoriesDetailModel.DataBean();

                    try {
                        DataBean = (StoriesDetailModel.DataBean) m.clone();
                        DataBean.setRelationUsers(null);
                        String gosnStr = gson.toJson(DataBean);
                        Loger.e(tag, "======1:" + gosnStr);
                        StoriesBean item = gson.fromJson(gosnStr, StoriesBean.class);


                        Intent intent = new Intent("COLLECT_OR_CANCEL");
                        intent.putExtra("ACTION", "DELETE");
                        intent.putExtra("STORIES_BEAN", item);
                        Global.CONTEXT.sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail() {
                }
            });
        }
    }

    /**
     * Sends the status change; the reply lands in EDITMAGAZINESTATUS, which stores the value and
     * broadcasts it.
     */
    private void editorEditMagazineStatus(int type) {
        String key = NoteDetailStore.NoteDetialEvent.EDITMAGAZINESTATUS.name();
        Map<String, Object> map = new HashMap<>();
        map.put("storiesid", storiesid);
        map.put("status", type);
        store.sendMessageObjMap(key,map,null);
    }


    /**
     * Configures the WebView and builds the views below it. It must run after StoreisDetail,
     * because the client receives mImgList and the author or shop info from modelStories.
     */
    void initWebView(){
        WebSettings ws=webview.getSettings();
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSavePassword(true);
        ws.setSaveFormData(true);
        ws.setJavaScriptEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setGeolocationDatabasePath("/data/data/com.selnoto/databases/");
        ws.setDomStorageEnabled(true);
        ws.setSupportMultipleWindows(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.setBackgroundColor(Color.TRANSPARENT);

        // WRAP_CONTENT height lets the WebView grow to its content inside the outer scroll view
        // rather than scrolling by itself.
        LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webview.setLayoutParams(viewParam);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        NoteDetailWebViewClient noteDetailWebViewClient = new NoteDetailWebViewClient(webview, this, mImgList, this,mtype);

        StoriesDetailModel.DataBean.ShopInfo shopInfo = modelStories.getData().getShopInfo();
        if (shopInfo == null){
            shopInfo = new StoriesDetailModel.DataBean.ShopInfo();
            shopInfo.setName(modelStories.getData().getNickname());
            shopInfo.setShopno(""+modelStories.getData().getUserno());
        }
        noteDetailWebViewClient.setShowDownlaod(true);
        noteDetailWebViewClient.setNeedWatermark(true);
        noteDetailWebViewClient.setShopInfo(shopInfo);
        webview.setWebViewClient(noteDetailWebViewClient);
        //hybrid 加载远程html，调试webview
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            DetailWebView.setWebContentsDebuggingEnabled(true);
        }
        // From Lollipop the page may use third-party cookies, and the WebView is drawn in a
        // software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webview, true);
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Related strip for type "10" only: up to three rows, hidden when the list is empty, each
        // opening another detail screen of type "10" for its own story.
        if(!TextUtils.isEmpty(mtype)&&mtype.equals("10")){
            View relateView = View.inflate(this, R.layout.note_head_relate_layout,null);

            LinearLayout relatedLay = (LinearLayout)relateView.findViewById(R.id.relatedLay);
             llRelate = (LinearLayout) relateView.findViewById(R.id.ll_relate);

            int tempCount;
            if(mListRelate.size()>=3){
                tempCount = 3;
            }else{
                tempCount = mListRelate.size();
            }

            for (int i = 0 ; i < tempCount ; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.note_head_relate_item,  llRelate, false);

                SimpleDraweeView sdv = (SimpleDraweeView)view.findViewById(R.id.relate_sdv);
                SimpleDraweeView sdvUsr = (SimpleDraweeView)view.findViewById(R.id.relate_usr_sdv);
                TextView title = (TextView) view.findViewById(R.id.relate_title);
                final TextView nameTv = (TextView) view.findViewById(R.id.relate_name);
                final TextView tvUsr = (TextView) view.findViewById(R.id.relate_usr_tv);

                Long dateLong = mListRelate.get(i).getCreatetime();
                // The name line joins the nickname, three spaces and a relative date built from
                // createtime.
                nameTv.setText(mListRelate.get(i).getNickname() +"   "+ RelativeDateFormat.format(dateLong));

                DisplayImage.getInstance().displayImageFromNet(sdv, mListRelate.get(i).getCover());
                DisplayImage.getInstance().displayImageFromNet(sdvUsr, mListRelate.get(i).getAvatar());
                title.setText(mListRelate.get(i).getTitle());
                tvUsr.setText(mListRelate.get(i).getNickname());

                // This final local shadows the field, so each row's listener opens the row's own
                // story and not the current one.
                final  String storiesid = mListRelate.get(i).getStoriesid();
                final  String title1 =mListRelate.get(i).getTitle();
                final String content = mListRelate.get(i).getSummary();
                final String imageUrl =mListRelate.get(i).getCover();

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, MagazineDetailAct.class);

                        Bundle mB = new Bundle();
                        mB.putString("storiesid", storiesid);
                        mB.putString("type", "10");
                        intent.putExtras(mB);
                        mContext.startActivity(intent);
                    }
                });
                llRelate.addView(view);

            }
            if(mListRelate.size()<=0){
                relatedLay.setVisibility(View.GONE);
            }
            rootCenterLin.addView(relateView);
        }


        // The comment header is appended after the related strip and kept invisible until
        // onPageFinished reveals it.
        viewHeadComment = View.inflate(mContext, R.layout.note_comment_head_layout,null);
        viewHeadComment.setVisibility(View.INVISIBLE);

        rootCenterLin.addView(viewHeadComment);


        // Draws the zan line now that viewHeadComment exists; zan() reads views inside it.
        zan();

    }


    @Override
    public void postVote(String data) {
        // The magazine pages of this generation carry no votes; a vote posted from the page is not handled here.
    }

    /**
     * Runs its body once. For the author's own story subscribed is forced to 1 before the model is
     * serialized. When downCount reaches 0 the full model JSON goes to the page's loadData with a
     * language header. It then binds the comment header, sets time order and requests the first
     * comment page once through the count guard.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if(!isFished){
            isFished = true;
            if(modelStories.getData().getUserno()==AppCache.getInstance().getUserno()){
                modelStories.getData().setSubscribed(1);
            }
            downCount--;

            if (downCount==0){
                // Child views of the WebView are removed before the data is injected.
                view.removeAllViews();
                Gson gson = new Gson();
                String storiesStr = gson.toJson(modelStories);

                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("language", "en");
                view.loadUrl("javascript: loadData(" + storiesStr + ")", extraHeaders);

                Log.i(tag,"-----------------2-onPageFinished_jsonStr:"+storiesStr);
            }

            if (viewHeadComment!=null){
                commentCount = (TextView) viewHeadComment.findViewById(R.id.tv_comment_count);
                commentCount.setText("(" + modelStories.getData().getReviewCount() + ")");

                OrderHotTv = (TextView) viewHeadComment.findViewById(R.id.OrderHotTv);
                OrderHotTv.setOnClickListener(onHeadClick);
                OrderTimeTv = (TextView) viewHeadComment.findViewById(R.id.OrderTimeTv);
                OrderTimeTv.setOnClickListener(onHeadClick);
                OrderHotTv.setTextColor(ContextCompat.getColor(mContext, R.color.public_line_gray));
                OrderTimeTv.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_gray));
                mPage = 0;
                mList.clear();
                mOrderType =2;
                if(count == 0){
                    getCommentList(false);
                    count ++;
                }
            }

            // After 500 ms the bottom bar, related rows and comment header become visible, and a
            // 5-pixel upward nudge makes the scroll view report its position.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    llBottomBar.setVisibility(View.VISIBLE);
                    if(llRelate!=null) {
                        llRelate.setVisibility(View.VISIBLE);
                    }
                    viewHeadComment.setVisibility(View.VISIBLE);
                    if(mScrollView!=null){
                        mScrollView.smoothScrollBy(0, -5);
                    }
                }
            }, 500);
        }

    }


    /**
     * Sort buttons: the chosen one gets public_text_gray and the other public_line_gray.
     * mOrderType 1 requests "hot" and 2 requests "time", and each switch clears mList so the new
     * order starts at the first page.
     */
    View.OnClickListener onHeadClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.OrderHotTv:
                    Loger.i(tag, "按热度排序");
                    OrderTimeTv.setTextColor(ContextCompat.getColor(mContext, R.color.public_line_gray));
                    OrderHotTv.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_gray));
                    mOrderType = 1;
                    mList.clear();
                    getCommentList(false);
                    break;
                case R.id.OrderTimeTv:
                    OrderHotTv.setTextColor(ContextCompat.getColor(mContext, R.color.public_line_gray));
                    OrderTimeTv.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_gray));
                    mOrderType = 2;
                    mList.clear();
                    getCommentList(false);
                    break;
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code COMMENT_RECODE reloads comments from the first page, but only when a result
            // intent came back.
            case Global.RequestCode.COMMENT_RECODE:
                if(data!=null){
                    mList.clear();
                    getCommentList(false);
                }
                break;
        }
    }

    /**
     * Builds the zan line from up to two names: "You" when isZaned is above 0 and the user is
     * logged in, then the last zan user's nickname, joined by "、" only when both exist. With no
     * names the line is hidden and one name uses the single format. With two names and a total
     * zanCount of 5, the others format gets the names and "3"; a total of 2 falls back to the
     * single format.
     */
    private void zan(){
        // Leaves early while the activity is finishing, so the header views are not touched.
        if (isFinishing()) return;

        TextView zanTv = (TextView) viewHeadComment.findViewById(R.id.zanTv);
        LinearLayout zanGrp = (LinearLayout) viewHeadComment.findViewById(R.id.zanGrp);

        StringBuilder sb = new StringBuilder();
        int zanCount = 0;
        if(modelStories!=null&&modelStories.getData()!=null) {
            if (modelStories.getData().getIsZaned()>0&&AppCache.getInstance().islogin()) {
                sb.append(StringUtils.getString(R.string.Android_New_You));
                if (modelStories.getData().getLastZanUser()!=null)
                    sb.append("、");
                zanCount++;
            }

            if (modelStories.getData().getLastZanUser()!=null){
                sb.append(modelStories.getData().getLastZanUser().getNickname());
                zanCount++;
            }


            if (zanCount == 0) {
                zanGrp.setVisibility(View.GONE);
            } else if (zanCount == 1) {
                zanGrp.setVisibility(View.VISIBLE);
                String str = String.format(StringUtils.getString(R.string.public_General_SomeoneFollowing), sb.toString());
                zanTv.setText(str);
            } else {
                zanGrp.setVisibility(View.VISIBLE);
                if (modelStories.getData().getZanCount() - zanCount>0){

                    zanTv.setText(String.format(StringUtils.getString(R.string.public_General_SomeoneandOthersFollowing), sb.toString(), "" +(modelStories.getData().getZanCount() - zanCount) ));
                }else {
                    String str = String.format(StringUtils.getString(R.string.public_General_SomeoneFollowing), sb.toString());
                    zanTv.setText(str);
                }
            }
            if (zanCount<=0){
                    zanGrp.setVisibility(View.GONE);
                }else{
                zanGrp.setVisibility(View.VISIBLE);
            }

            zanTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the zan text opens the list of users for this storiesid.
                    Intent intent = new Intent(mContext, NewsZanedListAct.class);
                    intent.putExtra("storiesid",storiesid);
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * First-page or load-more request without the just-commented flag.
     */
    private void getCommentList(boolean isLoadMore){
        getCommentList(isLoadMore,false);
    }

    /**
     * Sort order for comment requests: 1 sends orderType "hot", 2 sends "time", and any other
     * value sends none. Starts at time order.
     */
    private int mOrderType =2;
    /**
     * Records the flags and sends the request, whose reply arrives as NoteList. A "before" cursor
     * is added only when loading more with comments already held; for example a last createtime of
     * 12345 sends before "12345". A first page sends none.
     */
    private void getCommentList(boolean isLoadMore,boolean isComment){
        Loger.i(tag, "---getCommentList");
             this.isLoadMore = isLoadMore;
            this.isComment = isComment;
        String str =NoteDetailStore.NoteDetialEvent.NoteList.name();
        Map<String, String> map =new HashMap<>();
        map.put("storiesid", storiesid);
        if(mOrderType==1)
            map.put("orderType", "hot");
        else if(mOrderType==2)
            map.put("orderType", "time");

        if (mList!=null&&mList.size()>0&&isLoadMore){
            map.put("before", mList.get(mList.size()-1).getCreatetime()+"");
        }
        store.sendMessageMap(str, map,null);
    }

    @Override
    protected void onResume() {
        Loger.i(tag, "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unregisters from EventBus, destroys the WebView and releases any playing video players when
     * the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(webview!=null){
            webview.removeAllViews();
            webview.destroy();
        }
        JCVideoPlayer.releaseAllVideos();
    }


    /**
     * Posts a comment; reply fields are added only when both the replied comment id is non-empty
     * and the replied user is present, otherwise it is a top-level comment. The outcome is handled
     * by NoteComment or NoteComment_Fail.
     */
    @Override
    public void send(String msg, ReviewUser reviewUser, String  passivereviewid) {
        String str =NoteDetailStore.NoteDetialEvent.NoteComment.name();
        Map<String, String> map =new HashMap<>();
        map.put("storiesid", storiesid);
        map.put("content",msg);
        if(!TextUtils.isEmpty(passivereviewid) && reviewUser!=null){
            map.put("passivereviewid", passivereviewid);
            map.put("passiveuserno", reviewUser.getUserno()+"");
        }
        store.sendMessageMap(str, map,null);
    }

    public void onListItemClick(int position) {
    }

    /**
     * Sends a follow request for the given user number with parameters from ParamNewsApi; the log
     * line prints the author's number whatever user is passed.
     */
    @Override
    public void subscribedHandle(long userno) {
        Loger.i(tag, "订阅---：" + modelStories.getData().getUserno());
        String key = NoteDetailUtil.NoteDetialEvent.SUBSCRIBE.name();

        Map<String,Object> map = ParamNewsApi.getInstance().subscribUser(userno);
        store.sendMessageObjMap(key, map, null);
    }

    /**
     * Height reported by the page through scrollHeadHeight; once the outer scroll passes it, the
     * full author bar is shown in the title.
     */
    int scrollHeadHeight ;
    @Override
    public void scrollHeadHeight(int scrollHeadHeight) {
        this.scrollHeadHeight = scrollHeadHeight;
    }


    /**
     * Zan tapped inside the page goes through the same path as the bottom-bar button.
     */
    @Override
    public void zanClickHandle() {
        llZan();
    }

    /**
     * Collect tapped inside the page uses the same toggle as the more-menu entry.
     */
    @Override
    public void collectClickHandle() {
        collectClick();
    }


    /**
     * Appends a page to mList and redraws. With comments present, the bottom counter takes the
     * header number, then the server reviewCount, then the list size; for example an empty header,
     * reviewCount 0 and 7 loaded comments show 7. Without comments the counter hides and the
     * adapter gets isReviews false.
     */
    private void initAdapter(List<ReviewsEntity> curList) {
        if(isFinishing())
            return;
        if(curList==null)
            curList = new ArrayList<>();
        mList.addAll(curList);
        if(mList!=null && mList.size()>0){
            llCommentCount.setVisibility(View.VISIBLE);
            // The header count is only consulted once onPageFinished has bound commentCount;
            // before that the counter is shown but its text is left as it was.
            if(commentCount!=null&&!isFinishing()){
                String countStr;
                if(TextUtils.isEmpty(commentCount.getText())){
                    countStr = "0";
                }else{
                    countStr = commentCount.getText().toString();
                }
                int count = Integer.parseInt(countStr.replace("(", "0").replace(")", ""));
                if (count == 0){
                    count = modelStories.getData().getReviewCount();
                }
                if (count == 0){
                    count = mList.size();
                }
                llCommentCount.setText(""+count);
                isReviews = true;
                mCommentAdapter.setData(mList,isReviews);
            }

        }else{
            llCommentCount.setVisibility(View.GONE);
            isReviews = false;
            mCommentAdapter.setData(mList,isReviews);
        }

        mCommentAdapter.setFirst(false);
        mCommentAdapter.notifyDataSetChanged();

        // After 800 ms the list is shrunk to fit its rows. The first measured height is kept as
        // the ceiling, and the rows are counted as the larger of list size and child count, each
        // taken at the first child's height. For example 3 comments, 120-px rows and a 1500-px
        // ceiling give 360 px, while no children give height 0.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listViewHeight==0)
                    listViewHeight = mListView.getHeight();

                if(mListView.getChildCount()>0) {
                    int i = mList.size()>mListView.getChildCount()? mList.size():mListView.getChildCount();
                    int height = i * mListView.getChildAt(0).getHeight() ;
                    if (height < listViewHeight) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, height);
                        mListView.setLayoutParams(layoutParams);
                        mListView.requestLayout();
                        rootLin.requestLayout();
                        Loger.i(tag, "----------NoteList---1list:" + listViewHeight + "::" + mListView.getChildAt(0).getHeight());
                    }
                }else{
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0);
                    mListView.setLayoutParams(layoutParams);
                    mListView.requestLayout();
                }
                if( isMoveDown)
                    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        },800);
    }



    /**
     * Load more, using the last comment's createtime as cursor.
     */
    private void appendListView() {
        getCommentList(true);
    }


    /**
     * Height the list first measured at after layout, taken once in initAdapter and used as the
     * ceiling when shrinking.
     */
    private int listViewHeight = 0;
    /**
     * True when mList holds real comments; passed to the adapter, and list taps are ignored while
     * it is false.
     */
    boolean isReviews = false;
    /**
     * The adapter shares mList, so later setData calls and appends act on the same list. When
     * scrolling stops on the last row, the next page is requested. When it stops fully at the top,
     * the outer view is nudged up 5 pixels and takes over touches; any other stop re-decides
     * ownership.
     */
    private void initListView() {
        mCommentAdapter = new ReviewsAdapter(mContext,storiesid);
        mCommentAdapter.setFirst(true);
        mCommentAdapter.setmMagazineReplyComment(this);
        mCommentAdapter.setData(mList,isReviews);

        mListView.setAdapter(mCommentAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mListScrollState = scrollState;
                int lastIndex = mListView.getAdapter().getCount() - 1;
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mListView.getLastVisiblePosition() == lastIndex) {
                    //加载更多
                    Log.i(TAG, "=======>listview 滚动到底部 加载更多,处理事件");
                    appendListView();
                    handleListViewTouchEvent();
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mFirstVisibleItem == 0 && mListView.getChildAt(0).getTop() == 0) {
                    Log.i(TAG, "=======>listview 滚动到顶部,不处理事件了,scrollview往上滚动5,让scrollview处理事件");
                    if (mScrollView != null){
                        mScrollView.smoothScrollBy(0, -5);
                    }
                    mListView.setHandleTouchEvent(false);
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    handleListViewTouchEvent();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mFirstVisibleItem = firstVisibleItem;
            }
        });

        // Starting height is the screen height minus the top and bottom bars of 75 and 45 dp. For
        // example density 3 and a 2340-px screen give 2340 − 360 = 1980 px.
        int height = getListViewHeight();
        mListView.getLayoutParams().height = height;
        mListView.requestLayout();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(isReviews)
                    onListItemClick(i);
            }
        });

        // While the list owns gestures, the scroll view is told not to intercept until ACTION_UP
        // releases it. Returning false still lets the list handle each event itself.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.i(TAG, "MyListView onTouch ACTION_DOWN");
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    Log.i(TAG, "MyListView onTouch ACTION_MOVE");
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.i(TAG, "MyListView onTouch ACTION_UP");
                }

                if (mScrollView != null) {
                    //告诉parent一时半会别管我
                    if(mListView.isHandleTouchEvent()){
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            mScrollView.requestDisallowInterceptTouchEvent(false);
                        } else {
                            //parent不要干扰我的上下滑动事件
                            mScrollView.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                return false;
            }
        });

        // Pulling down (y > 0) on a list at its top, with the list at or below the top bar,
        // scrolls the outer view up by the same distance and hands it the gesture. isMoving makes
        // onUp fling the outer view with the opposite of the list's speed after 50 ms.
        mListView.setMoveListener(new DetailListView.onMoveListener() {
            @Override
            public void onMove(float y) {
                if (mScrollView != null && mListView != null && mListView.getChildCount() > 0 && getListViewPositionAtScreen() >= getTopHeight() && y > 0) {
                    if (mFirstVisibleItem == 0 && mListView.getChildAt(0).getTop() == 0) {
                        mScrollView.smoothScrollBy(0, -(int)y);
                        mListView.setHandleTouchEvent(false);
                        isMoving = true;
                    }
                }
            }

            @Override
            public void onUp(final int speedY) {
                if(isMoving){
                    Log.i(TAG, "mListView onUp:" + speedY);
                    isMoving = false;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mScrollView != null){
                                mScrollView.fling(-speedY);
                            }
                        }
                    },50);
                }
            }
        });
    }

    private boolean isWebViewOverScreen() {
        return mWebViewHeight > mScreenHeight - getTopAndBottomHeight();

    }


    /**
     * Shows the compact title by hiding the author bar; visibility is set only when it differs.
     */
    private void showSimpleTitle(){
        if(titleUserLay.getVisibility()!=View.GONE)
            titleUserLay.setVisibility(View.GONE);
    }
    private void showCompleteTitle(){
        if(titleUserLay.getVisibility()!=View.VISIBLE)
            titleUserLay.setVisibility(View.VISIBLE);
    }

    /**
     * Set when a drag is handed from the list to the outer view; whichever onUp sees it first
     * clears it and runs its fling.
     */
    private boolean isMoving = false;
    /**
     * Wires the outer view to the list. Reaching the bottom with an upward fling (negative
     * velocity), while not touching and not owning the list, passes the fling to the list at a
     * third of the speed; for example −3000 becomes 1000, using fling from Lollipop and startFling
     * before. Otherwise ownership is re-decided.
     */
    private void initScrollView() {
        mScrollView.setChildListView(mListView);

        mScrollView.setScanScrollChangedListener(new DetailScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom(int vecticalY) {
                if (!mListView.isHandleTouchEvent() && vecticalY < 0 && !mScrollView.isTouchingScrollView()) {
                    handleListViewTouchEvent();
                    if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
                        mListView.fling(Math.abs(vecticalY / 3));
                    }else{
                        mListView.startFling(Math.abs(vecticalY / 3));
                    }

                    mListView.setHandleTouchEvent(true);
                    Log.i(TAG, "==》onScrolledToBottom 让listview fling了!!");
                }else{
                    handleListViewTouchEvent();
                }
            }

            @Override
            public void onScrolledToTop() {
                Log.e("=====", "=========1");
            }

            @Override
            public void onScrolledToXY(int x, int y) {
                // The author bar appears once the outer scroll has passed the height reported by
                // the page, and hides above it.
                if(scrollHeadHeight<y){
                    showCompleteTitle();
                }else {
                    showSimpleTitle();
                }

            }
        });

        // Touching or dragging the outer view while the list is flinging stops the fling, puts the
        // list back at row 0 with a 1-px offset and returns gestures to the outer view. onMove
        // also marks the state idle so the reset happens once.
        mScrollView.setMoveListener(new DetailScrollView.onMoveListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onDown() {
                if (mListView != null && mListScrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {//listView还在fling,重置它的位置
                    Log.i(TAG, "onDown listView还在fling,重置它的位置");
                    mListView.stopFling();
                    mListView.setSelectionFromTop(0, 1);

                    mListView.setHandleTouchEvent(false);
                }
            }

            @Override
            public void onUp(int speedY) {
                // A drag handed over from the list ends in a fling of the outer view when
                // isWebViewOverScreen allows it, and 1 s later ownership is re-decided from where
                // the list ended up.
                if (isMoving) {
                    Log.i(TAG, "--------------mScrollView onUp:" + speedY);
                    isMoving = false;
                    if (mScrollView != null)
                        if (isWebViewOverScreen())
                            mScrollView.fling(speedY);
                }
                Log.i(TAG, "--------mScrollView onUp" + mScrollView.getScrollY());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleListViewTouchEvent();
                    }
                },1000);


            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onMove(float y) {
                if (mListView != null && mListScrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {//listView还在fling,重置它的位置
                    Log.i(TAG, "onMove listView还在fling,重置它的位置");
                    mListView.stopFling();
                    mListView.setSelectionFromTop(0, 1);
                    mListView.setHandleTouchEvent(false);

                    mListScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
                }
            }
        });

    }

    /**
     * The follow button shows only when the author is not yet followed and is not the current
     * user. The hint is one of two type-10 labels chosen by editorType, or the relative creation
     * time for other types. Shop posts show the shop logo (requested at 100×100) and name without
     * a VIP icon; personal posts show the avatar, a VIP icon when Utility.isVip says so, and the
     * nickname.
     */
    private void initHeadUser(){
        if (modelStories.getData().getSubscribed()!= 1&&modelStories.getData().getUserno()!=AppCache.getInstance().getUserno()){
            titleUserFocusOn.setVisibility(View.VISIBLE);
        }else {
            titleUserFocusOn.setVisibility(View.GONE);
        }


        if(modelStories.getData().getType()==10){
            if(modelStories.getData().getEditorType() == 2){
                titleUserHint.setText(StringUtils.getString(R.string.NewCamera_Photo_CatchesMagazine));
            }else{
                titleUserHint.setText(StringUtils.getString(R.string.NewCamera_Photo_Magazine));
            }
        }else{
            titleUserHint.setText(RelativeDateFormat.format(modelStories.getData().getCreatetime()));
        }

        if (modelStories.getData().getShopInfo() != null) {
            if (!StringUtils.isStringNull(modelStories.getData().getShopInfo().getLogo())){
                String url = DisPlayImageOption.getInstance().getImageWH(modelStories.getData().getShopInfo().getLogo(), 100, 100);
                DisplayImage.getInstance().displayAvatarImage(titleUserHeader, url);
            }else{
                DisplayImage.getInstance().displayResImage(titleUserHeader, R.drawable.default_avatar);
            }
            titleUserVipIcon.setVisibility(View.GONE);
            titleUserName.setText(modelStories.getData().getShopInfo().getName());
        }else{
            if(!StringUtils.isStringNull( modelStories.getData().getAvatar())){
                if (Utility.isVip( modelStories.getData().getAvatar())) {
                    titleUserVipIcon.setVisibility(View.VISIBLE);
                } else {
                    titleUserVipIcon.setVisibility(View.GONE);
                }
                String url = DisPlayImageOption.getInstance().getImageWH( modelStories.getData().getAvatar(), 100, 100);
                DisplayImage.getInstance().displayAvatarImage(titleUserHeader, url);
            }else{
                DisplayImage.getInstance().displayResImage(titleUserHeader, R.drawable.default_avatar);
            }
            titleUserName.setText( modelStories.getData().getNickname());
        }
    }

    /**
     * Screen height minus the top and bottom bars, used as the list's starting height.
     */
    private int getListViewHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int value = dm.heightPixels - getTopAndBottomHeight();
        return value;
    }

    /**
     * Top bar height, 75 dp in pixels.
     */
    private int getTopHeight(){
           return dip2px(getApplicationContext(),75);
    }

    /**
     * Top plus bottom bar height, 75 dp + 45 dp.
     */
    private int getTopAndBottomHeight() {
        return getTopHeight() + dip2px(getApplicationContext(), 45);
    }

    /**
     * Converts dp to pixels with rounding by adding 0.5 before truncation; for example 45 dp at
     * density 2.625 is 118.125 + 0.5, giving 118.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    /**
     * The list's top edge as a y coordinate in the window, or −1 if reading it throws.
     */
    private int getListViewPositionAtScreen() {
        int i = -1;
        try {
            int[] location = new int[2];
            mListView.getLocationInWindow(location);
            i = location[1];
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return i;
    }

    /**
     * The outer view owns gestures while the list has rows and its top sits below the top bar;
     * otherwise the list owns them. For example, with a 225-px top bar a list at 600 px leaves
     * control to the outer view, and a list at 225 px or higher takes it.
     */
    private void handleListViewTouchEvent(){
        try {
            if (mListView != null) {
                if (mListView.getChildCount() > 0 && getListViewPositionAtScreen() > getTopHeight()) {
                    mListView.setHandleTouchEvent(false);
                    Log.i(TAG, "==》handleListViewTouchEvent listview 露出屏幕,由外部处理事件");
                } else {
                    mListView.setHandleTouchEvent(true);
                    Log.i(TAG, "==》handleListViewTouchEvent listview 沾满全屏,自己处理事件");
                }
            }
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the comment dialog as a reply and prefills it with the reply label, the nickname and
     * "：". The nickname alone is styled blueStyle: with a label of L characters and a nickname of
     * N, the span covers L to L+N. The dialog later calls send() with this user and comment id.
     */
    @Override
    public void onReplyComment(ReviewUser reviewUser, String  passivereviewid) {
        CommentDialog commentDialog = new CommentDialog(mContext,this);
        commentDialog.setReview(reviewUser,passivereviewid);
        commentDialog.show();

        String contextStr =  StringUtils.getString(R.string.public_General_Reply);
        int startPos = contextStr.length();
        contextStr += reviewUser.getNickname();
        int endPos = contextStr.length();
        SpannableString spannableString = new SpannableString(contextStr +"：");
        spannableString.setSpan(new TextAppearanceSpan(mContext,R.style.blueStyle), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        commentDialog.setEtComment(spannableString);
    }

    /**
     * Deletes one comment by wrapping its id in a single-item "reviewids" list;
     * mMagazineHttpUtil's callback dismisses the loading dialog and either toasts or recounts and
     * reloads.
     */
    @Override
    public void onDelComment(String passivereviewid) {
        loading.show();
        Map<String,Object> map =new HashMap<>();
        ArrayList<String> reviewids = new ArrayList<String>();
        reviewids.add(passivereviewid);
        map.put("reviewids", reviewids);
        mMagazineHttpUtil.editStoriesReviewStatus(map);
    }

    /**
     * Back first goes to JCVideoPlayer.backPress(), and the activity handles it only when the
     * player reports it did not.
     */
    @Override
    public void onBackPressed() {
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }


}
