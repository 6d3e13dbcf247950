/*
 * Hosts the mall web page in a WebView inside HomeAct and bridges it to native features.
 * onViewCreated registers with EventBus, gives HomeAct a back handler over the WebView history,
 * then configures and loads the page. The page calls the object exposed as AppBridge for customer
 * service, badge counts, the login header and payments. The "alipay" branch gets its result
 * through a ReAliPay callback, while the "wepay" branch ends on a string EventBus event that
 * onEvent matches against the stored payment JSON. Payment outcomes reach the page as
 * sendToWebPayResult(1) for success, (2) for failure and (3) for cancel.
 */
package com.fenvirio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.mall.OrderInfoBean;
import com.selralix.library.payModule.pay.OrderInfo;
import com.selralix.library.payModule.pay.ReAliPay;
import com.selralix.network.HttpUtil;
import com.selralix.util.SystemTool;
import com.selralix.wxapi.WxKeFu;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.model.ReBillnoInfo;
import com.fenvirio.model.WebPayJsResponse;
import com.fenvirio.pay.ReWxPay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeTabSltMallFragment  extends BaseFragment {

    private static final String TAG=HomeTabSltMallFragment.class.getSimpleName();

    /**
     * Start page for the WebView, and the only scheme-and-host pair that isMallUrl accepts.
     */
    private static final String MALL_URL = "https://shop.example/";

    //当前主框架页面地址
    private volatile String mPageUrl;

    /**
     * Pending file-chooser callback from the page, held between onShowFileChooser and
     * onActivityResult, and cleared after one use.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    private WebView webview;//网页容器

    /**
     * Given to HomeAct so that its back handling walks the WebView history first; both methods do
     * nothing useful before initView has set webview.
     */
    private final HomeAct.CanBack mCanBack = new HomeAct.CanBack() {
        @Override
        public boolean canBack() {
            if (webview != null) {
                return webview.canGoBack();
            }else {
                return false;
            }
        }

        @Override
        public void goBack() {
            if (webview != null) {
                webview.goBack();
            }
        }
    };

    //支付注册标识
    private String mPayParams = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_home_tab_slt_mall, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The registration check keeps a repeated onViewCreated on the same instance from
        // registering twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Log.e(TAG, "onViewCreated" );
        // The back handler is installed only when the host activity is present; the cast assumes
        // that host is a HomeAct.
        HomeAct homeAct = (HomeAct)getActivity();
        if(homeAct!=null){
            homeAct.backHandle(mCanBack);
        }
        initView(view);
        // Must follow initView, because every setting and listener here is applied to the webview
        // field that initView assigns.
        initWebView();
    }

    private void initView(View view){
        webview = (WebView) view.findViewById(R.id.webview);
    }

    private void initWebView(){
        WebSettings webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setBuiltInZoomControls(true);

        // With a network the cache is bypassed so the page is always fetched fresh; offline, the
        // default mode lets cached pages still load.
        if (SystemTool.netWorkAvailable(webview.getContext())) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // The page sees the HttpUtil metadata string as its user agent instead of the WebView
        // default.
        webSettings.setUserAgentString(HttpUtil.getMeta());

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is stored for onActivityResult, and returning true tells the
                // WebView that the chooser request is being handled here.
                mUploadCallbackAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setType("image/*");
                // Request code 1234 must match the check in onActivityResult, or the picked image
                // never reaches the page.
                startActivityForResult(intent, 1234);
                return true;
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e(TAG, "shouldOverrideUrlLoading request: "+request.getUrl() );
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records each page that starts loading; getLoginToken reads it from the
                // JavaScript bridge thread, hence the volatile field.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });

        // Handles the back key while the WebView has focus: it consumes the key only when there is
        // history to go back through, and otherwise lets the key pass on.
        webview.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
                webview.goBack();// 返回前一个页面
                return true;
            }

            return false;
        });
        // Everything annotated with @JavascriptInterface on mWebViewInterface becomes callable
        // from page scripts as AppBridge.
        webview.addJavascriptInterface(mWebViewInterface, "AppBridge");

        webview.loadUrl(MALL_URL);
    }

    private static boolean isMallUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = Uri.parse(MALL_URL).getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null && host.equalsIgnoreCase(uri.getHost());
    }

    /**
     * Bridge methods run on a WebView background thread, so any method that touches views or the
     * activity switches to the UI thread first.
     */
    private final Object mWebViewInterface = new Object() {

        @JavascriptInterface
        public void wxCustomer(String subgroup){
            // Calls that arrive after the fragment has left its activity are dropped; an empty
            // subgroup is dropped as well.
            if(getActivity()==null){
                return;
            }
            if(!TextUtils.isEmpty(subgroup)){
                getActivity().runOnUiThread(()-> WxKeFu.startMallKeFu(getActivity(), subgroup));
            }
        }

        @JavascriptInterface
        public void noticeDot(final int count){
            Log.e(TAG, "noticeDot show: " +count );
            if(getActivity()==null){
                return;
            }
            getActivity().runOnUiThread(()->{
                FragmentActivity activity=getActivity();
                if(activity instanceof  HomeAct){
                    HomeAct homeAct=(HomeAct)activity;
                    homeAct.showMallNewMsg(count);
                }
            });
        }

        @JavascriptInterface
        public String getLoginToken() {
            // The login header is handed out only while the page that last started loading passes
            // isMallUrl; otherwise the page gets an empty string.
            if (!isMallUrl(mPageUrl)) {
                return "";
            }
            return HttpUtil.getLoginHeader();
        }

        @JavascriptInterface
        public void payMent(String jsonString) {
            Log.e(TAG, "payMent: " +jsonString );
            if(getActivity()==null){
                return;
            }
            getActivity().runOnUiThread(()-> {

                WebPayJsResponse bean =null;
                try
                {
                    // A malformed JSON string ends the call silently, so the page gets no
                    // sendToWebPayResult at all.
                    bean = new Gson().fromJson(jsonString, WebPayJsResponse.class);
                }
                catch (Exception ex)
                {
                    return;
                }
                if (bean == null) {
                    return;
                }
                OrderInfoBean orderInfoBean = bean.getPayInfo();
                if (orderInfoBean != null) {
                    if ("wepay".equals(bean.getType())) {
                        // When the checked app is missing, a toast is shown and the page is told
                        // about a failure (2) one second later.
                        if(SystemTool.isAvailable(getActivity(), "com.tencent.mm")==false){
                            Toast.makeText(getActivity(), getString(R.string.public_General_InstallWechat), Toast.LENGTH_SHORT).show();
                            webview.postDelayed(()->webview.loadUrl("javascript:sendToWebPayResult(2)"),1000);
                            return;
                        }

                        ReBillnoInfo reBillnoInfo=getReBillnoInfo(orderInfoBean);
                        // The same JSON is kept here and in ReWxPay, so that onEvent can later
                        // tell whether a result event belongs to this payment.
                        mPayParams = jsonString;
                        ReWxPay.setPayParams(jsonString);
                        ReWxPay.pay(getActivity(),reBillnoInfo);
                    } else if ("alipay".equals(bean.getType())) {
                        String mPackageName = "com.eg.android.AlipayGphone";
                        if(SystemTool.isAvailable(getActivity(), mPackageName)==false){
                            Toast.makeText(getActivity(), getString(R.string.no_install_alipay), Toast.LENGTH_SHORT).show();
                            webview.postDelayed(()->webview.loadUrl("javascript:sendToWebPayResult(2)"),1000);
                            return;
                        }
                        // The callbacks turn the three ReAliPay outcomes into 1, 2 or 3 for
                        // sendToWebPayResult; any type other than "wepay" or "alipay" does
                        // nothing.
                        ReAliPay alipay=new ReAliPay(new ReAliPay.PayUtilsEvent() {
                            @Override
                            public void paySuccessful(OrderInfo orderInfo) {
                                webview.loadUrl("javascript:sendToWebPayResult(1)");
                            }

                            @Override
                            public void payFail() {
                                webview.loadUrl("javascript:sendToWebPayResult(2)");
                            }

                            @Override
                            public void cancelPay() {
                                webview.loadUrl("javascript:sendToWebPayResult(3)");
                            }
                        });
                        alipay.toAliPay(getActivity(),orderInfoBean.getOrderString());
                    }
                }
            });
        }

        // Copies the signing fields from the page's order one for one into the ReBillnoInfo that
        // ReWxPay.pay takes.
        private ReBillnoInfo getReBillnoInfo(OrderInfoBean orderInfoBean){
            ReBillnoInfo payInfo=new ReBillnoInfo();
            payInfo.setAppid(orderInfoBean.getAppid());
            payInfo.setBillno(orderInfoBean.getBillno());
            payInfo.setNoncestr(orderInfoBean.getNoncestr());
            payInfo.setPackageX(orderInfoBean.getPackageX());
            payInfo.setPrepayid(orderInfoBean.getPrepayid());
            payInfo.setPartnerid(orderInfoBean.getPartnerid());
            payInfo.setTimestamp(orderInfoBean.getTimestamp());
            payInfo.setSign(orderInfoBean.getSign());
            return payInfo;
        }

    };

    /**
     * Receives every posted event type; only Strings are acted on, and only after the stored
     * payment JSON matches.
     */
    @Subscribe
    public void onEvent(Object msg) {
        // Before any "wepay" payment mPayParams is empty, so an event is relayed only when ReWxPay
        // holds that same value; otherwise it is ignored.
        if (msg instanceof String) {
            //微信支付结果
            if(ReWxPay.getPayParams().equals(mPayParams) == false){
                return;
            }

           // Maps "PAY_KEY" to 1, "PAY_FAILURE" to 2 and "WX_PAY_CANCEL" to 3; any other string is
           // ignored.
           if("PAY_KEY".equals(msg)){
               webview.loadUrl("javascript:sendToWebPayResult(1)");
            }else if("PAY_FAILURE".equals(msg)){
               webview.loadUrl("javascript:sendToWebPayResult(2)");
            }else if("WX_PAY_CANCEL".equals(msg)){
               webview.loadUrl("javascript:sendToWebPayResult(3)");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated, so events stop reaching the fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful pick is passed on as a one-element array holding the chosen URI.
                Uri result = data.getData();
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                    mUploadCallbackAboveL = null;
                }
            } else {
                // Any result other than RESULT_OK passes null, so the page sees no file; clearing
                // the field lets the next chooser store a new callback.
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }
        }
    }
}
