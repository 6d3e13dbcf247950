/*
 * Shows one prize page in a WebView, with a bottom bar for betting on that prize and for opening
 * its purchase link outside the app. init builds the views first. initWebView then configures the
 * WebView and reads from the intent extras either a LotteryDetailInfo plus a list position, or a
 * bare prize id, and loads the prize URL built from it. The page's script bridge calls back into
 * mEvent, which can set buyUrl and re-run updataMyBetting to choose which bottom buttons show.
 * Bets placed through BettingGameDialog add up in mBetCount, which is added to the server counts
 * so the labels update without a reload.
 */
package com.selralix.abp.other.game.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.mall.JavaSctiptMethods;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.ui.EquipageDetailedV3Act;
import com.selralix.abp.my.equipment.ui.EquipageSeriesV3Act;
import com.selralix.abp.other.game.dialog.BettingGameDialog;
import com.selralix.abp.other.game.model.LotteryDetailInfo;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.HttpUtil;
import com.selralix.network.Url;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;

import org.greenrobot.eventbus.EventBus;

public class GameWebAct extends BasicActivity {

    private WebView weview;
    String mUrl=null;
    private LinearLayout llBottom;
    private TextView tvNum;
    private TextView tvNumber;
    private LinearLayout llBet;
    private LinearLayout llbuy;
    private ProgressBar progressBar;
    /**
     * Purchase link posted by the page through postPrizeUrl; it stays null until then, and
     * updataMyBetting treats that as having no link.
     */
    String buyUrl;
    /**
     * Set once any page reaches 100% progress and never cleared; onKeyDown only steps back through
     * web history after that.
     */
    boolean loadSuccess;
    /**
     * Null when the activity was opened with only a prize id; hPrise is then false, so the bet
     * button is never made visible.
     */
    LotteryDetailInfo lotteryDetailInfo;
    PrizeInfo prizeInfo;
    /**
     * Index of the shown prize in the prize list; it must be a valid index, because get(mPos) is
     * called on it without a check.
     */
    private int mPos;
    private View line;
    /**
     * Bets placed while this activity is open, added on top of the counts in prizeInfo and
     * lotteryDetailInfo, which this class never refreshes.
     */
    private int mBetCount;


    @Override
    protected int getContentView() {
        return R.layout.game_main_web;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // initView must run first, because initWebView and updataMyBetting use the views it looks
        // up.
        initView();
        dissTopView();
        initWebView();

    }
    private void initView(){
        tvNum = (TextView) findViewById(R.id.tvNum);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        llBet = (LinearLayout) findViewById(R.id.llBet);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        weview = (WebView) findViewById(R.id.weview);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        llbuy = (LinearLayout) findViewById(R.id.llbuy);
        line = (View) findViewById(R.id.line);
        llbuy.setOnClickListener((v)->{
            gotoShop(buyUrl);
        });
        llBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remaining tickets are the server's unbet count minus the bets placed here; for
                // example 3 unbet and 3 placed gives 0, which shows the toast.
                if(lotteryDetailInfo.getMyUnbetLotteryCounts()-mBetCount<=0){
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Lottery_Homepage_INSUFFICIENT));
                    return;
                }
                // prizeInfo is null when the page was opened by prize id alone.
                if(prizeInfo==null||prizeInfo.getProductInfo()==null)return;
                BettingGameDialog bettingGameDialog=new BettingGameDialog(GameWebAct.this,true);
                // The dialog gets the user's bets and the total bets raised by mBetCount, and the
                // remaining tickets lowered by it.
                BettingGameDialog.BetInfo betInfo=  new BettingGameDialog.BetInfo(prizeInfo.getIssue(),prizeInfo.getPrizeId(),prizeInfo.getMyBetCounts()+mBetCount,prizeInfo.getBetCounts()+mBetCount,lotteryDetailInfo.getMyUnbetLotteryCounts()-mBetCount);
                bettingGameDialog.blindData(prizeInfo.getProductInfo(),betInfo,mPos,prizeInfo.getSupportType(),(bets,num) -> {
                    // Each confirmed batch adds its size; if the prize showed 10 bets in total and
                    // 2 are placed, the label now reads 12.
                    mBetCount += bets.size();
                    tvNum.setText(String.format( StringUtils.getString(R.string.Lottery_Homepage_BetsCount), prizeInfo.getBetCounts()+mBetCount));
                    tvNumber.setText(String.format( StringUtils.getString(R.string.Lottery_Homepage_HAVEBET), prizeInfo.getMyBetCounts()+mBetCount));
                    bettingGameDialog.dissMissDialog();
                    // Broadcasts a plain string so that other subscribers can reload prize data.
                    EventBus.getDefault().post("PRIZEDATA");

                }).showDialog();
            }
        });

        findViewById(R.id.ivBack).setOnClickListener((v)->{
            finish();
        });
    }

    private void initWebView(){
        progressBar.setVisibility(View.VISIBLE);
        WebSettings webSettings = weview.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);// 保存表单数据
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);// 启用地理定位
        webSettings.setGeolocationDatabasePath("/data/data/com.selnoto/databases/");// 设置定位的数据库路径
        webSettings.setDomStorageEnabled(true);  //设置适应Html5的一些方法
        webSettings.setSupportMultipleWindows(true); // 多窗口

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setUserAgentString(HttpUtil.getMeta());
        // When offline, cached content is used where present.
        if (!SystemTool.isNetworkOpen(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        Bundle bundle = getIntent().getExtras();

        lotteryDetailInfo = (LotteryDetailInfo) bundle.getSerializable("object");
        if(lotteryDetailInfo!=null){
            mPos = bundle.getInt("int",0);
            // The prize URL is the base prize address followed by the prize id.
            prizeInfo = lotteryDetailInfo.getPrizeInfo().getPrizeList().get(mPos);
            mUrl = Url.prize_url+prizeInfo.getPrizeId();
        }else {
            String prizeId = bundle.getString("prizeId");
            mUrl = Url.prize_url+prizeId;
        }

        // Set before loading, so that onPageFinished and URL filtering apply to the first page.
        weview.setWebViewClient(new PrizeWebViewClient());

        weview.loadUrl(mUrl);



        // Exposes JavaSctiptMethods to page scripts under the name android; its callbacks go to
        // mEvent.
        JavaSctiptMethods javaSctiptMethods = new JavaSctiptMethods(this, weview, 0);
        weview.addJavascriptInterface(javaSctiptMethods,"android");
        javaSctiptMethods.setEqEvent(mEvent);
        setWebViewClient();
        // First call, while buyUrl is still null, so the bar reflects only whether there is a
        // prize until the page posts a link.
        updataMyBetting(buyUrl);
    }

    private void setWebViewClient() {
        weview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // isFinishing is checked so the bar of a closing activity is left alone.
                if (newProgress == 100) {
                    loadSuccess = true;
                    if(progressBar!=null&& !isFinishing()){
                        progressBar.setVisibility(View.GONE);
                    }


                } else {
                    if(progressBar!=null&& !isFinishing()){
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }


                }
            }


        });


    }

    private void updataMyBetting(String buyUrl) {
        //是否有奖品
        boolean hPrise = false;
        // A prize counts only when the list exists and is non-empty.
        if(lotteryDetailInfo!=null&&lotteryDetailInfo.getPrizeInfo()!=null&&lotteryDetailInfo.getPrizeInfo().getPrizeList()!=null&&!lotteryDetailInfo.getPrizeInfo().getPrizeList().isEmpty()){
            hPrise = true;
        }

        boolean hUrl = StringUtils.isStringNull(buyUrl);
        //没有奖品也没有购买链接时隐藏底部

        if(!hPrise&&hUrl){
            llBottom.setVisibility(View.GONE);
            return;
        }else{
            llBottom.setVisibility(View.VISIBLE);
        }
        if(hPrise){
            // Re-read from the list at mPos so the labels match the chosen prize.
            prizeInfo =  lotteryDetailInfo.getPrizeInfo().getPrizeList().get(mPos);
            tvNum.setText(String.format( StringUtils.getString(R.string.Lottery_Homepage_BetsCount), prizeInfo.getBetCounts()+mBetCount));
            tvNumber.setText(String.format( StringUtils.getString(R.string.Lottery_Homepage_HAVEBET), prizeInfo.getMyBetCounts()+mBetCount));
        }


        // 开奖下面可投注，也有购买链接（显示投注，购买各一半）
        if(hPrise&&!hUrl){
            tvNum.setVisibility(View.VISIBLE);
            llBet.setVisibility(View.VISIBLE);
            llbuy.setVisibility(View.VISIBLE);
            llBet.setBackgroundResource(R.drawable.game_web_bottom_2);
            llbuy.setBackgroundResource(R.drawable.game_web_bottom_blue);
            return;
        }
        //无奖品有购买链接（显示购买浅蓝）
        if(!hPrise){
            tvNum.setVisibility(View.INVISIBLE);
            llbuy.setVisibility(View.VISIBLE);
            llBet.setVisibility(View.GONE);
            llBet.setBackgroundResource(R.drawable.game_web_bottom_2);
            llbuy.setBackgroundResource(R.drawable.game_web_bottom_blue2);
            return;

        }
        //有奖品无购买链接（显示投注）
        tvNum.setVisibility(View.VISIBLE);
        llBet.setVisibility(View.VISIBLE);
        llbuy.setVisibility(View.GONE);
        llBet.setBackgroundResource(R.drawable.game_web_bottom);



    }

    /**
     * Receives the callbacks of the page's script bridge.
     */
    private final EquipageDetailedV3Act.EquipageDetailedEvent mEvent=new EquipageDetailedV3Act.EquipageDetailedEvent() {
        @Override
        public void gotoEquipmentAct(EquipmentBeanV3 mEquipment) {
            if(mEquipment!=null){
                Bundle bundle = new Bundle();
                bundle.putSerializable("object",mEquipment);
                EquipageDetailedV3Act.startEquipageAc(GameWebAct.this, EquipageSeriesV3Act.class, bundle);
            }

        }

        @Override
        public void hiddenBottom() {
            llBottom.setVisibility(View.GONE);

        }

        @Override
        public void postPrizeUrl(String url) {
            buyUrl = url;
            // Bridge methods are called off the UI thread, so the bar update is posted to it.
            runOnUiThread(()->{
                updataMyBetting(buyUrl);
            });

        }

        @Override
        public void addEquipments(String start,String end) {

        }
    };



    private class PrizeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Addresses with the same scheme and host as the prize page load inside the WebView;
            // all others open outside the app and are blocked here.
            if (isPrizeHost(url)) {
                return false;
            }
            gotoShop(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only the exact prize URL shows the bar; any other page, even one that differs only
            // by an added query, hides the bar and the divider line.
            if(url.equals(mUrl)){
                updataMyBetting(buyUrl);
            }else {
                llBottom.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }

        }
    }


    private boolean isPrizeHost(String url) {
        // A null address counts as foreign, so shouldOverrideUrlLoading sends it to gotoShop.
        if (url == null || mUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        String host = target.getHost();
        String scheme = target.getScheme();
        Uri base = Uri.parse(mUrl);
        return host != null && host.equalsIgnoreCase(base.getHost())
                && scheme != null && scheme.equalsIgnoreCase(base.getScheme());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history only after a page has loaded; otherwise the activity
        // handles the key.
        if (loadSuccess&& keyCode == KeyEvent.KEYCODE_BACK && weview.canGoBack()) {
            weview.goBack();   //后退
            return true;//已处理
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转到浏览器
     *
     * @param url
     */
    public void gotoShop(String url){
        // Failures, such as no app being able to open the address, are caught and only logged.
        try {
            Intent intent=new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
