/*
 * Shows one second-hand listing as a header (seller, post time and region, price, text, images,
 * sold marker) above a paged list of its reviews. It also lets the viewer comment, like, share,
 * chat with the seller, or, when they posted it, mark it sold. init wires the views and builds the
 * adapter with its header and two footers, then requests the listing; the response is stored in
 * mStoriesBean and blindHeadView draws the header from it and starts the first review page. Older
 * reviews are fetched with a createtime cursor through requestReviewData, and handleReviewData
 * keeps load-more state and footers in step. A local broadcast receiver and a weakly held handler
 * feed like changes, close requests and the region lookup back into mStoriesBean and the header
 * views.
 */
package com.selralix.abp.news.secondhand.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.chat.model.ChatAbleInfo;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.news.addarticle.act.ArticlePicListAct;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.abp.news.addnotesV3_3.view.ShapeButtonView;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.fragment.InputDialogFragment;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.abp.news.main.viewHolder.EmptyFooterHolder;
import com.selralix.abp.news.secondhand.adapter.SecondHandDetailReviewAdapter;
import com.selralix.abp.news.secondhand.model.EditSecondHand;
import com.selralix.abp.news.secondhand.model.SecondHandModel;
import com.selralix.abp.news.secondhand.util.SecondHandHttpUtil;
import com.selralix.abp.other.fishwiki.model.PublicHasc;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.main.sync.SyncUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareMoreUtil;
import com.selralix.share.SharePopupWindowEvent;
import com.selralix.share.ShareUtil;
import com.selralix.util.SpannableStringUtils;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.selralix.util.VideoDownloadUtil;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.review.ReviewView;
import com.fenvirio.dialog.LoadingDialog;
import com.lorvedex.base.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondHandDetailAct extends BasicActivity {
    private Context mContext;
    /**
     * Listing id, read from the "key" extra in init and sent with the detail, edit, review-list
     * and like requests; it stays null if the intent carries no extras.
     */
    private String storiesid;
    SecondHandDetailReviewAdapter mAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Current listing: null until the detail request succeeds, replaced by the edit response, and
     * changed in place for like state and review count.
     */
    StoriesBean mStoriesBean;
    LoadingDialog loadingDialog;
    EmptyFooterHolder mEmptyFooterHolder;
    View mFooterViewEmpty, mFooterViewLoadFinish;
    /**
     * Review page size; handleReviewData treats a non-empty page shorter than this as the last
     * one.
     */
    private static final int PAGE_SIZE = 20;
    //header
    ImageView userPortrait, vipIcon;
    TextView userName, timeTv, tvPrice, tvContext;
    LinearLayout imgLin;
    TextView tvReviews;
    View lineReviews;
    ImageView ivSold;
    /**
     * Relative post time, kept so the handler can later write it into timeTv together with the
     * region text.
     */
    String timeStr;
    LinearLayoutManager layoutManager;
    /**
     * Becomes true once the listing's user number matches the signed-in user; blindHeadView uses
     * it to choose between the sold-out action and the chat button.
     */
    boolean isMySelf;
    private ReviewView vReviewView;
    private InputDialogFragment inputDialogFragment;
    private ShapeButtonView messageBnt;
    /**
     * Dialog used only by gotoChat while the server chat check runs.
     */
    LoadingDialog loading;

    @Override
    protected int getContentView() {
        return R.layout.act_second_hand_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must run before initAdapter, which hands recyclerView to the layout manager and
        // adapter.
        initView();
        // loadingDialog must exist before requestStoriesData shows it, and mContext must be set
        // before initAdapter builds the LinearLayoutManager with it.
        loadingDialog = new LoadingDialog(this);
        mContext = this;
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            storiesid = mBundle.getString("key");
        }
        // The adapter and its header views must exist before the detail response arrives, because
        // blindHeadView writes straight into them.
        initAdapter();
        requestStoriesData();
        initInputDialogFragment();
        // The receiver stays registered until onDestroy removes it from the same
        // LocalBroadcastManager.
        registerBroadcastReceiver();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        messageBnt = findViewById(R.id.messageBnt);
        vReviewView = findViewById(R.id.vReviewView);
    }

    /**
     * Confirmation before marking the listing sold: Cancel only dismisses, OK dismisses and then
     * calls editSecondHandStatic; touching outside the dialog does not close it.
     */
    void showSoldOutDialog() {
        NormalDialog dialog = new NormalDialog(mContext);
        dialog.content(StringUtils.getString(R.string.Home_SecondHand_SOLDMSG)).style(1)
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK)).btnTextColor(Color.parseColor("#959595"), Color.parseColor("#007AFF")).titleTextColor(Color.parseColor("#000000"))
                .title(" ")
                .show();
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnBtnClickL(
                dialog::dismiss,
                () -> {
                    dialog.dismiss();
                    editSecondHandStatic();
                });

    }

    /**
     * Sends status "2" for this listing; on success the server's copy replaces mStoriesBean and
     * blindHeadView redraws the header, which for status 2 shows ivSold and removes the right-hand
     * action, and reloads the first review page if there are reviews.
     */
    void editSecondHandStatic() {
        // A new dialog replaces the one from init, so this request shows and dismisses its own.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        EditSecondHand editSecondHand = new EditSecondHand();
        editSecondHand.setStoriesid(storiesid);
        editSecondHand.setSecondHandStatus("2");

        SecondHandHttpUtil.instance().editSecondHand(editSecondHand, new SecondHandHttpUtil.CallBack() {
            @Override
            public void onSuss(String jsonStr) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                SecondHandModel model = new Gson().fromJson(jsonStr, SecondHandModel.class);
                mStoriesBean = model.getData();
                blindHeadView();
            }

            @Override
            public void onFail(String error) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String tipes = TextUtils.isEmpty(error) ? StringUtils.getString(R.string.public_SysTip_LoadFailB) : error;
                MyToast.error(tipes);
            }
        });
    }

    void initAdapter() {
        // Pull-to-refresh is switched off; more reviews arrive only through the adapter's
        // load-more callback.
        swipeRefreshLayout.setEnabled(false);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new SecondHandDetailReviewAdapter(this, null);
        // Load-more passes the createtime of the last loaded review as the "before" cursor, so the
        // next page holds older reviews; with nothing loaded it sends no request.
        mAdapter.setOnLoadMoreListener(() -> {
            List<StoriesBean.ReviewsBean> mData = mAdapter.getData();
            if (!mData.isEmpty()) {
                long mBefore_id = mData.get(mData.size() - 1).getCreatetime();
                requestReviewData(mBefore_id, false);
            }
        }, recyclerView);

        // mFooterViewEmpty marks "no reviews" and mFooterViewLoadFinish marks "end reached"; both
        // start hidden and are toggled by blindHeadView and handleReviewData.
        mEmptyFooterHolder = new EmptyFooterHolder();
        mFooterViewEmpty = mEmptyFooterHolder.getRootView();
        mAdapter.addFooterView(mFooterViewEmpty);

        mFooterViewLoadFinish = View.inflate(this, R.layout.footer_long_video_detail, null);
        mAdapter.addFooterView(mFooterViewLoadFinish);

        mFooterViewEmpty.setVisibility(View.GONE);
        mFooterViewLoadFinish.setVisibility(View.GONE);

        //点击事件
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tvReply:
                    StoriesBean.ReviewsBean reviewsBean = (StoriesBean.ReviewsBean) mAdapter.getData().get(position);
                    // Tapping reply on one's own review deletes it instead of opening a reply.
                    if (MyPreferences.getUserNo()==reviewsBean.getReviewuser().getUserno()){
                        //删除评论
                        Map<String, Object> params = new HashMap<>();
                        // The delete call takes a list of review ids as strings; here it carries
                        // just this one.
                        ArrayList<String> countrycodes = new ArrayList();
                        countrycodes.add(reviewsBean.getReviewid()+"");
                        params.put("reviewids", countrycodes);
                        StoriesModule.getInstance().deleteReview(params, new StoriesModule.DeleteReviewCallback() {
                            @Override
                            public void onSuccess() {
                                // The row is removed only after the server confirms the delete,
                                // by its review id at its current position.
                                StoriesUtils.removeReview(mAdapter, reviewsBean.getReviewid());
                                mStoriesBean.setReviewCount(mStoriesBean.getReviewCount() - 1);
                                setReviewCount();
                            }

                            @Override
                            public void onFail() {

                            }
                        });

                    }else {
                        // Replying to someone else: the dialog is set back to this listing in mode
                        // 0 and given the target review and its author, so the reply is tied to
                        // them.
                        long reviewid = reviewsBean.getReviewid();
                        long userno = reviewsBean.getReviewuser().getUserno();
                        String nickName = reviewsBean.getReviewuser().getNickname();
                        String avatar =  reviewsBean.getReviewuser().getAvatar();
                        inputDialogFragment.setData(storiesid, 0);
                        inputDialogFragment.setReplyerInfo(reviewid, userno,nickName,avatar);
                        inputDialogFragment.show();
                    }
                    break;
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The header is added after setAdapter and is the adapter's only header, so the first
        // review sits at adapter position 1, which scrollToReview relies on.
        addHeader();
    }

    /**
     * Loads the listing and hands it to blindHeadView; on failure the loading dialog closes and
     * the server's message, or a generic load-failed text when it is empty, is shown.
     */
    void requestStoriesData() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("storiesid", storiesid);
        SecondHandHttpUtil.instance().storiesDetail(params, new SecondHandHttpUtil.CallBack() {
            @Override
            public void onSuss(String jsonStr) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                SecondHandModel model = new Gson().fromJson(jsonStr, SecondHandModel.class);
                mStoriesBean = model.getData();
                // The listing is stored first, but views are not bound when the activity is
                // already finishing.
                if (isFinishing()) {
                    return;
                }
                blindHeadView();
            }

            @Override
            public void onFail(String error) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String tipes = TextUtils.isEmpty(error) ? StringUtils.getString(R.string.public_SysTip_LoadFailB) : error;
                MyToast.error(tipes);
            }
        });
    }

    /**
     * Inflates the header once and caches its views; it must run before blindHeadView, which uses
     * these fields without null checks.
     */
    private void addHeader() {
        View headView = View.inflate(this, R.layout.layout_second_hand_detail_top, null);
        userPortrait = headView.findViewById(R.id.userPortrait);
        vipIcon = headView.findViewById(R.id.vipIcon);
        ivSold = headView.findViewById(R.id.ivSold);

        userName = headView.findViewById(R.id.userName);
        timeTv = headView.findViewById(R.id.timeTv);
        tvPrice = headView.findViewById(R.id.tvPrice);
        tvContext = headView.findViewById(R.id.tvContext);
        imgLin = headView.findViewById(R.id.imgLin);
        tvReviews = headView.findViewById(R.id.tvReviews);
        lineReviews = headView.findViewById(R.id.lineReviews);

        mAdapter.addHeaderView(headView);
    }

    /**
     * Rebuilds the whole header from mStoriesBean and can run more than once (first load and after
     * marking sold), so it clears imgLin and sets listeners again each time.
     */
    void blindHeadView() {
        if (MyPreferences.getUserNo() == mStoriesBean.getUserno()) {
            isMySelf = true;
        }
        // The owner gets the sold-out action on the right of the title bar and no chat button;
        // anyone else gets the chat button and no right action.
        if (isMySelf) {
            setRight(R.drawable.ic_second_hand_sold_out, v -> showSoldOutDialog());

            messageBnt.setVisibility(View.GONE);
        } else {
            dissRight();

            messageBnt.setVisibility(View.VISIBLE);
            messageBnt.setOnClickListener(v -> {
                gotoChat();
            });
        }
        // A relative path gets the image-service prefix, then a resize and format query is added,
        // joined with "&" if the URL already has "?"; for example "a/p.jpg" with headSize 120
        // becomes the prefix plus
        // "a/p.jpg?x-oss-process=image/resize,m_fill,w_120,h_120/format,webp".
        String url = mStoriesBean.getAvatar();
        if (!StringUtils.isStringNull(url)) {
            int headSize = getResources().getDimensionPixelSize(R.dimen.dp_40);
            if (TextUtils.isEmpty(url)) {
                url = "";
            } else {
                // square thumbnail from the image service
                url = (url.trim().contains("http") ? "" : "http://p.imagehost.example/") + url.trim()
                        + (url.contains("?") ? "&" : "?") + "x-oss-process=image"
                        + (headSize > 0 ? "/resize,m_fill,w_" + headSize + ",h_" + headSize : "")
                        + "/format,webp";
            }
        }
        Glide.with(userPortrait).load(url)
                .timeout(30 * 1000)
                .placeholder(R.drawable.default_account)
                .error(R.drawable.default_account)
                .into(userPortrait);
        Utility.showVip(vipIcon, mStoriesBean.getAvatar());

        userName.setText(mStoriesBean.getNickname());

        userPortrait.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(userPortrait.getContext(), CenterAct.class);
                    bundle.putString("id", mStoriesBean.getUserno() + "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
        );
        // createtime is read as epoch milliseconds by Date; the relative text is shown only when
        // the handler later writes timeStr into timeTv.
        long createTime = mStoriesBean.getCreatetime();
        String time = RelativeDateFormat.format(this, new Date(createTime));
        timeStr = time;
        //hasc
        String poslocation = mStoriesBean.getPoslocation() + "";
        // The region lookup is asynchronous and reports back as a Message on handler; poslocation
        // is joined with "", so a null location is sent as the text "null".
        SyncUtil util = new SyncUtil(handler);
        util.getHascByGeo(poslocation);

        //content
        List<StoriesBean.ContentBean> contents = mStoriesBean.getContent();

        // Shown text is the title, a newline, then every "t" content piece joined with no
        // separator; title "Bike" with pieces "Red" and "Used" gives "Bike\nRedUsed".
        StringBuilder stringBuilder = new StringBuilder(mStoriesBean.getTitle() + "\n");
        if (contents != null) {
            for (StoriesBean.ContentBean content : contents) {
                if (content.getType().equalsIgnoreCase("t"))
                    stringBuilder.append(content.getText());
            }
        }

        tvContext.setText(stringBuilder.toString());

        //price
        String currencySign = "$";
        // Only "CNY", in any letter case, shows ¥; a null or empty currency and every other code
        // show $.
        if (StringUtils.isStringNull(mStoriesBean.getCurrency())) {
            currencySign = "$";
        } else {
            if (mStoriesBean.getCurrency().equalsIgnoreCase("CNY")) {
                currencySign = "¥";
            } else {
                currencySign = "$";
            }
        }
        // The sign is drawn at 0.78 size and the price in red; a buying price, if present, is
        // appended in grey at 0.62 size and struck through, so CNY, 120 and 300 give "¥ 120
        // \t¥300" with "¥300" crossed out.
        SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder(currencySign)
                .setProportion(0.78f)
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.cdd0a0a))
                .append(" " + mStoriesBean.getPrice()).setForegroundColor(ContextCompat.getColor(mContext, R.color.cdd0a0a));
        if (!TextUtils.isEmpty(mStoriesBean.getBuyingPrice())) {
            builder.append(" \t" + currencySign + mStoriesBean.getBuyingPrice()).setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999999))
                    .setProportion(0.62f)
                    .setStrikethrough();
        }
        SpannableStringBuilder spannableString = builder.create();

        tvPrice.setText(spannableString);
        // Status 2 shows the sold marker and removes the right action even for the owner; any
        // other status hides the marker.
        if (mStoriesBean.getSecondHandStatus() == 2) {
            ivSold.setVisibility(View.VISIBLE);
            dissRight();
        } else if (mStoriesBean.getSecondHandStatus() == 1) {
            ivSold.setVisibility(View.GONE);
        } else {
            ivSold.setVisibility(View.GONE);
        }
        //----------------------------------------------------------------------------img
        imgLin.removeAllViews();
        // Counts only images actually added, since blank URLs are skipped, and gives each image
        // its preview start index.
        int i = 0;
        if (mStoriesBean.getImages() != null) {
            for (String urlImg : mStoriesBean.getImages()) {
                if (StringUtils.isStringNull(urlImg))
                    continue;
                View view = View.inflate(this, R.layout.layout_imageview, null);
                ImageView imageView = view.findViewById(R.id.imageView);
                // The screen width minus a 30dp margin is both the resize width asked of the
                // server and the width the view is set to.
                int maxWidth = DensityUtils.getScreenW(this) - getResources().getDimensionPixelSize(R.dimen.dp_30);
                String imgUrl = TextUtils.isEmpty(urlImg) ? ""
                        : (urlImg.trim().contains("http") ? "" : "http://p.imagehost.example/") + urlImg.trim()
                        + (urlImg.contains("?") ? "&" : "?") + "x-oss-process=image"
                        + (maxWidth > 0 ? "/resize,w_" + maxWidth : "")
                        + "/format,webp";

                Glide.with(imageView).load(imgUrl)
                        .timeout(30 * 1000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Once loaded, the view is set to maxWidth wide, keeping the
                                // image's aspect ratio: maxWidth 1050 and an 800x600 image give
                                // height round(1050*600/800)=788. Returning false lets Glide still
                                // place the drawable.
                                int nWidth = resource.getIntrinsicWidth();
                                int nHeight = resource.getIntrinsicHeight();
                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                if (nWidth > 0 && nHeight > 0 && layoutParams != null) {
                                    if (maxWidth > 0) {
                                        layoutParams.width = maxWidth;
                                        layoutParams.height = Math.round(((float) maxWidth * nHeight / nWidth));
                                    }
                                    imageView.setLayoutParams(layoutParams);
                                }
                                return false;
                            }
                        })
                        .into(imageView);
                imgLin.addView(view);

                //点击图片预览
                final   int position=i;
                imageView.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, ArticlePicListAct.class);
                    // The preview receives the listing's full image list as remote LocalMedia and
                    // opens at this image, with tags and watermark turned off.
                    intent.putExtra("URLS", imageToImageModel(mStoriesBean.getImages()));
                    intent.putExtra("INDEX", position);
                    intent.putExtra("tags", false);
                    intent.putExtra("IS_NEED_WATERMARK",false);
                    mContext.startActivity(intent);
                });
                ++i;
            }
        }

        setReviewCount();

        //---------------------------------------reviews
        initReviewView();

        // Reviews are only requested when the count is above zero; otherwise the empty footer is
        // shown directly and no request is made.
        if (mStoriesBean.getReviewCount()>0){
            requestReviewData(0,false);
        }else {
            mFooterViewLoadFinish.setVisibility(View.GONE);
            mFooterViewEmpty.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Formats the count into the localized template; callers change mStoriesBean's count before
     * calling it.
     */
    void setReviewCount() {
        tvReviews.setText(String.format(StringUtils.getString(R.string.TopicsHome_Comment_Number), mStoriesBean.getReviewCount()));

    }


    /**
     * Wraps each URL in a LocalMedia marked not local for the preview screen; an empty list gives
     * an empty result.
     */
    private ArrayList<LocalMedia> imageToImageModel(List<String> datas) {
        ArrayList<LocalMedia> items = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(datas.get(i));
            localMedia.setLocal(false);
            items.add(localMedia);
        }
        return items;
    }

    /**
     * Like state comes from isZaned, where 1 means liked; the input box and face area open the
     * input dialog in modes 0 and 1, the like area toggles through ReviewView itself, and share
     * opens the popup.
     */
    private void initReviewView() {
        vReviewView.setTheme(1);
        vReviewView.isZan(mStoriesBean.getIsZaned() == 1 ? true : false);
        vReviewView.setIvReviewVisibility(false);
        vReviewView.setOnClickListener(view -> {
            if (R.id.llInput == view.getId()) {
                showInputDialog(0);
            } else if (R.id.rlFace == view.getId()) {
                showInputDialog(1);
            } else if (R.id.rlZan == view.getId()) {
                vReviewView.zan(storiesid);
            } else if (R.id.rlShare == view.getId()) {
                shareClick(mStoriesBean);
            }
        });
    }

    /**
     * Delete and no-interest broadcasts close the screen; a like broadcast is applied only when
     * its storiesid matches the loaded listing, with "ADD" marking it liked and any other action
     * unliked, and it is ignored before the listing loads.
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
                    String zanAction = bundle.getString("ACTION", null);
                    String dataStoriesId = bundle.getString("storiesid", null);
                    if (!TextUtils.isEmpty(zanAction) && !TextUtils.isEmpty(dataStoriesId) && mStoriesBean != null && dataStoriesId.equals(mStoriesBean.getStoriesid())) {
                        if ("ADD".equals(zanAction)) {
                            mStoriesBean.setIsZaned(1);
                            vReviewView.isZan(true);
                        } else {
                            mStoriesBean.setIsZaned(0);
                            vReviewView.isZan(false);
                        }
                    }
                }
            } else if ("STORIES_NO_INTEREST".equals(action)) {
                finish();
            }
        }
    };


    /**
     * Also used to post the delayed keyboard hide after a review is published.
     */
    Handler handler = new MHandler(this);

    /**
     * Holding the activity weakly lets it be collected while messages are still queued; a message
     * that arrives after that is dropped.
     */
    private static class MHandler extends Handler {
        private final WeakReference<SecondHandDetailAct> mActivity;

        MHandler(SecondHandDetailAct activity) {
            mActivity = new WeakReference<SecondHandDetailAct>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SecondHandDetailAct act = mActivity.get();
            if (act != null) {
                switch (msg.what) {
                    // region lookup by location succeeded
                    case 105:

                        Bundle b = msg.getData();
                        PublicHasc.DataEntity obj = (PublicHasc.DataEntity) b.getSerializable("jsonStr");
                        // Without a region code nothing changes; an empty region list also leaves
                        // timeTv as it was.
                        if (obj!=null&&!StringUtils.isStringNull(obj.getHasc())) {
                            List<Region> listRegion = DBRegionHelper.getInstance().getRegionList(obj.getHasc());
                            if (listRegion == null || listRegion.isEmpty()) break;
                            // The last entry of the region list supplies the place name put into
                            // the "sent to" text after the post time.
                            String pos = listRegion.get(listRegion.size() - 1).getLocalName();
                            String to = String.format(StringUtils.getString(R.string.Home_SecondHand_SENDTO), pos);
                            act.timeTv.setText(act.timeStr + " " + to);

                        }

                        break;
                    // region lookup by location failed
                    case 104:

                        // On failure the message text from the lookup is shown as a toast and
                        // timeTv is left unchanged.
                        b = msg.getData();
                        String jsonstr = b.getString("jsonStr");
                        ToastHelper.getInstance().showToast(jsonstr);
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Builds a Share from the listing and shows the share popup at the bottom; its event callbacks
     * do nothing here, and only mShareCall's save callbacks do any work.
     */
    private void shareClick(StoriesBean bean) {
        Share share = ShareUtil.getShareBean(bean);
        share.setStoriesBean(bean);
        share.setStoriesType(bean.getType());
        SelectSharePopupWindow popupWindow = new SelectSharePopupWindow(this, share, new SharePopupWindowEvent() {
            @Override
            public void recommend(StoriesBean storiesBean) {

            }

            @Override
            public void recall(StoriesBean storiesBean) {

            }

            @Override
            public void recommendcancel(StoriesBean storiesBean) {

            }

            @Override
            public void del(StoriesBean storiesBean) {

            }

            @Override
            public void notInterest(StoriesBean storiesBean) {

            }

            @Override
            public void notLookPeople(StoriesBean storiesBean) {

            }

            @Override
            public void featured(StoriesBean storiesBean) {

            }

            @Override
            public void featuredcancel(StoriesBean storiesBean) {

            }

            @Override
            public void pass(StoriesBean storiesBean) {

            }

            @Override
            public void refuse(StoriesBean storiesBean) {

            }
        }, mShareCall);

        if (!StatusBarUtils.checkDeviceHasNavigationBar(this)) {
            popupWindow.setClippingEnabled(false);// no navigation bar: let the popup reach the screen edge
        }
        popupWindow.showAtLocation(recyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Save actions from the share menu download the video by id or the photo by URL and md5
     * through VideoDownloadUtil.
     */
    private final ShareMoreUtil.CallBack mShareCall = new ShareMoreUtil.CallBack() {
        @Override
        public void saveVideo(long videoid) {
            VideoDownloadUtil videoDownload = new VideoDownloadUtil();
            videoDownload.down(videoid, SecondHandDetailAct.this);
        }

        @Override
        public void savePhoto(String url, String md5) {
            VideoDownloadUtil videoDownload = new VideoDownloadUtil();
            videoDownload.downImageBitmap(url, SecondHandDetailAct.this, md5);
        }
    };

    /**
     * After a review is published the keyboard is hidden 400 ms later through handler, the count
     * goes up by one, and the first page is reloaded with a scroll to the reviews; setData sets
     * mode 0 before any dialog is shown.
     */
    private void initInputDialogFragment() {
        inputDialogFragment = new InputDialogFragment(this);
        inputDialogFragment.setOnReviewPublishedListener(() -> {
            handler.postDelayed(() -> SystemTool.hideKeyboard(SecondHandDetailAct.this), 400);
            mStoriesBean.setReviewCount(mStoriesBean.getReviewCount() + 1);
            setReviewCount();
            requestReviewData(0, true);
        });
        inputDialogFragment.setData(storiesid, 0);
    }

    /**
     * zan is the mode given to the dialog: 0 from the input box, 1 from the face area.
     */
    private void showInputDialog(int zan) {
        inputDialogFragment.setData(storiesid, zan);
        inputDialogFragment.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("STORIES_DELETE");
        intentFilter.addAction("ZAN_OR_CANCEL");
        intentFilter.addAction("STORIES_NO_INTEREST");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * When true, every first-page load in handleReviewData also scrolls to the first review.
     */
    boolean scrollToReview = false;

    /**
     * before_id 0 asks for the newest page with no "before" parameter and replaces the list; any
     * other value appends older reviews. isaddreview scrolls once the page arrives. A first-page
     * failure leaves the list untouched; only load-more failures are reported to the adapter.
     */
    private void requestReviewData(long before_id, boolean isaddreview) {
        Map<String, Object> params = new HashMap<>();
        params.put("storiesid", storiesid);
        params.put("limit", PAGE_SIZE);

        if (before_id != 0) {
            params.put("before", before_id);
        }
        StoriesModule.getInstance().storiesReviewList(params, new StoriesModule.ReviewListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean.ReviewsBean> list, int total) {
                handleReviewData(list, before_id);
                if (isaddreview) {
                    scrollToReview();
                }
            }

            @Override
            public void onFail() {
                if (before_id != 0) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * With 20 per page: 20 reviews keep load-more open and hide the end footer; 7 reviews end
     * load-more and show the end footer; an empty page ends load-more, hides the end footer, and
     * on the first page shows the empty footer.
     */
    private void handleReviewData(List<StoriesBean.ReviewsBean> list, long before_id) {
        if (before_id == 0) {
            mAdapter.setNewData(list);
            if (list == null || list.isEmpty()) {
                mFooterViewEmpty.setVisibility(View.VISIBLE);
            } else {
                mFooterViewEmpty.setVisibility(View.GONE);
            }
            if (scrollToReview) {
                scrollToReview();
            }
        } else {
            if (list != null && !list.isEmpty()) {
                mAdapter.addData(list);
            }
        }

        if (list != null && !list.isEmpty() && list.size() >= PAGE_SIZE) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(true);
        }
        if (list!=null&&!list.isEmpty()&&(list.size()<PAGE_SIZE)) {
            mFooterViewLoadFinish.setVisibility(View.VISIBLE);
        }else {
            mFooterViewLoadFinish.setVisibility(View.GONE);
        }

    }

    /**
     * Position 1 is the first row after the single header; offset 0 puts it at the top of the
     * list.
     */
    private void scrollToReview() {
        layoutManager.scrollToPositionWithOffset(1, 0);
    }

    /**
     * Opens chat from the local friend record if one exists; otherwise it asks the server, takes
     * the last returned entry whose user number matches the seller, and opens chat type 0 with it.
     */
    private void gotoChat() {
        loading = new LoadingDialog(this);
        FriendInfo receiveAlias = DBFriendInfoHelper.getInstance().getNewFriendInfo(mStoriesBean.getUserno());
        if (receiveAlias != null) {
            Intent it = new Intent(this, ChatAct.class);
            Bundle b = new Bundle();
            b.putSerializable("object", receiveAlias);
            b.putInt("chatType", 0);
            it.putExtras(b);
            startActivity(it);
        } else {
            loading.show();
            MyModule.getInstance().chatAble(mStoriesBean.getUserno(), new MyModule.ChatAbleCallback() {

                @Override
                public void onSuccess(ChatAbleInfo info) {
                    loading.dismiss();
                    FriendInfo receiveAlias = null;
                    for (int i = 0; i < info.getData().size(); i++) {
                        if (info.getData().get(i).getUserno() == mStoriesBean.getUserno()) {
                            receiveAlias = info.getData().get(i);
                        }
                    }
                    Intent it = new Intent(SecondHandDetailAct.this, ChatAct.class);
                    Bundle b = new Bundle();
                    b.putSerializable("object", receiveAlias);
                    b.putInt("chatType", 0);
                    it.putExtras(b);
                    startActivity(it);
                }

                @Override
                public void onFail(String errinfo) {
                    loading.dismiss();
                    ToastHelper.getInstance().showToast(errinfo);
                }
            });
        }
    }
}
