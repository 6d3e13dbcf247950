/*
 * Shows the detail screen for one prize, picked by a positive id passed through start, and lets
 * the user place bets on it. onCreate binds the views, listeners and list adapters, sets up the
 * WebView, shows the rule dialog on first use, then sends an asynchronous detail request and a
 * view-statistics request. The detail answer and a successful bet answer both carry a PrizeInfo,
 * and bindDataToView turns it into the gallery, price, title, progress bar, bet and
 * previous-winner lists and the bet button state. The activity is on the default EventBus from
 * onCreate to onDestroy and closes itself on a "completeTask" string event.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.other.game.gameV2.model.BetLotteryPrize;
import com.selralix.abp.other.game.gameV2.model.PrizeDetailData;
import com.selralix.abp.other.game.model.BaseInfo;
import com.selralix.abp.other.game.model.LotteryUser;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.abp.other.game.model.Sponsors;
import com.selralix.db.publicDB.model.Name;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ClickUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.SystemTool;
import com.fenvirio.adapter.DBDetailsBetAdapter;
import com.fenvirio.adapter.DBDetailsPreviousWinAdapter;
import com.fenvirio.adapter.DBImageAdapter;
import com.fenvirio.adapter.DBImageDotAdapter;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.DBHomeRuleDialog;
import com.fenvirio.dialog.DBLotteryFailedDialog;
import com.fenvirio.model.DotModel;
import com.fenvirio.model.SmallImagesModel;
import com.lorvedex.base.DensityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品详情
 */
public class DBPrizeDetailsActivity extends BaseActivity {

    private static final String TAG = DBPrizeDetailsActivity.class.getSimpleName();
    /**
     * Key written by start and read in onCreate with a default of 0, so an intent without it
     * closes the screen at once.
     */
    private static final String EXTRA_PRIZE_ID = "extra_prize_id";

    public static void start(Context context, long prizeId) {
        Intent intent = new Intent(context, DBPrizeDetailsActivity.class);
        intent.putExtra(EXTRA_PRIZE_ID, prizeId);
        context.startActivity(intent);
    }

    private TextView tvTitle;
    private ImageView ivBack;
    private ViewPager2 viewPager;
    private RecyclerView recyclerview;
    private TextView tvMyBetCounts;
    private TextView tvPrizeId;
    private TextView tvPrice;
    private ImageView ivSponsorLogo;
    private TextView tvSponsorName;
    private TextView tvParticipantsNumber;
    private TextView tvRemainingNumber;
    // 进度条
    private View viewProgress;
    private ImageView ivProgress;
    private TextView tvPercent;
    //下注记录；
    private LinearLayout llBetAll;
    private RecyclerView recyclerviewBet;
    private ConstraintLayout clPreviousRecord;
    private TextView tvLottery;
    // 上一轮中奖者
    private LinearLayout llPreviousWinAll;
    private RecyclerView recyclerviewPreviousWin;
    // 商品详情图片
    private WebView webView;
    private LinearLayout llPic;
    // 进度条背景宽度
    private View viewProgressWidth;
    // 立即购买
    private TextView tvBuy;

    /**
     * Set once in onCreate and sent as "prizeId" by the detail, bet and statistics requests.
     */
    private long mPrizeId;

    /**
     * Both are rebuilt on every bindDataToView call; the page callback reads the dot adapter, and
     * the two "view all" clicks take the first image URL from the image adapter.
     */
    private DBImageDotAdapter mDBImageDotAdapter;
    private DBImageAdapter mDBImageAdapter;

    /**
     * Created once in initAdapter and reused, so a rebind after a bet only replaces their data.
     */
    private DBDetailsBetAdapter mDBDetailsBetAdapter;
    private DBDetailsPreviousWinAdapter mDBDetailsPreviousWinAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the id check; if the screen finishes right away onDestroy still runs
        // and unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.db_act_prize_details);

        // A missing or non-positive id finishes the screen before any view lookup or request is
        // made.
        mPrizeId = getIntent().getLongExtra(EXTRA_PRIZE_ID, 0);
        if (mPrizeId <= 0) {
            finish();
            return;
        }
        // initView must run first because the later init steps use the fields it fills;
        // initAdapter must run before the detail answer arrives, since bindDataToView calls
        // setData on both list adapters.
        initView();
        initListener();
        initAdapter();
        initWebView();
        showHomeTipDialog();
        // 获取商品详情
        requestPrizeDetail();
        // 统计浏览
        requestLotteryStatistics(1);
    }

    @Override
    protected boolean isImmerse() {
        return true;
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        viewPager = findViewById(R.id.viewPager);
        recyclerview = findViewById(R.id.recyclerview);
        tvMyBetCounts = findViewById(R.id.tvMyBetCounts);
        tvPrizeId = findViewById(R.id.tvPrizeId);
        tvPrice = findViewById(R.id.tvPrice);
        tvTitle = findViewById(R.id.tvTitle);
        ivSponsorLogo = findViewById(R.id.ivSponsorLogo);
        tvSponsorName = findViewById(R.id.tvSponsorName);
        tvParticipantsNumber = findViewById(R.id.tvParticipantsNumber);
        tvRemainingNumber = findViewById(R.id.tvRemainingNumber);
        viewProgress = findViewById(R.id.viewProgress);
        ivProgress = findViewById(R.id.ivProgress);
        tvPercent = findViewById(R.id.tvPercent);
        llBetAll = findViewById(R.id.llBetAll);
        recyclerviewBet = findViewById(R.id.recyclerviewBet);
        clPreviousRecord = findViewById(R.id.clPreviousRecord);
        llPreviousWinAll = findViewById(R.id.llPreviousWinAll);
        recyclerviewPreviousWin = findViewById(R.id.recyclerviewPreviousWin);
        webView = findViewById(R.id.webView);
        llPic = findViewById(R.id.llPic);
        tvLottery = findViewById(R.id.tvLottery);
        viewProgressWidth = findViewById(R.id.viewProgressWidth);
        tvBuy = findViewById(R.id.tvBuy);
        tvLottery.setClickable(false);

        // init default
        tvSponsorName.setVisibility(View.GONE);
        ivSponsorLogo.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        llPic.setVisibility(View.GONE);
        clPreviousRecord.setVisibility(View.GONE);
        tvBuy.setVisibility(View.GONE);

        // 设置圆角
        viewPager.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Before layout the width is 0, so no outline is set until the view is measured.
                if (view.getWidth() == 0) {
                    return;
                }
                // Worked example: 24dp at a density of 3 is 72px; a 1080x900 pager gets a
                // 1080x1044 rect with radius 72, so the two lower rounded corners fall outside the
                // view and are clipped away.
                int radius = DensityUtils.dip2px(view.getContext(), 24);
                int w = view.getWidth();
                int h = view.getHeight();
                // 高度加长，只让上边两角变圆
                h += radius * 2;
                outline.setRoundRect(0, 0, w, h, radius);
            }
        });
        viewPager.setClipToOutline(true);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The dot adapter is always set together with the image adapter in bindDataToView,
                // so pages, and this callback, only exist once it is non-null.
                mDBImageDotAdapter.selectedPos(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    private void initListener() {
        // 返回
        ivBack.setOnClickListener(v -> {
            finish();
        });

        // 下注
        tvLottery.setOnClickListener(v -> {
            // 请求下注
            requestBetLotteryPrizeV2();
        });
    }

    private void initAdapter() {
        // 下注
        mDBDetailsBetAdapter = new DBDetailsBetAdapter();
        recyclerviewBet.setAdapter(mDBDetailsBetAdapter);

        // 上一轮中奖者
        mDBDetailsPreviousWinAdapter = new DBDetailsPreviousWinAdapter();
        recyclerviewPreviousWin.setAdapter(mDBDetailsPreviousWinAdapter);
    }

    private void initWebView() {
        // Wide viewport plus overview mode scale the description HTML to the view width; the user
        // agent comes from HttpUtil.getMeta.
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setUserAgentString(HttpUtil.getMeta());
    }

    /**
     * prizeDetail
     */
    private void requestPrizeDetail() {
        // Asynchronous; only an HTTP 200 with a body is used. A body read error, a JSON parse
        // error, a null result or a missing data object all end silently, and so does a network
        // failure, so the screen keeps the defaults set in initView.
        Map<String, Object> params = new HashMap<>();
        params.put("prizeId", mPrizeId);
        Call<ResponseBody> bodyCall = HttpUtil.getInstance().apiNews().prizeDetail(params);
        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String json;
                        try {
                            // string() consumes the OkHttp body, so the JSON is read once here and
                            // reused for logging and parsing.
                            json = body.string();
                        } catch (IOException e) {
                            return;
                        }
                        Log.e(TAG, "json: " + json);
                        PrizeDetailData detailData;
                        try {
                            detailData = new Gson().fromJson(json, PrizeDetailData.class);
                        } catch (Exception e) {
                            return;
                        }
                        if (detailData == null) {
                            return;
                        }
                        PrizeInfo prizeInfo = detailData.getData();
                        if (prizeInfo != null) {
                            bindDataToView(prizeInfo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void bindDataToView(PrizeInfo prizeInfo) {
        // A detail or bet answer that comes after the screen is closed is not shown, since Glide
        // refuses to load into a destroyed activity.
        if (isDestroyed()) return;
        ProductInfo productInfo = prizeInfo.getProductInfo();
        if (productInfo != null) {
            // 按商品类型显示
            if (prizeInfo.getSupportType() == 4) {
                webView.setVisibility(View.GONE);
                llPic.setVisibility(View.VISIBLE);
                // add dot
                List<DotModel> dotModels = new ArrayList<>();
                DotModel dotModel = new DotModel();
                dotModel.setSelected(true);
                dotModels.add(dotModel);
                mDBImageDotAdapter = new DBImageDotAdapter(dotModels);
                recyclerview.setAdapter(mDBImageDotAdapter);

                // add pic
                List<String> pictList = new ArrayList<>();
                // A one-item list, so the gallery has exactly one page, matching the single dot
                // above.
                pictList.add(productInfo.getPictUrlFormat());
                mDBImageAdapter = new DBImageAdapter(pictList);
                viewPager.setAdapter(mDBImageAdapter);
                // 其他
                if (!TextUtils.isEmpty(productInfo.getSelfName())) {
                    tvTitle.setText(productInfo.getSelfName());
                } else {
                    tvTitle.setText(productInfo.getTitle());
                }
                // 判断是否显示显示价
                if (productInfo.getIsShowPrice() == 1) {
                    tvPrice.setText(productInfo.getShowPriceFormat());
                } else {
                    tvPrice.setText(productInfo.getPriceFormat());
                }

                // 添加多图片
                SmallImagesModel smallImagesModel = productInfo.getSmallImages();
                if (smallImagesModel != null) {
                    List<String> strings = smallImagesModel.getFormatString();
                    if (strings != null && !strings.isEmpty()) {
                        // Cleared before adding so a rebind after a bet does not stack the images
                        // twice; with a null or empty list the views from an earlier bind stay.
                        llPic.removeAllViews();
                        for (String string : strings) {
                            View view = View.inflate(this, R.layout.db_item_image_v_list, null);
                            ImageView icon = view.findViewById(R.id.ivIcon);
                            Glide.with(icon.getContext()).load(string).into(icon);
                            llPic.addView(view);
                        }
                    }
                }
                // 显示立即购买
                tvBuy.setVisibility(View.VISIBLE);
                tvBuy.setOnClickListener(v -> {
                    // 统计购买
                    requestLotteryStatistics(2);
                    // The ids are read at click time from the prizeInfo captured by this lambda,
                    // and the product's pid is passed as sponsorUrl.
                    String pid = prizeInfo.getAndroidPid();
                    String adzoneId = prizeInfo.getAndroidAdzoneId();
                    String appKey = prizeInfo.getAndroidAppkey();
                    String sponsorUrl = productInfo.getPid();
                    gotoDetail(pid, adzoneId, appKey, sponsorUrl);
                });
            } else {
                webView.setVisibility(View.VISIBLE);
                llPic.setVisibility(View.GONE);
                BaseInfo baseInfo = productInfo.getBase();
                if (baseInfo != null) {
                    List<String> imgUrl = baseInfo.getImgUrl();
                    if (imgUrl != null && !imgUrl.isEmpty()) {
                        // set adapter
                        // add multi dot
                        List<DotModel> dotModels = new ArrayList<>();
                        for (String url : baseInfo.getImgUrl()) {
                            dotModels.add(new DotModel());
                        }
                        dotModels.get(0).setSelected(true);
                        mDBImageDotAdapter = new DBImageDotAdapter(dotModels);
                        recyclerview.setAdapter(mDBImageDotAdapter);
                        // add pic
                        mDBImageAdapter = new DBImageAdapter(baseInfo.getImgUrl());
                        viewPager.setAdapter(mDBImageAdapter);
                    }
                    // 判断是否显示显示价
                    if (productInfo.getIsShowPrice() == 1) {
                        tvPrice.setText(productInfo.getShowPriceFormat());
                    } else {
                        String cnyFormat = baseInfo.getCnyFormat();
                        tvPrice.setText(cnyFormat);
                    }
                }
                // 其他
                if (!TextUtils.isEmpty(productInfo.getShowName())) {
                    tvTitle.setText(productInfo.getShowName());
                } else {
                    String title = "";
                    if (productInfo.getProname() != null) {
                        title = Name.getLangKey(productInfo.getProname());
                    } else {
                        title = productInfo.getShowName();
                    }
                    tvTitle.setText(title);
                }

                // Logo and name are shown or hidden together, so one never appears without the
                // other.
                Sponsors sponsor = productInfo.getSponsor();
                if (sponsor != null) {
                    tvSponsorName.setText(sponsor.getName());
                    Glide.with(this).load(sponsor.getLogo()).into(ivSponsorLogo);
                    ivSponsorLogo.setVisibility(View.VISIBLE);
                    tvSponsorName.setVisibility(View.VISIBLE);
                } else {
                    ivSponsorLogo.setVisibility(View.GONE);
                    tvSponsorName.setVisibility(View.GONE);
                }
                if (productInfo.getDescription() != null) {
                    // The description object's toString is loaded as HTML with no base URL, so
                    // relative links in it have nothing to resolve against.
                    webView.loadDataWithBaseURL(null, productInfo.getDescription().toString(), "text/html", "utf-8", null);
                }
                String onlineShoppingUrl = productInfo.getOnlineShoppingUrl();
                // The lambda captures this URL, so a later rebind only changes the target by
                // replacing the listener.
                if (!TextUtils.isEmpty(onlineShoppingUrl)) {
                    // 显示立即购买
                    tvBuy.setVisibility(View.VISIBLE);
                    tvBuy.setOnClickListener(v -> {
                        gotoShop(onlineShoppingUrl);
                    });
                } else {
                    // 隐藏立即购买
                    tvBuy.setVisibility(View.GONE);
                }
            }
        }

        int myBetCounts = prizeInfo.getMyBetCounts();
        // A count of 0 hides the line; otherwise the count sits between two string resources, e.g.
        // 3 gives text_db_28 + "3" + text_db_29.
        if (myBetCounts == 0) {
            tvMyBetCounts.setVisibility(View.GONE);
        } else {
            tvMyBetCounts.setVisibility(View.VISIBLE);
            String str = getString(R.string.text_db_28) + myBetCounts + getString(R.string.text_db_29);
            tvMyBetCounts.setText(str);
        }
        String prizeId = getString(R.string.Lottery_Homepage_LOTTERYC) + " " + prizeInfo.getPrizeId();
        tvPrizeId.setText(prizeId);
        tvParticipantsNumber.setText(String.valueOf(prizeInfo.getBetCounts()));
        // Clamped at 0 so an over-filled round never shows a negative: meetCounts 100 with
        // betCounts 120 shows 0.
        int count = prizeInfo.getMeetCounts() - prizeInfo.getBetCounts();
        if (count < 0) {
            count = 0;
        }
        tvRemainingNumber.setText(String.valueOf(count));
        // betPercent is a fraction that is truncated: 0.375 gives 37, and with a 300px track 37 /
        // 100f * 300 gives 111px. The track width is read at bind time; if it has not been laid
        // out yet it is 0, and so is the bar width.
        int percent = (int) (100 * prizeInfo.getBetPercent());
        tvPercent.setText(percent + "%");
        int progressWidth = (int) (percent / 100f * viewProgressWidth.getWidth());
        {
            // The cast requires these three views to sit in a FrameLayout; the bar width and both
            // marker margins share progressWidth so the marker and text follow the end of the bar.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewProgress.getLayoutParams();
            layoutParams.width = progressWidth;
            viewProgress.setLayoutParams(layoutParams);
        }
        {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivProgress.getLayoutParams();
            layoutParams.setMarginStart(progressWidth);
            ivProgress.setLayoutParams(layoutParams);
        }
        {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvPercent.getLayoutParams();
            layoutParams.setMarginStart(progressWidth);
            tvPercent.setLayoutParams(layoutParams);
        }

        // 设置下注数据
        if (prizeInfo.getBetList() != null && !prizeInfo.getBetList().isEmpty()) {
            // 大于3个，就截取前3个
            if (prizeInfo.getBetList().size() > 3) {
                List<LotteryUser> betList = prizeInfo.getBetList().subList(0, 3);
                mDBDetailsBetAdapter.setData(betList);
            } else {
                mDBDetailsBetAdapter.setData(prizeInfo.getBetList());
            }
        }

        // 上一轮中奖者
        if (prizeInfo.getPreviousWinList() != null && !prizeInfo.getPreviousWinList().isEmpty()) {
            clPreviousRecord.setVisibility(View.VISIBLE);
            // 大于3个，就截取前3个
            if (prizeInfo.getPreviousWinList().size() > 3) {
                List<LotteryUser> previousWinList = prizeInfo.getPreviousWinList().subList(0, 3);
                mDBDetailsPreviousWinAdapter.setData(previousWinList);
            } else {
                mDBDetailsPreviousWinAdapter.setData(prizeInfo.getPreviousWinList());
            }

            // 上一轮中奖者点击
            llPreviousWinAll.setOnClickListener(v -> {
                // 去加载更多上一轮中奖者
                String picUrl = "";
                // The first gallery URL is passed as the picture, or an empty string when no
                // gallery was built; the title is taken from the text currently shown.
                if (mDBImageAdapter != null && !mDBImageAdapter.getDataList().isEmpty()) {
                    picUrl = mDBImageAdapter.getDataList().get(0);
                }
                DBPreviousWinDetailsActivity.start(this, prizeInfo.getPrizeId(), picUrl, tvTitle.getText().toString());
            });
        } else {
            clPreviousRecord.setVisibility(View.GONE);
        }

        // 判断按钮可点击的状态
        tvLottery.setClickable(false);
        if (prizeInfo.getStatus() == 1) {
            // 判断还可以投是多少
            if ((myBetCounts + 1) <= prizeInfo.getMeetCounts() * prizeInfo.getMaxBettingProportion()) {
                // 可以点击
                tvLottery.setClickable(true);
                Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.shape_ff6243_ff8845_r999);
                if (drawable != null) {
                    tvLottery.setBackground(drawable);
                }
                tvLottery.setText(getString(R.string.Lottery_Homepage_Participate));
                tvLottery.setTextColor(getColor(R.color.white));
            } else {
                // 不可以点击
                Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.shape_f6f6f6_r999);
                if (drawable != null) {
                    tvLottery.setBackground(drawable);
                }
                tvLottery.setText(getString(R.string.text_db_35));
                tvLottery.setTextColor(getColor(R.color.color_BBBBBB));
            }
        } else if (prizeInfo.getStatus() == 2) {
            // 不可以点击
            Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.shape_f6f6f6_r999);
            if (drawable != null) {
                tvLottery.setBackground(drawable);
            }
            tvLottery.setText(getString(R.string.text_db_55));
            tvLottery.setTextColor(getColor(R.color.color_BBBBBB));
        } else if (prizeInfo.getStatus() == 0) {
            // 不可以点击
            Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.shape_f6f6f6_r999);
            if (drawable != null) {
                tvLottery.setBackground(drawable);
            }
            tvLottery.setText(getString(R.string.text_db_56));
            tvLottery.setTextColor(getColor(R.color.color_BBBBBB));
        }
        // 点击下注记录浏览所有
        llBetAll.setOnClickListener(v -> {
            // The record list opens only when ClickUtil.isFastClick returns true.
            if (ClickUtil.isFastClick()) {
                String picUrl = "";
                if (mDBImageAdapter != null && !mDBImageAdapter.getDataList().isEmpty()) {
                    picUrl = mDBImageAdapter.getDataList().get(0);
                }
                // 进入下注详情列表
                DBDetailsRecordActivity.start(this, prizeInfo.getPrizeId(), picUrl, tvTitle.getText().toString());
            }
        });
    }

    /**
     * 请求下注
     */
    private void requestBetLotteryPrizeV2() {
        // The loading dialog is dismissed first in both callbacks, so no early return below can
        // leave it on screen.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("prizeId", mPrizeId);
        HttpUtil.getInstance().apiNews().betLotteryPrizeV2(params).enqueue(new Callback<BetLotteryPrize>() {
            @Override
            public void onResponse(Call<BetLotteryPrize> call, Response<BetLotteryPrize> response) {
                DBPrizeDetailsActivity.this.dismissLoadingDialog();
                // Retrofit fills errorBody only for an unsuccessful HTTP answer, so this branch
                // handles server-side rejections and the else branch handles success.
                ResponseBody responseBody = response.errorBody();
                if (responseBody != null) {
                    String json = "";
                    try {
                        json = responseBody.string();
                    } catch (IOException e) {
                        return;
                    }
                    // Once the screen is closed neither the dialog nor the message below is
                    // shown, as a dialog cannot be shown on a destroyed activity's window.
                    if (isDestroyed()) {
                        return;
                    }
                    // This one error code opens the failure dialog, whose button closes it and
                    // opens DBHomeActivity with 1; any other code shows the server's message as a
                    // toast.
                    if (ErrorUtil.getErrorCode(json) == 403097L) {
                        // 显示弹出框
                        DBLotteryFailedDialog dialog = new DBLotteryFailedDialog(DBPrizeDetailsActivity.this);
                        dialog.setCallBack(()->{
                            dialog.dismiss();
                            DBHomeActivity.start(DBPrizeDetailsActivity.this, 1);
                        });
                        dialog.show();
                    } else {
                        Toast.makeText(DBPrizeDetailsActivity.this, ErrorUtil.getErrorStringContent(json), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (response.code() == 200) {
                        BetLotteryPrize body = response.body();
                        // Only a body code of 0 with a prize detail counts as success; anything
                        // else on HTTP 200 ends without feedback.
                        if (body != null && body.getCode() == 0) {
                            BetLotteryPrize.DataEntity data = body.getData();
                            if (data != null) {
                                PrizeInfo data1 = data.getPrizeDetail();
                                if (data1 != null) {
                                    Toast.makeText(DBPrizeDetailsActivity.this, getString(R.string.Lottery_Homepage_BetSuccess), Toast.LENGTH_SHORT).show();
                                    // 通知刷新列表
                                    Intent intent = new Intent("updata_luckyDraw");
                                    // Sent on the app-wide context from Global so listeners
                                    // outside this screen can refresh their lists.
                                    LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
                                    // 更新界面
                                    bindDataToView(data1);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BetLotteryPrize> call, Throwable t) {
                DBPrizeDetailsActivity.this.dismissLoadingDialog();
            }
        });
    }


    /**
     * 跳转web使用
     *
     * @param url
     */
    private void gotoShop(String url) {
        // Opens the URL with ACTION_VIEW; any exception, such as no app handling the URI, is
        // caught and printed, so the tap then does nothing visible.
        try {
            Intent action = new Intent();
            action.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            action.setData(content_url);
            startActivity(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否安装淘宝，未安装时提示
     *
     * @param pid
     * @param adzoneId
     * @param appkey
     * @param sponsorUrl
     */
    private void gotoDetail(String pid, String adzoneId, String appkey, String sponsorUrl) {
        // The toast appears only when SystemTool.isAvailable reports the named package as not
        // available.
        if (!SystemTool.isAvailable(this, "com.taobao.taobao")) {
            Toast.makeText(DBPrizeDetailsActivity.this, getString(R.string.text_no_install_tb), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件处理
     *
     * @param event
     */
    @Subscribe
    public void onEvent(Object event) {
        // Any posted object reaches this method; only a String equal to "completeTask", ignoring
        // case, closes the screen.
        if (event instanceof String) {
            String completeTask = (String) event;
            if (completeTask.equalsIgnoreCase("completeTask")) {
                finish();
            }
        }
    }

    // 显示规则
    private void showHomeTipDialog() {
        // 规则弹窗只显示一次
        if (MyPreferences.getShowDBHomeTipDialog() == 1) {
            return;
        }
        MyPreferences.setShowDBHomeTipDialog(1);
        DBHomeRuleDialog dialog = new DBHomeRuleDialog(this);
        dialog.show();
    }


    /**
     * Sends type 1 once from onCreate and type 2 on each buy tap in the type 4 layout; the answer
     * is only logged and failures are ignored.
     */
    private void requestLotteryStatistics(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("prizeId", mPrizeId);
        // 类型 1浏览 2购买
        params.put("type", type);
        Call<ResponseBody> bodyCall = HttpUtil.getInstance().apiNews().lotteryStatistics(params);
        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String json;
                        try {
                            json = body.string();
                        } catch (IOException e) {
                            return;
                        }
                        Log.e(TAG, "json: " + json);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
