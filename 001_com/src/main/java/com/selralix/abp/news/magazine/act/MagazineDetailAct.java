/*
 * Shows one story or magazine on a single scrolling screen. The body is HTML in a web view,
 * followed by related stories (type "10" only) and a paged comment list, with a bottom bar for
 * like, comment, share and jump-to-comments. Loading is a chain of store requests, each answered
 * through emitStoreChange: detail JSON, then related stories, then the HTML, then page-finished
 * (which injects the detail JSON), then load-complete, which adds the related and comment
 * sections. The outer scroll view and the inner comment list hand touch and fling to each other
 * using shared flags and the list's on-screen position. Like, collect, follow and status changes
 * reach the page through javascript: calls and reach other screens through local broadcasts.
 */
package com.selralix.abp.news.magazine.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.magazine.adapter.MagazineCommentAdapter;
import com.selralix.abp.news.magazine.adapter.ReviewsAdapter;
import com.selralix.abp.news.magazine.model.CommentListModel;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.abp.news.magazine.model.RelatedStoriesModel;
import com.selralix.abp.news.magazine.model.ReviewUser;
import com.selralix.abp.news.magazine.model.ReviewsEntity;
import com.selralix.abp.news.magazine.model.StoriesDetailModel;
import com.selralix.abp.news.magazine.util.MagazineHttpUtil;
import com.selralix.abp.news.magazine.util.ManageChannelAreaUtil;
import com.selralix.abp.news.magazine.util.NoteDetailUtil;
import com.selralix.abp.news.magazine.view.DetailListView;
import com.selralix.abp.news.magazine.view.DetailScrollView;
import com.selralix.abp.news.magazine.view.DetailWebView;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.fragment.InputDialogFragment;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.androidFlux.stores.NoteDetailStore;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.imDB.model.CollectionModel;
import com.selralix.main.act.BasicActivity;
import com.selralix.main.sync.SyncCollection;
import com.selralix.network.Url;
import com.selralix.network.api.ParamNewsApi;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.SharePopupWindowEvent;
import com.selralix.share.ShareType;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.NoteDetailWebViewClient;
import com.selralix.widget.review.ReviewView;
import com.fenvirio.dialog.LoadingDialog;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the web-view client, detail store and comment adapter callback interfaces, so all
 * three call back into this screen and share its fields rather than holding their own copy of the
 * story state.
 */
public class MagazineDetailAct extends BasicActivity implements NoteDetailWebViewClient.MyWebViewClientEvent, NoteDetailUtil.NoteDetailStoreEvent, MagazineCommentAdapter.MagazineReplyComment {

    private final String TAG = this.getClass().getName();

    private LoadingDialog loading;
    private RelativeLayout rootLin;
    private LinearLayout rootCenterLin;


    private DetailWebView webview;
    private ImageView rightImage;
    private ImageView rightImg;
    private ImageView titleUserHeader;
    private ImageView titleUserVipIcon;
    private TextView titleUserName, titleUserFocusOn;
    private TextView titleUserHint;
    private ProgressBar progressBar;

    private DetailScrollView mScrollView;

    private DetailListView mListView;
    private LinearLayout detialBottom, llRelate;
    private ReviewView vReviewView;

    /**
     * Last scroll state the comment list reported; the outer scroll view's down and move handlers
     * read it to stop a list fling that is still running when the user touches the page.
     */
    private int mListScrollState = 0;

    /**
     * Sends the detail, related, HTML, comment, like, vote and follow requests; every answer,
     * success or failure, comes back through emitStoreChange under an event name.
     */
    private NoteDetailUtil store;

    /**
     * Images handed to the web-view client. For type "10" they are the story's image list;
     * otherwise an optional front cover followed by every content entry of type "i", in content
     * order.
     */
    private final List<LocalMedia> mImgList = new ArrayList<>();
    /**
     * Loaded comments across all pages. It is cleared before any first-page load and appended to
     * by initAdapter, and its last entry's creation time is the paging cursor.
     */
    private final List<ReviewsEntity> mList = new ArrayList<>();
    /**
     * Related stories from the last RelatedStories response; addRelateAndComment turns them into
     * rows for type "10".
     */
    private final List<StoriesBean> mListRelate = new ArrayList<>();

    private ReviewsAdapter mCommentAdapter;


    private String storiesid;
    /**
     * Height reported by the web page through scrollHeadHeight; once the outer scroll offset
     * passes it, the author title bar is shown.
     */
    int scrollHeadHeight;
    private LinearLayout titleUserLay;
    /**
     * Set when a follow succeeds, so the next detail response only refreshes the header instead of
     * restarting the related-stories and HTML chain.
     */
    private boolean isUpdata;


    /**
     * Content entries of type "i" gathered alongside mImgList for non-"10" types; cleared on every
     * full detail response.
     */
    List<StoriesDetailModel.DataBean.ContentBean> mBeans = new ArrayList<>();
    private LinearLayout retryLay;
    private StoriesDetailModel modelStories;
    /**
     * Guards the first comment request in addRelateAndComment so the first page is requested at
     * most once.
     */
    int count = 0;
    View footerView;

    /**
     * With downCount, lets onPageFinished inject the detail JSON on its first call only; later
     * page-finished callbacks return at once.
     */
    private boolean isFished = false;
    private int downCount = 1;
    private InputDialogFragment inputDialogFragment;


    /**
     * Routes bottom bar taps by view id. When the page is already scrolled past the web view's
     * height, the comments button returns to mLastY, the last position inside the web content kept
     * by the scroll view's touch-up handler. Otherwise it jumps to the web view's bottom, where
     * the comment area starts, and records that offset.
     */
    private final View.OnClickListener reviewViewOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (R.id.rlReview == view.getId()) {
                if (mScrollView.getScrollY() > webview.getHeight()) {
                    mScrollView.scrollTo(0, mLastY);
                } else {
                    mScrollView.scrollTo(0, webview.getHeight());
                    mLastY = mScrollView.getScrollY();
                }
            } else if (R.id.llInput == view.getId()) {
                // The input field and the face button open the same shared dialog, passing 0 and 1
                // respectively as the second argument.
                inputDialogFragment.setData(storiesid, 0);
                inputDialogFragment.show();
            } else if (R.id.rlFace == view.getId()) {
                inputDialogFragment.setData(storiesid, 1);
                inputDialogFragment.show();
            } else if (R.id.rlZan == view.getId()) {
                // A like from the bottom bar is handled by the review view itself; a like from
                // inside the page goes through llZan instead.
                vReviewView.zan(storiesid);
            }else if (R.id.rlShare == view.getId()) {
                llShare();
            }

        }
    };
    /**
     * Set by llZan and cleared by the like response or failure, so only likes started from the
     * page broadcast ZAN_OR_CANCEL to other screens.
     */
    boolean clickZan = false;

    /**
     * 管理频道，专区的回调接口
     */
    private final ManageChannelAreaUtil.ManageChannelAreaEvent manageChannelAreaEvent = new ManageChannelAreaUtil.ManageChannelAreaEvent() {
        @Override
        public void ManageChannelAreaSuccessful(ManageChannelAreaUtil.OperateStoriesEnum ose, String modifyType, String operation) {
            ToastHelper.getInstance().showToast(operation + StringUtils.getString(R.string.Android_New_Success));

            switch (ose) {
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
        public void ManageChannelAreaFail(ManageChannelAreaUtil.OperateStoriesEnum ose, String operation, String msg) {
            ToastHelper.getInstance().showToast(msg + operation);
        }
    };
    /**
     * Posts comment deletions for onDelComment. On success it lowers the shown count by one and
     * reloads comments from the first page; on failure it only dismisses the loading dialog and
     * shows a toast.
     */
    MagazineHttpUtil mMagazineHttpUtil;

    /**
     * Handles results of the moderation entries in the share popup. Status changes go through
     * setStart so list screens hear of them, flag changes are copied into the model so the next
     * popup starts from the current state, and actions that remove the story from view close this
     * screen.
     */
    private final SharePopupWindowEvent SharePopupEvent = new SharePopupWindowEvent() {
        @Override
        public void pass(StoriesBean storiesBean) {
            setStart(storiesBean.getStatus());
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.TopicsHome_Selected_HasPass));
        }

        @Override
        public void refuse(StoriesBean storiesBean) {
            setStart(storiesBean.getStatus());
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.ActivityHome_ActivityDetails_Refused));
        }

        @Override
        public void recall(StoriesBean storiesBean) {
            setStart(storiesBean.getStatus());
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.TopicsHome_Selected_Recalled));
        }

        @Override
        public void recommend(StoriesBean storiesBean) {
            // For type "10" the toggled flag is isTop. The first toast's text is picked from the
            // flag before it is overwritten with the bean's new value, then a second toast
            // follows; other types copy the recommended flag instead.
            if (mtype.equals("10")) {
                String tip = StringUtils.getString(modelStories.getData().getIsTop() > 0 ? R.string.public_General_UnSelected : R.string.TopicsHome_Selected_Subtitle);
                ToastHelper.getInstance().showToast(tip + " " + StringUtils.getString(R.string.Android_New_Success));
                modelStories.getData().setIsTop(storiesBean.getIsTop());
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_ChatList_ToTop));
            } else {
                modelStories.getData().setRecommended(storiesBean.getRecommended());
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_FriendProfile_FriendRecommSucc));
            }
        }

        @Override
        public void recommendcancel(StoriesBean storiesBean) {
            if (mtype.equals("10")) {
                String tip = StringUtils.getString(modelStories.getData().getIsTop() > 0 ? R.string.public_General_UnSelected : R.string.TopicsHome_Selected_Subtitle);
                ToastHelper.getInstance().showToast(tip + " " + StringUtils.getString(R.string.Android_New_Success));
                modelStories.getData().setIsTop(storiesBean.getIsTop());
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_ChatSettings_CancelTop));
            } else {
                modelStories.getData().setRecommended(storiesBean.getRecommended());
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.TopicsHome_PostDetail_RecommendCancel));
            }
        }

        // Featuring only copies the channel list; llShare later copies it into the bean it hands
        // to the popup.
        @Override
        public void featured(StoriesBean storiesBean) {
            modelStories.getData().setShowChannels(storiesBean.getShowChannels());
        }

        @Override
        public void featuredcancel(StoriesBean storiesBean) {
            modelStories.getData().setShowChannels(storiesBean.getShowChannels());
        }

        @Override
        public void notInterest(StoriesBean storiesBean) {
            finish();
        }

        @Override
        public void notLookPeople(StoriesBean storiesBean) {
            finish();
        }

        @Override
        public void del(StoriesBean storiesBean) {
            finish();
        }
    };
    /**
     * Makes the load-complete callback add the related and comment sections only once, even if the
     * page reports completion again.
     */
    boolean isOne = true;
    private final NoteDetailWebViewClient.OnLoadCompleteEvent onLoadCompleteEvent = new NoteDetailWebViewClient.OnLoadCompleteEvent() {
        @Override
        public void onLoadComplete() {
            // When opened with the "flag" extra, the page moves down by the web view's height so
            // the comment area comes into view.
            if (scrollToComment && mScrollView != null) {
                mScrollView.smoothScrollBy(0, webview.getHeight());
            }

            if (isOne) {
                isOne = false;
                addRelateAndComment();
            }

        }
    };

    /**
     * Story type from the intent, "10" when absent. "10" selects the images list, magazine HTML
     * request, related section, magazine share type and management menu; "0" adds the language
     * parameter to the detail request.
     */
    String mtype;
    /**
     * Comment order sent with each comment request: 1 asks for hot, 2 for time. Every path that
     * resets the list sets it back to 2.
     */
    private int mOrderType = 2;
    /**
     * Listens for local broadcasts from other screens: delete and no-interest close this screen. A
     * like change for the same story id updates the model and the bottom bar. For non-"10" types,
     * the ZAN_OR_CANCEL this screen sends after a page like also arrives here and re-applies the
     * same state.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("STORIES_DELETE".equals(action)) {
                finish();
            } else if ("ZAN_OR_CANCEL".equals(action)) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String action2 = bundle.getString("ACTION", null);
                    String _storiesId = bundle.getString("storiesid", null);
                    // Both the action and the story id must be present; a broadcast about a
                    // different story is ignored.
                    if (!TextUtils.isEmpty(action2) && !TextUtils.isEmpty(_storiesId)) {
                        StoriesDetailModel.DataBean bean = modelStories.getData();
                        if (bean != null && _storiesId.equals(bean.getStoriesid())) {
                            if ("ADD".equals(action2)) {
                                bean.setIsZaned(1);
                                vReviewView.isZan(true);
                            } else {
                                bean.setIsZaned(0);
                                vReviewView.isZan(false);
                            }
                        }
                    }
                }
            } else if ("STORIES_NO_INTEREST".equals(action)) {
                finish();
            }

        }
    };
    /**
     * Comment section header, added under the web view by addRelateAndComment. commentCount is its
     * count label, normally shown as "(N)".
     */
    View viewHeadComment;
    /**
     * Raw detail response, kept as received before parsing.
     */
    String jsonStr;
    TextView commentCount;
    /**
     * Whether any comments are loaded; passed to the adapter with isShowNoMore.
     */
    boolean isReviews = false;
    /**
     * 是否显示没有更多数据
     */
    boolean isShowNoMore = false;

    /**
     * 是否上拉加载更多
     */
    boolean isLoadMore;

    /**
     * 是否评论
     */
    boolean isComment;

    boolean isMoveDown;

    /** 是否滚动到评论 */
    boolean scrollToComment;

    /**
     * 当前第一个可见的item
     */
    private int mFirstVisibleItem;

    /**
     * 手指最后滑动的Y值
     */
    private int mLastY;

    /**
     * 是否正在滑动listview
     */
    private boolean isMoving = false;


    @Override
    protected int getContentView() {
        return R.layout.activity_magazine_detail;
    }


    /**
     * Order matters. Views are bound before getIntentData sets the share icon's visibility. The
     * intent is read before init() builds the detail request from storiesid and mtype. The comment
     * adapter, scroll coupling and input dialog are set up before any response can need them.
     * Offline, the retry layout is shown at once; tapping it re-sends the detail request.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        isFished = false;

        EventBus.getDefault().register(this);
        initView();
        dissTopView();
        registerBoradcastReceiver();

        getIntentData();
        init();

        initListView();
        initScrollView();
        initInputDialogFragment();

        if (!SystemTool.getNetOpen(this)) {
            retryLay.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds views and click handlers. The follow and avatar handlers read modelStories when
     * tapped, so they depend on the detail having arrived.
     */
    private void initView() {
        detialBottom = findViewById(R.id.detialBottom);
        vReviewView = findViewById(R.id.vReviewView);
        titleUserHeader = findViewById(R.id.titleUserHeader);
        titleUserVipIcon = findViewById(R.id.titleUserVipIcon);
        titleUserName = findViewById(R.id.titleUserName);
        titleUserHint = findViewById(R.id.titleUserHint);
        progressBar = findViewById(R.id.progressBar);
        titleUserFocusOn = findViewById(R.id.titleUserFocusOn);
        rightImage = findViewById(R.id.rightImage);
        rightImg = findViewById(R.id.rightImg);
        webview = findViewById(R.id.webview);
        mScrollView = findViewById(R.id.scrollView);
        rootCenterLin = findViewById(R.id.rootCenterLin);
        rootLin = findViewById(R.id.rootLin);
        titleUserLay = findViewById(R.id.titleUserLay);
        mListView = findViewById(R.id.list_view);
        retryLay = findViewById(R.id.retryLay);

        titleUserFocusOn.setOnClickListener(view -> subscribedHandle(modelStories.getData().getUserno()));
        retryLay.setOnClickListener(view -> initData());

        titleUserHeader.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), CenterAct.class);
            Bundle bundle = new Bundle();
            // The author id goes as a string; the shop number is added only when the story has
            // shop info.
            bundle.putString("id", modelStories.getData().getUserno() + "");
            if (modelStories.getData().getShopInfo() != null) {
                bundle.putString("ShopNo", modelStories.getData().getShopInfo().getShopno());
            }
            intent.putExtras(bundle);
            startActivity(intent);
        });

        rightImg.setOnClickListener(view -> llShare());

        findViewById(R.id.back1).setOnClickListener(view -> finish());

    }

    /**
     * Creates the store with this screen as its listener and the loading dialog. It shows the
     * progress bar and hides the bottom bar until the page reaches 100%, then sends the detail
     * request.
     */
    private void init() {
        store = new NoteDetailUtil(this);
        loading = new LoadingDialog(this);
        progressBar.setVisibility(View.VISIBLE);
        vReviewView.vBackground.setBackgroundColor(0xffd1d1d1);
        detialBottom.setVisibility(View.INVISIBLE);

        initData();
        mMagazineHttpUtil = new MagazineHttpUtil(new MagazineHttpUtil.HttpCallBack() {
            @Override
            public void onFail() {
                loading.dismiss();
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NoteDeletFail));
            }

            @Override
            public void onSuss(MagazineModel.DataBean rbean) {
                loading.dismiss();
                // Runs after a comment deletion. The label "(5)" becomes "05", parses as 5, and
                // minus one gives 4. A label of "(0)" gives −1, which falls back to the model's
                // review count, and anything still below zero becomes 0. The new count is written
                // without parentheses, which the same parse also accepts.
                String commentCount = MagazineDetailAct.this.commentCount.getText() == null || TextUtils.isEmpty(MagazineDetailAct.this.commentCount.getText()) ? "0" : MagazineDetailAct.this.commentCount.getText().toString();
                int size = Integer.parseInt(commentCount.replace("(", "0").replace(")", "")) - 1;
                if (size < 0)
                    size = modelStories.getData().getReviewCount();
                if (size <= 0) size = 0;
                vReviewView.setCommentCount(size);
                MagazineDetailAct.this.commentCount.setText("" + size);
                // Clears loaded comments so the list is rebuilt from the first page.
                mList.clear();
                getCommentList(false);
            }
        });
        initReviewView();
    }

    /**
     * Requests the story detail; the answer arrives as StoreisDetail or StoreisDetail_Fail. Also
     * used by the retry layout and after a successful follow.
     */
    private void initData() {
        String event = NoteDetailStore.NoteDetialEvent.StoreisDetail.name();

        Map<String, String> map = new HashMap<>();
        map.put("storiesid", storiesid);

        // Only type "0" sends the configured language; mtype is non-null here because
        // getIntentData defaults it to "10".
        if(mtype.equals("0")){
            map.put("lang", LanguageUtil.getInstance().getConfigLanguage());
        }
        store.sendMessageMap(event, map, null);
    }

    /**
     * Reads the story id, type, scroll-to-comment flag and isMoveDown from the intent; an empty or
     * missing type becomes "10".
     */
    private void getIntentData() {
        storiesid = getIntent().getStringExtra("storiesid");
        mtype = getIntent().getStringExtra("type");
        scrollToComment = getIntent().getBooleanExtra("flag", false);
        if (TextUtils.isEmpty(mtype)) mtype = "10";

        isMoveDown = getIntent().getBooleanExtra("isMoveDown", false);

        // For type "10" the share icon is shown only when the stored profile has editor type 2.
        // With no stored profile its visibility is left as the layout set it. Every other type
        // shows it.
        if (!TextUtils.isEmpty(mtype) && mtype.equalsIgnoreCase("10")) {
            MyInformation.DataBean dataBean = MyPreferences.getMyInformationData();
            if (dataBean != null) {
                if (dataBean.getEditorType() == 2) {
                    rightImg.setVisibility(View.VISIBLE);
                } else
                    rightImg.setVisibility(View.GONE);
            }
        } else {
            rightImg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Receives every EventBus post but acts only on MagazineCommentAct.MagazineEvent, copying a
     * positive count into the label and bottom bar. Zero or negative counts are ignored.
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof MagazineCommentAct.MagazineEvent) {
            MagazineCommentAct.MagazineEvent event = (MagazineCommentAct.MagazineEvent) object;
            if (event.count > 0) {
                commentCount.setText("(" + event.count + ")");
                vReviewView.setCommentCount(event.count);
            }
        }
    }

    private void initReviewView() {
        vReviewView.setTheme(1);
        // Sends every bottom bar tap to reviewViewOnClick, which dispatches by view id.
        vReviewView.setOnClickListener(reviewViewOnClick);
    }

    /**
     * One dialog is reused for new top-level comments. Publishing shows the loading dialog and
     * refreshes comments, and the NoteList response dismisses it.
     */
    private void initInputDialogFragment() {
        inputDialogFragment = new InputDialogFragment(this);
        inputDialogFragment.setOnReviewPublishedListener(() -> {
            loading.show();
            updataComments();
        });
    }

    /**
     * Runs after a comment is published. It raises the shown count by one without waiting for the
     * server and reloads the first page by time, with isComment set so initAdapter scrolls to the
     * comments. Example: "(3)" parses as "03", which is 3, and becomes "(4)". A label reading 0
     * first falls back to the model's review count. The keyboard is hidden 100 ms later through
     * the scroll view's queue.
     */
    private void updataComments() {
        mList.clear();
        mOrderType = 2;
        int count = Integer.parseInt((this.commentCount.getText() == null || TextUtils.isEmpty(this.commentCount.getText())) ? "0" : MagazineDetailAct.this.commentCount.getText().toString().replace("(", "0").replace(")", ""));
        if (count == 0) {
            count = modelStories.getData().getReviewCount();
        }
        this.commentCount.setText("(" + (count + 1) + ")");
        vReviewView.setCommentCount((count + 1));
        getCommentList(false,true);
        if (null != mScrollView) {
            mScrollView.postDelayed(new Runnable() {
                public void run() {
                    SystemTool.hideKeyboard(MagazineDetailAct.this);
                }
            }, 100);
        }
    }


    /**
     * Single entry point for every store response. eventEnum is the name of a NoteDetialEvent
     * constant, and obj's type depends on the event: a JSON string, a map, a model or error text.
     * A name that matches no constant makes valueOf throw IllegalArgumentException.
     */
    @Override
    public void emitStoreChange(String eventEnum, Object obj) {

        switch (NoteDetailStore.NoteDetialEvent.valueOf(eventEnum)) {
            case postVote:
                // Passes the vote result to the page's voteSuccess function as a raw script
                // argument.
                webview.loadUrl("javascript:voteSuccess(" + obj.toString() + ")");
                break;
            case postVote_Fail:
                ToastHelper.getInstance().showToast(obj.toString());
                break;
            case SUBSCRIBE:
                // After following, the detail is fetched again with isUpdata set so only the
                // header refreshes. The page is told who is now followed: no id when it is the
                // author, the target user's id otherwise.
                isUpdata = true;
                initData(); //请求笔记详情
                Map<String, String> response = (Map<String, String>) obj;
                String userIds = response.get("targetUserNo");
                if (modelStories.getData().getUserno() == StringUtils.toLong(userIds)) {
                    webview.loadUrl("javascript:subscribed('1')");
                } else {
                    webview.loadUrl("javascript:subscribed('1','" + userIds + "')");
                }
                break;
            case EDITMAGAZINESTATUS:
                // Updates the status and broadcasts update.topic.state with the story id and the
                // new status, the same message setStart sends.
                int state = StringUtils.toInt(obj.toString());
                modelStories.getData().setStatus(state);
                Intent intent = new Intent("update.topic.state");
                Bundle bundle = new Bundle();
                bundle.putString("id", storiesid);
                bundle.putInt("state", state);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
            case StoreisDetail:
                // Keeps the raw JSON and replaces modelStories even when parsing yields nothing.
                // On a null result or missing data the chain stops here, and no related stories or
                // HTML are requested.
                jsonStr = obj.toString();
                StoriesDetailModel entity = (StoriesDetailModel) JsonParserHelper.getInstance()
						.gsonObj(jsonStr, StoriesDetailModel.class);
                modelStories = entity;

                if(entity == null || entity.getData() == null){
                    return;
                }

                // Refresh after a follow: update the header only, skipping the image rebuild and
                // the related and HTML requests.
                if (isUpdata) {
                    isUpdata = false;
                    initHeadUser();
                    break;
                }
                initHeadUser();
                // Type "10": the image list comes straight from the story's images. Managers of
                // the story's area also get the more button, which opens rightImage.
                if (null != mtype && mtype.equalsIgnoreCase("10")) {
                    mImgList.clear();
                    if (modelStories.getData().getImages() != null) {
                        for (String _path : modelStories.getData().getImages()) {
                            LocalMedia entity2 = new LocalMedia();
                            entity2.setPath(_path);
                            mImgList.add(entity2);
                        }
                    }
                    if (MyPreferences.isAreaManage(modelStories.getData().getHasc())) {
                        rightImage.setVisibility(View.VISIBLE);
                        rightImage.setBackgroundResource(R.drawable.more);
                        rightImage.setOnClickListener(view -> rightImage());
                    }
                } else {
                    mImgList.clear();
                    mBeans.clear();
                    List<StoriesDetailModel.DataBean.ContentBean> contentbeans = modelStories.getData().getContent();
                    // Other types: the cover comes first when coverIsFront is 1, then each content
                    // entry of type "i"; entries without a type are skipped. Example: a front
                    // cover plus content [text, i(a), i(b)] gives images [cover, a, b].
                    if (modelStories.getData().getCoverIsFront() == 1) {
                        String imgPath = modelStories.getData().getCover();
                        LocalMedia cover = new LocalMedia();
                        cover.setPath(imgPath);
                        mImgList.add(cover);
                    }

                    if (contentbeans != null && !contentbeans.isEmpty()) {
                        for (StoriesDetailModel.DataBean.ContentBean bean : contentbeans) {
                            if (bean == null || StringUtils.isStringNull(bean.getType()))
                                continue;
                            if (bean.getType().equals("i")) {
                                String _path = bean.getUrl();
                                mBeans.add(bean);
                                LocalMedia entity2 = new LocalMedia();
                                entity2.setPath(_path);
                                entity2.setDescription(bean.getDescription());
                                mImgList.add(entity2);
                            }
                        }

                    }
                }
                // The bottom bar shows liked whenever isZaned is above zero.
                vReviewView.isZan(modelStories.getData().getIsZaned() > 0 ? true : false);

                {
                    /**
                     * 获取相关文章
                     */
                    String subEvent = NoteDetailStore.NoteDetialEvent.RelatedStories.name();
                    // Related stories are requested from offset 0; only their arrival triggers the
                    // HTML request, so the HTML always loads after the related list is filled.
                    Map<String, Object> map = new HashMap<>();
                    map.put("storiesid", storiesid);
                    map.put("offset", 0);
                    store.sendMessageObjMap(subEvent, map, null);
                }
                break;
            case StoreisDetail_Fail:
                // A detail failure swaps content for the retry layout; one specific error code
                // closes the screen instead.
                retryLay.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
                String error = obj.toString();
                ErrorUtil.error(error);
                long code = ErrorUtil.getErrorCode(error);
                if (code == 403066) {
                    finish();
                }
                break;
            case RelatedStories:
                // Replaces the related list wholesale, then asks for the body HTML: the magazine
                // request for type "10", the note request otherwise, both keyed by the story id as
                // "noteid".
                RelatedStoriesModel data = (RelatedStoriesModel) obj;
                List<StoriesBean> relates = data.getData();
                mListRelate.clear();
                mListRelate.addAll(relates);

                if (!TextUtils.isEmpty(mtype) && mtype.equalsIgnoreCase("10")) {
                    String subEvent = NoteDetailStore.NoteDetialEvent.MagazineHtml.name();
                    Map<String, String> noteMap = new HashMap<>();
                    noteMap.put("noteid", storiesid);
                    store.sendMessageMap(subEvent, noteMap, null);
                } else {
                    String subEvent = NoteDetailStore.NoteDetialEvent.NoteHtml.name();
                    Map<String, String> noteMap = new HashMap<>();
                    noteMap.put("noteid", storiesid);
                    store.sendMessageMap(subEvent, noteMap, null);
                }
                break;
            case RelatedStories_Fail:
                // A related-stories failure stops the chain before the HTML request, so the retry
                // layout is shown in place of content.
                retryLay.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
                String error2 = obj.toString();
                ErrorUtil.error(error2);
                break;
            case NoteHtml:
                // Both HTML responses store the markup, build the web view and show content in
                // place of the retry layout.
                htmlStr = obj.toString();
                //加载webview
                initWebView();
                retryLay.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                loading.dismiss();
                break;
            case NoteHtml_Fail:
                retryLay.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
                loading.dismiss();
                String NoteHtml_Fail = obj.toString();
                ErrorUtil.error(NoteHtml_Fail);
                break;
            case MagazineHtml:
                htmlStr = obj.toString();
                initWebView();
                loading.dismiss();
                retryLay.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                break;
            case MagazineHtml_Fail:
                loading.dismiss();
                String MagazineHtml_Fail = obj.toString();
                ErrorUtil.error(MagazineHtml_Fail);
                retryLay.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
                break;
            // A comment page arrived: hide the footer spinner, append the page through initAdapter
            // and, for non-"10" types, publish the updated reviews to other screens.
            case NoteList:
                loading.dismiss();
                footerView.setVisibility(View.GONE);
                CommentListModel mImgageUrlListModel = (CommentListModel) obj;
                List<ReviewsEntity> models = mImgageUrlListModel.getData();
                initAdapter(models);
                RefreshStoriesReview(models,"REFRESH_STORIES_REVIEW");

                break;
            case NoteList_Fail:
                loading.dismiss();
                String NoteList_Fail = obj.toString();
                ErrorUtil.error(NoteList_Fail);
                break;
            // The response only confirms the toggle, so the local state is flipped. Liked becomes
            // unliked with the count lowered but never below 0; unliked becomes liked with the
            // count raised by one. The new state, 0 or 1, is passed to the page's zaned function.
            case NoteZan:
                loading.dismiss();
                if (modelStories.getData().getIsZaned() > 0) {
                    modelStories.getData().setIsZaned(0);
                    modelStories.getData().setZanCount(Math.max(modelStories.getData().getZanCount() - 1, 0));
                    vReviewView.isZan(false);
                } else {
                    modelStories.getData().setIsZaned(1);
                    modelStories.getData().setZanCount(modelStories.getData().getZanCount() + 1);
                    vReviewView.isZan(true);
                }
                int state2 = modelStories.getData().getIsZaned();
                webview.loadUrl("javascript:zaned(" + state2 + ")");
				// Only likes started through llZan are broadcast; bottom bar likes go through the
				// review view and skip this.
				if(clickZan){
					clickZan = false;
					RefreshStoriesReview(null,"ZAN_OR_CANCEL");
				}
                break;
            case NoteZan_Fail:
				loading.dismiss();
				// A failed like clears clickZan so a later, unrelated like response does not
				// broadcast.
				clickZan = false;
                String error1 = obj.toString();
                ErrorUtil.error(error1);

                break;
            case VideoUrl_Fail:
                String VideoUrl_Fail = obj.toString();
                ErrorUtil.error(VideoUrl_Fail);
                break;
        }
    }

	/**
	 * Tells other screens about comment or like changes; type "10" sends nothing. For
	 * REFRESH_STORIES_REVIEW, a clone without relation users goes through a Gson round trip into a
	 * StoriesBean, gets the loaded comments converted the same way, and is stored as
	 * StoriesModule's current review story, followed by a broadcast with no extras. For
	 * ZAN_OR_CANCEL the broadcast carries the story id and ADD or DELETE from isZaned. Any
	 * exception is printed and nothing is sent.
	 */
	void RefreshStoriesReview(List<ReviewsEntity> reviews,String action){
		if (!TextUtils.isEmpty(mtype) && mtype.equalsIgnoreCase("10")) {
			return;
		}

		Gson gson = new Gson();
		StoriesDetailModel.DataBean storiesBean = modelStories.getData();

		try {
			Intent intent = new Intent(action);
			if (action.equals("REFRESH_STORIES_REVIEW")) {
				List<StoriesBean.ReviewsBean> oReviews = null;
				if (reviews != null) {
					oReviews = gson.fromJson(gson.toJson(reviews), new TypeToken<List<StoriesBean.ReviewsBean>>() {
					}.getType());
				}

				StoriesDetailModel.DataBean rstoriesBean = (StoriesDetailModel.DataBean) storiesBean.clone();
				rstoriesBean.setRelationUsers(null);
				StoriesBean storiesBean1 = gson.fromJson(gson.toJson(rstoriesBean), StoriesBean.class);
				if (oReviews != null) {
					storiesBean1.setReviews(oReviews);
				}

				StoriesModule.getInstance().setCurrentReviewStories(storiesBean1);
			} else {
				intent.putExtra("storiesid", storiesBean.getStoriesid());
				if (storiesBean.getIsZaned() == 0) {
					intent.putExtra("ACTION",
							"DELETE");
				} else {
					intent.putExtra("ACTION",
							"ADD");
				}
			}

			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * 喜欢
     */
    public void llZan() {
        // Sends the like toggle for this story and marks it as started here. The loading dialog
        // stays up until NoteZan or NoteZan_Fail dismisses it.
        String event = NoteDetailStore.NoteDetialEvent.NoteZan.name();
        Map<String, String> map = new HashMap<>();
        map.put("storiesid", storiesid);
        store.sendMessageMap(event, map, null);
		clickZan = true;
        loading.show();

    }
    /**
     * 管理频道，专区
     */
    public void rightImage() {
        // Re-checks area management rights before opening the menu with the current top and
        // area-recommend flags; results return to manageChannelAreaEvent.
        if (MyPreferences.isAreaManage(modelStories.getData().getHasc())) {
            ManageChannelAreaUtil manageChannelAreaUtil = new ManageChannelAreaUtil();
            manageChannelAreaUtil.showManageChannelArea(this, storiesid, modelStories.getData().getIsTop(), modelStories.getData().getAreaRecommend(), manageChannelAreaEvent);
        }
    }
    /**
     * 分享
     */
    public void llShare() {
        // Does nothing until the detail has loaded. Share text is every text-content string joined
        // with no separator, or the app description when there is none. Type "10" shares as
        // magazine, others as stories_c.
        if (modelStories != null && modelStories.getData() != null) {
            String title = modelStories.getData().getTitle().trim();
            List<String> content = modelStories.getData().getTextContent();
            StringBuilder stringBuffer = new StringBuilder();
            if (content != null) {
                for (String c : content) {
                    stringBuffer.append(c);
                }
            } else {
                stringBuffer = new StringBuilder(StringUtils.getString(R.string.Home_Homepage_AppDesc));
            }
            String coverImage = modelStories.getData().getCover();
            ShareType stset = ShareType.stories_c;
            if (!TextUtils.isEmpty(mtype) && mtype.equalsIgnoreCase("10")) {
                stset = ShareType.magazine;
            }
            Share share = new Share(storiesid, stset, title, coverImage, stringBuffer.toString());

            // The bean carries the moderation flags and status so the popup can offer and apply
            // moderation actions, whose results return to SharePopupEvent.
            StoriesBean bean = new StoriesBean();
            bean.setStoriesid(storiesid);
            bean.setType(modelStories.getData().getType());
            bean.setRecommended(modelStories.getData().getRecommended());
            bean.setShowChannels(modelStories.getData().getShowChannels());
            bean.setIsTop(modelStories.getData().getIsTop());
            bean.setHasc(modelStories.getData().getHasc());
            bean.setUserno(modelStories.getData().getUserno());
            bean.setStatus(modelStories.getData().getStatus());
            share.setStoriesBean(bean);


            SelectSharePopupWindow selectPopupWindow = new SelectSharePopupWindow(this, share, SharePopupEvent, mShareCall);
            // Without a navigation bar, clipping is turned off so the popup window may extend to
            // the screen's bottom edge.
            if (!StatusBarUtils.checkDeviceHasNavigationBar(this)) {
                selectPopupWindow.setClippingEnabled(false);
            }

            selectPopupWindow.showAtLocation(mListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void setStart(int state) {
        // Stores the new status and broadcasts update.topic.state with the story id and status so
        // other screens can follow the change.
        modelStories.getData().setStatus(state);
        Intent intent = new Intent("update.topic.state");
        Bundle bundle = new Bundle();
        bundle.putString("id", storiesid);
        bundle.putInt("state", state);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    //收藏按钮调用
    private void collectClick() {
        // Toggles collection through SyncCollection. When not collected, a local record is added
        // using the current time in milliseconds as its local id; when collected, the record is
        // deleted. Each success updates isCollect, calls the page's collected function with 1 or
        // 0, and broadcasts COLLECT_OR_CANCEL with ADD or DELETE and a StoriesBean copy. Failures
        // change nothing.
        if (!SyncCollection.getInstance().isCollection(DBCollectionHelper.CollectionType.stories, modelStories.getData().getStoriesid())) {
            CollectionModel.DataBean bean = new CollectionModel.DataBean();
            bean.setType(DBCollectionHelper.CollectionType.stories.name());
            bean.setRelationId(modelStories.getData().getStoriesid());
            bean.setLocalId("" + System.currentTimeMillis());
            bean.setEnable(1);
            SyncCollection.getInstance().addLocCollection(DBCollectionHelper.CollectionType.stories, modelStories.getData().getStoriesid(), bean, true, new SyncCollection.CallBack() {
                @Override
                public void success() {
                    modelStories.getData().setIsCollect(1);
                    webview.loadUrl("javascript:collected(" + 1 + ")");


					Gson gson = new Gson();
					StoriesDetailModel.DataBean storiesBean = modelStories.getData();

					try {
						// Relation users are cleared on the clone before the Gson round trip, the
						// same conversion RefreshStoriesReview uses.
						StoriesDetailModel.DataBean rstoriesBean = (StoriesDetailModel.DataBean) storiesBean.clone();
						rstoriesBean.setRelationUsers(null);

						StoriesBean storiesBean1 = gson.fromJson(gson.toJson(rstoriesBean), StoriesBean.class);
						Intent intent = new Intent("COLLECT_OR_CANCEL");
						intent.putExtra("ACTION", "ADD");
						intent.putExtra("STORIES_BEAN", storiesBean1);
						LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}

                }

                @Override
                public void fail() {

                }
            });
        } else {
            SyncCollection.getInstance().deleteCollection(DBCollectionHelper.CollectionType.stories, modelStories.getData().getStoriesid(), new SyncCollection.CallBack() {
                @Override
                public void success() {
                    modelStories.getData().setIsCollect(0);
                    webview.loadUrl("javascript:collected(" + 0 + ")");

					Gson gson = new Gson();
					StoriesDetailModel.DataBean storiesBean = modelStories.getData();
					try {

						StoriesDetailModel.DataBean rstoriesBean = (StoriesDetailModel.DataBean) storiesBean.clone();
						rstoriesBean.setRelationUsers(null);

						StoriesBean storiesBean1 = gson.fromJson(gson.toJson(rstoriesBean), StoriesBean.class);
						Intent intent = new Intent("COLLECT_OR_CANCEL");
						intent.putExtra("ACTION", "DELETE");
						intent.putExtra("STORIES_BEAN", storiesBean1);
						LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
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
     * Body markup from the latest NoteHtml or MagazineHtml response; initWebView loads it.
     */
    String htmlStr;

    /**
     * Configures the web view, attaches the progress handler and the detail web-view client, then
     * loads htmlStr with NOTE_URL as base so relative references in the markup resolve against it.
     * It runs on every HTML response, so a repeated response reconfigures the view and reloads.
     */
    void initWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true);//让页面自适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);// 保存表单数据

        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/com.selnoto/databases/");
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能

        webSettings.setSupportMultipleWindows(true);     //支持多窗口

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.setBackgroundColor(Color.TRANSPARENT);
        // Wrap-content height lets the web view grow to its full content inside the outer scroll
        // view; webview.getHeight() is then the offset where the comment area begins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        webview.setLayoutParams(params);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the progress bar hides and the bottom bar appears; below that the bar
                // shows the percentage.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    detialBottom.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        //设置监听
        noteDetailWebViewClient = new NoteDetailWebViewClient(webview, this, mImgList, this, mtype);
        // The client gets the image list, this screen as its event listener and the type; its
        // load-complete callback drives addRelateAndComment.
        noteDetailWebViewClient.setOnLoadCompleteEvent(onLoadCompleteEvent);
        StoriesDetailModel.DataBean.ShopInfo shopInfo = modelStories.getData().getShopInfo();
        // Without shop info, one is built from the author's nickname and user number, so the
        // client always gets a name and number.
        if (shopInfo == null) {
            shopInfo = new StoriesDetailModel.DataBean.ShopInfo();
            shopInfo.setName(modelStories.getData().getNickname());
            shopInfo.setShopno(modelStories.getData().getUserno() + "");
        }
        noteDetailWebViewClient.setShowDownlaod(true);//显示下载
        noteDetailWebViewClient.setNeedWatermark(true);//需要水印
        noteDetailWebViewClient.setShopInfo(shopInfo);
        noteDetailWebViewClient.setStoriesDetailModel(modelStories);
        noteDetailWebViewClient.setLinearLayout(rootLin);
        webview.setWebViewClient(noteDetailWebViewClient);
        WebView.setWebContentsDebuggingEnabled(true);

        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        /**
         * 加载html变量为字符串
         */
        webview.loadDataWithBaseURL(Url.NOTE_URL, htmlStr, "text/html", "UTF-8", null);
    }

    /**
     * Kept so initAdapter can scroll to the web-view height the client reports after a reply.
     */
    NoteDetailWebViewClient noteDetailWebViewClient;

    /**
     * 添加相关游记和评论
     */
    private void addRelateAndComment() {
        // Runs once per screen from the load-complete callback. For type "10", a related header
        // goes under the web view with one row per related story (author, relative time, cover,
        // avatar, title), each opening that story; the section is hidden when the list is empty.
        if (!TextUtils.isEmpty(mtype) && mtype.equals("10")) { //杂志，显示相关游记
            View viewHeadRelate = View.inflate(this, R.layout.note_head_relate_layout, null);
            LinearLayout relatedLay = viewHeadRelate.findViewById(R.id.relatedLay);
            llRelate = viewHeadRelate.findViewById(R.id.ll_relate);
            for (int i = 0; i < mListRelate.size(); i++) {
                View viewRelate = LayoutInflater.from(this).inflate(R.layout.note_head_relate_item, llRelate, false);
                ImageView relate_sdv = viewRelate.findViewById(R.id.relate_sdv);
                ImageView relate_usr_sdv = viewRelate.findViewById(R.id.relate_usr_sdv);
                TextView relate_title = viewRelate.findViewById(R.id.relate_title);
                TextView relate_name = viewRelate.findViewById(R.id.relate_name);
                TextView relate_usr_tv = viewRelate.findViewById(R.id.relate_usr_tv);

                long createTime = mListRelate.get(i).getCreatetime();


                relate_name.setText(mListRelate.get(i).getNickname() + "   " + RelativeDateFormat.format(this, createTime));
                // Images time out after 30 seconds and fall back to the no-picture drawable both
                // while loading and on error.
                Glide.with(relate_sdv).load(mListRelate.get(i).getCover()).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(relate_sdv);
                Glide.with(relate_usr_sdv).load(mListRelate.get(i).getAvatar()).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(relate_usr_sdv);
                relate_title.setText(mListRelate.get(i).getTitle());
                relate_usr_tv.setText(mListRelate.get(i).getNickname());

                StoriesBean bean = mListRelate.get(i);
                viewRelate.setOnClickListener(view -> Utility.goToStories(this, bean, false));
                llRelate.addView(viewRelate);
            }

            if (mListRelate.size() <= 0) {
                relatedLay.setVisibility(View.GONE);
            }

            rootCenterLin.addView(viewHeadRelate);

        }

        // The comment header starts invisible; it is revealed 500 ms later along with the list,
        // bottom bar and related rows.
        viewHeadComment = View.inflate(this, R.layout.note_comment_head_layout, null);
        viewHeadComment.setVisibility(View.INVISIBLE);
        rootCenterLin.addView(viewHeadComment);

        // Marks one's own story as subscribed in the model.
        if (modelStories.getData().getUserno() == MyPreferences.getUserNo()) {
            modelStories.getData().setSubscribed(1);
        }

        if (viewHeadComment != null) {
            commentCount = viewHeadComment.findViewById(R.id.tv_comment_count);
            // The label starts from the model's review count in the "(N)" form the count parsers
            // expect.
            commentCount.setText("(" + modelStories.getData().getReviewCount() + ")");
            mList.clear();
            mOrderType = 2;

            if (count   == 0) {
                getCommentList(false);
                count++;
            }
        }

        // After 500 ms the sections are shown and the outer view scrolls up 5 px, which runs the
        // scroll view's change callbacks against the new layout.
        new Handler().postDelayed(() -> {
            mListView.setVisibility(View.VISIBLE);
            detialBottom.setVisibility(View.VISIBLE);

            if(llRelate != null){
                llRelate.setVisibility(View.VISIBLE);
            }

            viewHeadComment.setVisibility(View.VISIBLE);
            if (mScrollView != null) {
                mScrollView.smoothScrollBy(0, -5);
            }
        }, 500);


    }

    /**
     * Reached through the web-view client callback. isFished limits it to the first call;
     * downCount starts at 1, so that call drops it to 0 and proceeds. Child views are removed,
     * then the whole detail model is serialized to JSON and passed as an object literal to the
     * page's loadData function, with a language header.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (isFished) {
            return;
        }
        isFished = true;
        downCount = --downCount;
        if (downCount == 0) {
            view.removeAllViews();

            String entity = new Gson().toJson(modelStories);
            Map<String, String> headers = new HashMap<>();
            headers.put("language", "en");
            view.loadUrl("javascript: loadData(" + entity + ")", headers);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Global.RequestCode.COMMENT_RECODE:
                if (data != null) {
                    mList.clear();
                    getCommentList(false);
                }
                break;
        }
    }

    /**
     * Plain loads are not replies, so initAdapter does not scroll to the comments afterwards.
     */
    private void getCommentList(boolean load) {
        getCommentList(load, false);
    }

    /**
     * 获取评论列表数据
     */
    private void getCommentList(boolean load, boolean isComment) {
        // load true means the next page: the footer spinner shows and, if comments are loaded,
        // "before" carries the last comment's creation time. Otherwise the first page is
        // requested. Example: with 20 loaded, the 20th comment's createtime is the cursor. The
        // flags are kept for initAdapter, which runs when NoteList returns.
        if (load) {
            footerView.setVisibility(View.VISIBLE);
        }
        isLoadMore = load;
        this.isComment = isComment;
        String eventType = NoteDetailStore.NoteDetialEvent.NoteList.name();
        Map<String, String> map = new HashMap<>();
        map.put("storiesid", storiesid);
        // Values other than 1 and 2 send no order parameter.
        if (mOrderType == 1) {
            map.put("orderType", "hot");
        } else if (mOrderType == 2) {
            map.put("orderType", "time");
        }

        if (mList != null && !mList.isEmpty() && load) {
            int lastPosition = mList.size() - 1;
            long lastDate = mList.get(lastPosition).getCreatetime();
            map.put("before", lastDate + "");
        }
        store.sendMessageMap(eventType, map, null);
    }

    public void registerBoradcastReceiver() {
        // Registers with the local broadcast manager only, so only broadcasts from within the app
        // arrive; onDestroy unregisters the same receiver.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("STORIES_DELETE");
        myIntentFilter.addAction("ZAN_OR_CANCEL");
        myIntentFilter.addAction("STORIES_NO_INTEREST");

        // 注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration made in init.
        EventBus.getDefault().unregister(this);
        //释放视频播放器，否则声音会继续播放
        JZVideoPlayer.releaseAllVideos();
        JCMediaManager.instance().releaseMediaPlayer();

        // The web view's children are removed before it is destroyed.
        if (webview != null) {
            webview.removeAllViews();
            webview.destroy();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void subscribedHandle(long userId) {
        // The follow request parameters are built by ParamNewsApi for the given user; the
        // SUBSCRIBE response refreshes the detail and the page.
        String eventType = NoteDetailUtil.NoteDetialEvent.SUBSCRIBE.name();
        Map<String, Object> map = ParamNewsApi.getInstance().subscribUser(userId);
        store.sendMessageObjMap(eventType, map, null);

    }

    @Override
    public void scrollHeadHeight(int height) {
        // Stored for onScrolledToXY, which compares the outer scroll offset against it to switch
        // the title bar.
        scrollHeadHeight = height;
    }


    @Override
    public void zanClickHandle() {
        // Likes from inside the page go through llZan so they are broadcast once confirmed.
        llZan();
    }

    @Override
    public void collectClickHandle() {
        // Collect toggles from inside the page.
        collectClick();
    }

    @Override
    public void postVote(String voteDetail) {
        // The vote details travel as the third argument rather than in the map; the reply arrives
        // as postVote or postVote_Fail.
        String eventType = NoteDetailUtil.NoteDetialEvent.postVote.name();
        store.sendMessageMap(eventType, null, voteDetail);
    }

    /**
     * 初始化Adapter,设置数据源
     *
     * @param models
     */
    private void initAdapter(List<ReviewsEntity> models) {
        // Responses can arrive after finish(), so a closing screen ignores them.
        if (isFinishing()) {
            return;
        }
        if (models == null) {
            models = new ArrayList<>();
        }
        // Appends the page and decides paging: a page shorter than 20 marks the end, so no more
        // loads are requested. Example: 20 items means more may follow; 7 means the end; a null
        // page counts as empty.
        mList.addAll(models);
        isShowNoMore = models.size() < 20 ? true : false;
        if (!mList.isEmpty()) {
            if (commentCount != null && !isFinishing()) {
                // Count for the bottom bar: "(12)" parses to 12. When it reads 0, the model's
                // review count is used, and when that is also 0, the number of loaded comments.
                String commentCount1 = (commentCount.getText() == null || TextUtils.isEmpty(commentCount.getText())) ? "0" : commentCount.getText().toString();
                int count = Integer.parseInt(commentCount1.replace("(", "0").replace(")", ""));
                if (count == 0) {
                    count = modelStories.getData().getReviewCount();
                }
                if (count == 0) count = mList.size();
                vReviewView.setCommentCount(count);
                isReviews = true;
                mCommentAdapter.setFirst(false);
                mCommentAdapter.setData(mList, isReviews, isShowNoMore);
            }
        } else {
            // With no comments at all, the bottom bar shows 0 and the adapter is told there are no
            // reviews.
            vReviewView.setCommentCount(0);
            isReviews = false;
            mCommentAdapter.setFirst(false);
            mCommentAdapter.setData(mList, isReviews, isShowNoMore);
        }
        mCommentAdapter.setFirst(false);
        mCommentAdapter.notifyDataSetChanged();
        // After a reply, the page jumps to the comments 500 ms later, at the web-view height the
        // client reports, once the new page has laid out.
        if (isComment){//是否回复评论
            if(mScrollView != null) {
                mScrollView.postDelayed(() -> mScrollView.scrollTo(0, noteDetailWebViewClient.getWebViewH()), 500);
            }
        }
    }

    /**
     * 追加评论数据
     */
    private void appendListView() {
        // Requests the next page only while the last page was full.
        if (!isShowNoMore) {
            getCommentList(true);
        }
    }

    /**
     * 初始化评论区的Listview
     */
    private void initListView() {
        // Sets up the comment list: the adapter bound to the shared comment list, a hidden footer
        // shown while paging, and scroll handling for paging and for handing touch back to the
        // outer view. Its height is fixed at one screen minus the top and bottom bars.
        mCommentAdapter = new ReviewsAdapter(this, storiesid);
        mCommentAdapter.setFirst(true);
        mCommentAdapter.setmMagazineReplyComment(this);
        mCommentAdapter.setData(mList, isReviews, isShowNoMore);
        mListView.setAdapter(mCommentAdapter);
        footerView = LayoutInflater.from(getApplication()).inflate(R.layout.activity_magaine_footer, null);
        mListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mListScrollState = scrollState;

                // The adapter count includes the footer, so the last position is the footer row;
                // stopping there loads the next page and rechecks touch ownership.
                int lastPos = mListView.getAdapter().getCount() - 1;
                if (scrollState == SCROLL_STATE_IDLE && mListView.getLastVisiblePosition() == lastPos) {
                    Log.i(TAG, "=======>listview 滚动到底部 加载更多,处理事件");
                    if (!isShowNoMore) {
                        appendListView();
                        handleListViewTouchEvent();
                        return;
                    }
                }
                // Idle at the very top: scroll the outer view up 5 px and stop the list handling
                // touch, so the next drag moves the page instead.
                if (scrollState == SCROLL_STATE_IDLE && mFirstVisibleItem == 0 && mListView.getChildAt(0).getTop() == 0) {
                    Log.i(TAG, "=======>listview 滚动到顶部,不处理事件了," +
                            "scrollview往上滚动5,让scrollview处理事件");
                    if (mScrollView != null) {
                        mScrollView.smoothScrollBy(0, -5);
                    }
                    mListView.setHandleTouchEvent(false);

                } else if (scrollState == SCROLL_STATE_IDLE) {
                    //如果滚动到中间，则设置可以处理touch事件
                    handleListViewTouchEvent();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                mFirstVisibleItem = firstVisibleItem;
            }
        });
        // Example: at density 3, 75 dp is 225 px and 45 dp is 135 px, so on a 2340 px screen the
        // list is 2340 − 360 = 1980 px tall.
        mListView.getLayoutParams().height = getListViewHeight();
        mListView.requestLayout();

        mListView.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.i(TAG, "MyListView onTouch ACTION_DOWN");
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                Log.i(TAG, "MyListView onTouch ACTION_MOVE");
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Log.i(TAG, "MyListView onTouch ACTION_UP");
            }
            // While the list owns touch, the scroll view is asked not to intercept until the
            // finger lifts.
            if (null != mScrollView && mListView.isHandleTouchEvent()) {
                mScrollView.requestDisallowInterceptTouchEvent(event.getAction() == MotionEvent.ACTION_UP ? false : true);
            }
            // Returning false leaves the event for the list's own handling.
            return false;
        });

        mListView.setMoveListener(new DetailListView.onMoveListener() {

            @Override
            public void onMove(float diff) {
                // Handover to the outer view applies only when the list has rows and sits at or
                // below the top bar line. A positive diff with the list at its top scrolls the
                // outer view up by diff, takes touch from the list, and sets isMoving.
                if (mScrollView == null || mListView == null) {
                    return;
                }
                //获取listview的坐标
                if (mListView.getChildCount() <= 0 || getListViewPositionAtScreen() < getTopHeight()) {
                    return;
                }

                if (diff <= 0) {
                    return;
                }
                if (mFirstVisibleItem == 0 && mListView.getChildAt(0).getTop() == 0) {
                    mScrollView.smoothScrollBy(0, -(int) diff);
                    mListView.setHandleTouchEvent(false);
                    isMoving = true;
                }
            }

            @Override
            public void onUp(int velocityY) {
                // After a handover drag, the negated release velocity is applied to the outer view
                // 50 ms later.
                if (isMoving) {
                    Log.i(TAG, "mListView onUp:" + velocityY);
                    isMoving = false;
                    new Handler().postDelayed(() -> {
                        if (mScrollView != null) {
                            mScrollView.fling(-velocityY);
                        }
                    }, 50);
                }
            }
        });
    }

    private void showSimpleTitle() {
        // Hides the author bar; the visibility check skips redundant updates while scrolling.
        if (titleUserLay.getVisibility() != View.GONE) {
            titleUserLay.setVisibility(View.GONE);

        }
    }

    private void showCompleteTitle() {
        // Shows the author bar only if it is not already visible.
        if (titleUserLay.getVisibility() != View.VISIBLE) {
            titleUserLay.setVisibility(View.VISIBLE);
        }
    }

    private void initScrollView() {

        // Gives the scroll view the list so it can consult it when dispatching touch.
        mScrollView.setChildListView(mListView);

        mScrollView.setScanScrollChangedListener(new DetailScrollView.ISmartScrollChangedListener() {

            @Override
            public void onScrolledToXY(int l, int t) {
                // Example: with a head height of 300, an offset of 301 shows the author bar and
                // 300 hides it.
                if (scrollHeadHeight < t) {
                    showCompleteTitle();
                } else {
                    showSimpleTitle();
                }
            }

            @Override
            public void onScrolledToTop() {
                Log.e("=====", "=========1");
            }

            // When the outer view reaches bottom with vy below 0, the list not yet handling touch
            // and no finger down, the motion continues in the list at a third of the speed: vy
            // −3000 gives a list fling of 1000. Otherwise only touch ownership is recomputed.
            @Override
            public void onScrolledToBottom(int vy) {
                //判断垂直滑动的速度，对应子weblistview的fling速度
                if (!(mListView.isHandleTouchEvent()) && vy < 0 && !(mScrollView.isTouchingScrollView())) {
                    handleListViewTouchEvent();
                    mListView.fling(Math.abs(vy / 3));
                    mListView.setHandleTouchEvent(true);//让ScrollView不要处理了
                    Log.i(TAG, "==》onScrolledToBottom 让listview fling了!!");

                } else {
                    handleListViewTouchEvent();
                }
            }
        });

        mScrollView.setMoveListener(new DetailScrollView.onMoveListener() {
            @Override
            public void onDown() {
                // A touch on the outer view while the list is still flinging stops the list,
                // resets it to its first row 1 px from the top, and returns touch to the outer
                // view.
                if (mListView != null && mListScrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    Log.i(TAG, "onDown listView还在fling,重置它的位置");
                    mListView.stopFling();
                    mListView.setSelectionFromTop(0, 1);
                    mListView.setHandleTouchEvent(false);
                }
            }

            @Override
            public void onUp(int velocityY) {
                if (isMoving) {
                    isMoving = false;
                    if (mScrollView != null) {
                        mScrollView.fling(velocityY);
                    }
                }
                // The reading position is remembered only while it is inside the web content, for
                // the comments button to return to.
                if(mScrollView.getScrollY() < webview.getHeight()){
                    mLastY = mScrollView.getScrollY();
                }

                // Touch ownership is recomputed a second later, after any fling has moved the
                // list.
                new Handler().postDelayed(() -> handleListViewTouchEvent(), 1000);
            }

            @Override
            public void onMove(float diff) {
                if (mListView != null && mListScrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    Log.i(TAG, "onMove listView还在fling,重置它的位置");
                    mListView.stopFling();
                    mListView.setSelectionFromTop(0, 1);
                    mListView.setHandleTouchEvent(false);
                    // The state is reset here as well, so later moves do not repeat the reset.
                    mListScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
                }
            }
        });

    }

    private void initHeadUser() {
        // Fills the author bar; skipped once the activity is destroyed, since it runs from
        // asynchronous responses.
        if(isDestroyed()){
            return;
        }

        // The follow button is hidden when already following or when the story is one's own.
        if (modelStories.getData().getSubscribed() == 1 || modelStories.getData().getUserno() == MyPreferences.getUserNo()) {
            titleUserFocusOn.setVisibility(View.GONE);
        } else {
            titleUserFocusOn.setVisibility(View.VISIBLE);
        }

        // Type 10 shows a subtitle: the author description if set, otherwise a default chosen by
        // editor type 2.
        if (modelStories.getData().getType() == 10) {
            titleUserHint.setVisibility(View.VISIBLE);
            if (StringUtils.isStringNull(modelStories.getData().getAuthoerDescribe())) {
                if (modelStories.getData().getEditorType() == 2) {
                    titleUserHint.setText(StringUtils.getString(R.string.NewCamera_Photo_CatchesMagazine));
                } else
                    titleUserHint.setText(StringUtils.getString(R.string.NewCamera_Photo_Magazine));
            } else {
                titleUserHint.setText(modelStories.getData().getAuthoerDescribe());
            }
        } else {
            titleUserHint.setVisibility(View.GONE);
        }

        StoriesDetailModel.DataBean.ShopInfo shopInfo = modelStories.getData().getShopInfo();
        // Shop info takes precedence over the user's avatar and nickname. Both build the image
        // address the same way: a fixed host is prefixed when the path lacks "http", then a
        // resize-and-format query is added with "&" if the path already has "?", or "?" otherwise.
        // Example: "a.jpg?v=1" becomes "a.jpg?v=1&" followed by the query.
        if (null != shopInfo) {
            if (!StringUtils.isStringNull(modelStories.getData().getShopInfo().getLogo())) {
                String header = "";
                if (!TextUtils.isEmpty(modelStories.getData().getShopInfo().getLogo())) {
                    header = (modelStories.getData().getShopInfo().getLogo().trim().contains("http") ? "" : "http://p.cdn.example/") + modelStories.getData().getShopInfo().getLogo().trim()
                            + (modelStories.getData().getShopInfo().getLogo().contains("?") ? "&" : "?") + "x-oss-process=image/resize,m_fill,w_100,h_100/format,webp";
                }
                Glide.with(titleUserHeader).load(header).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(titleUserHeader);
            } else {
                Glide.with(titleUserHeader).load(R.drawable.default_account).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(titleUserHeader);
            }
            titleUserVipIcon.setVisibility(View.GONE);
            titleUserName.setText(modelStories.getData().getShopInfo().getName());
        } else {
            if (!StringUtils.isStringNull(modelStories.getData().getAvatar())) {
                // The VIP badge follows Utility.isVip applied to the avatar path; the shop branch
                // always hides it.
                if (Utility.isVip(modelStories.getData().getAvatar())) {
                    titleUserVipIcon.setVisibility(View.VISIBLE);
                } else {
                    titleUserVipIcon.setVisibility(View.GONE);
                }

                String header = "";
                if (!TextUtils.isEmpty(modelStories.getData().getAvatar())) {
                    header = (modelStories.getData().getAvatar().trim().contains("http") ? "" : "http://p.cdn.example/") + modelStories.getData().getAvatar().trim()
                            + (modelStories.getData().getAvatar().contains("?") ? "&" : "?") + "x-oss-process=image/resize,m_fill,w_100,h_100/format,webp";
                }
                Glide.with(titleUserHeader).load(header).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(titleUserHeader);
            } else {
                Glide.with(titleUserHeader).load(R.drawable.default_account).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(titleUserHeader);
            }
            titleUserName.setText(modelStories.getData().getNickname());
        }
    }

    /**
     * 返回listview该设置的高屏幕高度
     *
     * @return
     */
    private int getListViewHeight() {
        // Screen height minus the 75 dp top and 45 dp bottom bars, so the list fills exactly the
        // space between them.
        return getResources().getDisplayMetrics().heightPixels - getTopAndBottomHeight();
    }

    private int getTopHeight() {
        // The 75 dp line is the top bar edge the list's window position is compared with.
        return dip2px(getApplicationContext(), 75);
    }

    private int getTopAndBottomHeight() {
        return getTopHeight() + dip2px(getApplicationContext(), 45);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 45 dp at density 2.75 is 123.75, plus 0.5 is 124.25,
        // truncated to 124 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取listview在屏幕中的绝对位置，主要是Y轴，因为只处理上下滑动
     *
     * @return
     */
    private int getListViewPositionAtScreen() {
        // Window Y of the list's top. If the lookup throws, it returns −1, which both callers
        // treat as at or above the top line.
        try {
            int[] location = new int[2];
            mListView.getLocationInWindow(location);
            return location[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 控制listview是否处理touch事件
     */
    private void handleListViewTouchEvent() {
        // The list takes touch when it has no rows or its top has reached the top bar line.
        // Example: top at 200 px against a 225 px line means the list handles touch; at 600 px the
        // outer scroll view does.
        try {
            if (mListView == null) {
                return;
            }
            boolean handleTouchEvent = mListView.getChildCount() <= 0
                    || getListViewPositionAtScreen() <= getTopHeight();
            mListView.setHandleTouchEvent(handleTouchEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论回复点击
     *
     * @param reviewUser
     */
    @Override
    public void onReplyComment(final ReviewUser reviewUser, String reviewid) {
        // A fresh dialog per reply targets the tapped comment and its author. Publishing refreshes
        // comments as the main dialog does, but without showing the loading dialog.
        long majorUserno = reviewUser.getUserno();
        String nickname = reviewUser.getNickname();
        String majorMiniIcon = reviewUser.getAvatar();
        InputDialogFragment inputDialogFragment = new InputDialogFragment(this);
        inputDialogFragment.setReplyerInfo(StringUtils.toLong(reviewid), majorUserno, nickname, majorMiniIcon);
        inputDialogFragment.setOnReviewPublishedListener(() -> {
            updataComments();

        });
        inputDialogFragment.setData(storiesid, 0);
        inputDialogFragment.show();
    }

    @Override
    public void onDelComment(String reviewids) {
        // Sends the single id as a one-item "reviewids" list. mMagazineHttpUtil's callbacks
        // dismiss the loading dialog and, on success, lower the count and reload.
        loading.show();
        Map<String, Object> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add(reviewids);
        map.put("reviewids", list);
        mMagazineHttpUtil.editStoriesReviewStatus(map);

    }


    @Override
    public void onBackPressed() {
        // The video player gets the back press first; the screen closes only when the player does
        // not consume it.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Save actions from the share popup: videos are downloaded by media id, photos by image
     * address.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long mediaIds) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            videoDownloadUtil.down(mediaIds, MagazineDetailAct.this);
        }

        @Override
        public void savePhoto(String imageUrl,  String images) {
            VideoDownloadUtil videoDownloadUtil = new VideoDownloadUtil();
            videoDownloadUtil.downImageBitmap(imageUrl,MagazineDetailAct.this,images);

        }

    };
}
