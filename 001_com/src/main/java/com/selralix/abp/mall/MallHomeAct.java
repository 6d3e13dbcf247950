/*
 * Hosts the product-list web page of one shop and connects it to JavaSctiptMethods. init
 * configures the WebView, builds the URL from the ShopNo extra, registers the bridge under the
 * name "android" and installs the progress handler. Picker and address results come in through
 * onActivityResult and go to the bridge. Payment strings posted on EventBus become paySuccess or
 * payFails calls. EventBus registration in init is undone in onDestroy, where the WebView is also
 * emptied and destroyed.
 */
package com.selralix.abp.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.selralix.R;
import com.selralix.abp.my.personal.model.MyAddress;
import com.selralix.abp.other.camera.act.CameraMainAct;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.HttpUtil;
import com.selralix.network.Url;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Global;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//商城主页面
public class MallHomeAct extends BasicActivity {
    private WebView weview;
    private JavaSctiptMethods mJavaSctiptMethods;
    private ProgressBar progressBar;
    private String mUrl;
    private long shopno;
    private int mType;
    MyAddress.DataEntity addRess;
    /**
     * Set when progress first reaches 100 and never reset; until then the back key is not routed
     * to page history.
     */
    boolean loadSuccess;//是否加载成功
    @Override
    protected int getContentView() {
        return R.layout.act_mall_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();
        EventBus.getDefault().register(this);
        progressBar.setVisibility(View.VISIBLE);

        WebSettings webSettings = weview.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        //表单实现保存
        webSettings.setSaveFormData(true);

        ///设置是否允许JavaScript脚本运行，默认为false。
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        ///设置是否启用DOM Storage API，默认false。
        webSettings.setDomStorageEnabled(true);
        /// 是否使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //禁止缩放功能
        webSettings.setSupportZoom(false);
        // These later calls override the zoom controls enabled above, so zoom ends up off.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUserAgentString(HttpUtil.getMeta());
        // Overrides the LOAD_DEFAULT set above: offline, cached pages are used even if stale;
        // online, the cache is bypassed.
        if (!SystemTool.isNetworkOpen(this))
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        else
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        Intent intent=getIntent();
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            if(bundle!=null){
                // Only type 0 reads ShopNo, with a default of 1. Without extras, mType and shopno
                // both stay 0, giving a URL ending in /#/all_products/0.
                mType=bundle.getInt("type",0);
                if(mType==0) {
                    shopno=bundle.getLong("ShopNo",1);
                }
            }
        }
        // Type 0 is the only case that sets mUrl; for other types no page loads, but the bridge is
        // still added.
        if(mType==0){
            mUrl=Url.h5Detailed+"/#/all_products/"+shopno;
        }
        if(!StringUtils.isStringNull(mUrl)) {
            if(!mUrl.contains("http://") && !mUrl.contains("https://"))
                mUrl="http://"+mUrl;
            weview.loadUrl(mUrl);
        }
        mJavaSctiptMethods = new JavaSctiptMethods(this,weview,shopno);
        weview.addJavascriptInterface(mJavaSctiptMethods,"android");
        setWebViewClient();
    }


    private void initView() {
        weview = (WebView) findViewById(R.id.weview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }
    private void setWebViewClient() {
        weview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides and back navigation through history is enabled; below 100
                // the bar shows the percentage. The isFinishing checks keep a closing activity's
                // views untouched.
                if (newProgress == 100) {
                    loadSuccess = true;
                    if (progressBar != null && !MallHomeAct.this.isFinishing())
                        progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar != null && !MallHomeAct.this.isFinishing()) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }


        });

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, as from a cancelled screen, is ignored.
        if (data != null) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                int mCallType = data.getIntExtra("mCallType",0);
                // mCallType 1 means the camera was chosen in the picker; the camera screen is
                // opened instead, and no media list is sent to the page.
                if(mCallType==1){//相机
                    Intent intent =new Intent(this, CameraMainAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("camera_type", 1);
                    bundle.putInt("type",  3);
                    bundle.putBoolean("flag",true);//是否筛选只能拍摄照片和照片墙
                    intent.putExtras(bundle);
                    startActivityForResult(intent,512);
                    return;
                }
                // Picked media arrive under extra_result_media, and the bridge sends their paths
                // to the page.
                ArrayList<LocalMedia> mResult = (ArrayList<LocalMedia>) data.getSerializableExtra("extra_result_media");
                mJavaSctiptMethods.setLocalMedia(mResult);
            } else if (requestCode == Global.REQUESRCODE.SEL_ADDRESS) {
                // The chosen address comes under the key data; only its id is passed on to the
                // page.
                if (null != data.getExtras()) {
                    addRess = (MyAddress.DataEntity) data.getExtras().getSerializable("data");
                    if (null != addRess) {
                        String addId = addRess.getAddressid();
                        mJavaSctiptMethods.setAddressID(addId);
                    }
                }
            }
        }
    }

    /**
     * Receives every EventBus post, but only the three payment strings act, each on the UI thread;
     * PAY_FAILURE and WX_PAY_CANCEL both lead to payFails.
     */
    @Subscribe
    public void onEvent(Object object) {
        if(object!=null){
            if(object instanceof String) {
                switch (((String) object)) {
                    case "PAY_KEY":
                        //支付通知
                        runOnUiThread(() -> mJavaSctiptMethods.paySuccess());
                        break;
                    case "PAY_FAILURE":
                        //支付通知
                        runOnUiThread(() -> mJavaSctiptMethods.payFails());
                        break;
                    case "WX_PAY_CANCEL":
                        runOnUiThread(() -> mJavaSctiptMethods.payFails());
                        break;
                }
            }
        }
    }
    /**
     * Unregistering first stops payment events from reaching the bridge after teardown. The
     * WebView is emptied, its history cleared and it is detached from its parent before destroy.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (weview != null) {
            weview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            weview.clearHistory();

            ((ViewGroup) weview.getParent()).removeView(weview);
            weview.destroy();
            weview = null;
        }
        super.onDestroy();
    }
    /**
     * Back goes to the previous page only after a full load and while history exists; otherwise
     * the key falls through to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (loadSuccess) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && weview.
                    canGoBack()) { // 表示按返回键
                weview.goBack(); // 后退
                return true; // 已处理
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
