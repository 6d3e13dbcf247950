/*
 * Shows a product or brand web page in a WebView and links it to native actions. initWebView reads
 * the "type" and "object" extras and picks the page URL from them. It exposes a JavaSctiptMethods
 * object to page scripts as "android" and hands it equipageDetailedEvent, whose methods add the
 * item to the user's equipment, open a series screen or open an outside link. A progress bar
 * follows the page load. After the load completes, the back key steps through the WebView history
 * before closing the screen.
 */
package com.selralix.abp.my.equipment.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selralix.R;
import com.selralix.abp.mall.JavaSctiptMethods;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.db.anglerDB.helper.DBSyncEquipmentsHelper;
import com.selralix.main.act.BasicActivity;
import com.selralix.main.sync.SyncUtil;
import com.selralix.network.HttpUtil;
import com.selralix.network.Url;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public class EquipageDetailedV3Act extends BasicActivity {


    private WebView weview;
    LoadingDialog mLoadingDialog;
    private ProgressBar progressBar;
    /**
     * Item from the "object" extra; it must be present, since its name and ids are read directly
     * in initWebView.
     */
    EquipmentBeanV3 mBait;
    private JavaSctiptMethods mJavaSctiptMethods;
    private RelativeLayout titleEquipageLay;
    /**
     * Set once progress first reaches 100; until then, the back key closes the screen instead of
     * going back in the page history.
     */
    boolean loadSuccess;

    @Override
    protected int getContentView() {
        return R.layout.act_mall_home;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initWebView();
    }
    private void initView() {
        weview = findViewById(R.id.weview);
        titleEquipageLay = findViewById(R.id.titleEquipageLay);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.backIv).setOnClickListener(view -> finish());
        // Passes the current item on to SubmitBuyUrlAct.
        findViewById(R.id.submitIv).setOnClickListener(view -> {
            Bundle bundle=new Bundle();
            bundle.putSerializable("object",mBait);
            startEquipageAc(EquipageDetailedV3Act.this,SubmitBuyUrlAct.class,bundle);
        });
    }
    private void initWebView() {
        progressBar.setVisibility(View.VISIBLE);
        WebSettings webSettings = weview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setAllowFileAccess(true);
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript,设置JS交互
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/com.selnoto/databases/");
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setUserAgentString(HttpUtil.getMeta());
        // Offline, cached copies are used where they exist, so a page opened before can still
        // show.
        if (!SystemTool.isNetworkOpen(this)){
            weview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        Bundle extras=getIntent().getExtras();
        int type=extras.getInt("type",0);//0 商品 1 品牌
        mBait=(EquipmentBeanV3) extras.getSerializable("object");
        setTitle(mBait.getName());
        setLeft(R.drawable.back,view -> {
            finish();
        });
        String url=null;
        // Type 0 loads the product page by equipment id and replaces the standard top bar with
        // titleEquipageLay; type 1 loads the brand page by brand id and keeps the standard bar.
        if (type==0){
            url= Url.equipage_Detailed+mBait.getEquipmentId();
            dissTopView();
            titleEquipageLay.setVisibility(View.VISIBLE);
        }else if (type==1){
            url= Url.equipage_Brand+mBait.getBrandId();
            titleEquipageLay.setVisibility(View.GONE);
        }
        weview.loadUrl(url);
        mJavaSctiptMethods = new JavaSctiptMethods(EquipageDetailedV3Act.this, weview, 0);
        mJavaSctiptMethods.setEqEvent(equipageDetailedEvent);
        // Page scripts reach mJavaSctiptMethods under the name "android".
        weview.addJavascriptInterface(mJavaSctiptMethods, "android");
        setWebViewClient();
    }
    private void setWebViewClient() {
        weview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides and back navigation inside the page becomes active; below
                // 100 the bar shows the current percent.
                if (newProgress == 100) {
                    loadSuccess = true;
                    if (progressBar != null && !isFinishing()) {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    if (progressBar != null && !isFinishing()) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }

        });
    }
    @Override
       public boolean onKeyDown(int keyCode, KeyEvent event){
           // While the WebView has history, back goes one page back; otherwise default handling
           // closes the screen.
           if (loadSuccess && keyCode == KeyEvent.KEYCODE_BACK && weview.canGoBack()){
               weview.goBack();//返回上一页面
               return true;
           }
          return super.onKeyDown(keyCode, event);
   }

    /**
     * Opens url in whatever app handles a VIEW intent; if the launch throws, e.g. when no app
     * handles it, the exception is caught and only logged.
     */
    public void gotoShop(String url){
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri contentUrl =Uri.parse(url);
            intent.setData(contentUrl);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Actions the page can trigger through the JavaSctiptMethods bridge.
     */
    public interface EquipageDetailedEvent {
        void addEquipments(String equipmentId, String bigCategoryId);
        void gotoEquipmentAct(EquipmentBeanV3 equipmentBeanV3);
        void hiddenBottom();
        void postPrizeUrl(String url);
    }

    EquipageDetailedEvent equipageDetailedEvent=new EquipageDetailedEvent() {
        @Override
        public void addEquipments(String equipmentId, String bigCategoryId) {
            // The category id is stored on mBait before it is posted, so subscribers get the
            // updated bean.
            mBait.setBigCategoryId(bigCategoryId);
            mLoadingDialog=new LoadingDialog(EquipageDetailedV3Act.this);
            mLoadingDialog.show();
            // Saves the item to the local database first, then syncs; the loading dialog stays up
            // until the sync reports back.
            DBSyncEquipmentsHelper.getInstance().addEquipments(equipmentId, bigCategoryId);
            SyncUtil.getInstance().equipageSync(new SyncUtil.EquipageSyncEvent() {
                @Override
                public void succ() {
                    // On success, the UI work is posted to the main thread, and mBait goes to
                    // every EventBus subscriber of EquipmentBeanV3.
                    runOnUiThread(()->{
                        mLoadingDialog.dismiss();
                        EventBus.getDefault().post(mBait);
                        mJavaSctiptMethods.hiddenView();
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Mine_Main_AddSucc));
                    });
                }

                @Override
                public void Fail() {
                    mLoadingDialog.dismiss();
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_AddFriend_AddFailTip));
                }
            });
        }

        @Override
        public void gotoEquipmentAct(EquipmentBeanV3 equipmentBeanV3) {
            // A null bean from the page is ignored.
            if (equipmentBeanV3!=null){
                Bundle bundle=new Bundle();
                bundle.putSerializable("object",equipmentBeanV3);
                startEquipageAc(EquipageDetailedV3Act.this,EquipageSeriesV3Act.class,bundle);
            }
        }

        @Override
        public void hiddenBottom() {
        }

        @Override
        public void postPrizeUrl(String url) {
            gotoShop(url);
        }
    };

    /**
     * Callers must put "type" and "object" into bundle, because initWebView reads both.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, EquipageDetailedV3Act.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
