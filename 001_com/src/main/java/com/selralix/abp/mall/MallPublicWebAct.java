/*
 * Hosts a mall web page in a WebView and connects it to native screens. init picks a page address
 * from the launching intent's "type" extra, loads it, and exposes a JavaSctiptMethods object to
 * page script under the name "android". When the page asks to upload a file, the WebView's
 * callback is stored in a field and a system image chooser opens; onActivityResult later answers
 * that callback, passes a chosen address to the bridge, or forwards a payment result. EventBus
 * string events also forward payment outcomes to the bridge. The EventBus registration made in
 * initWebView is released in onDestroy.
 */
package com.selralix.abp.mall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.abp.my.personal.model.MyAddress;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.HttpUtil;
import com.selralix.network.Url;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.selralix.util.Global;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MallPublicWebAct extends BasicActivity {
    private ProgressBar progressBar;
    private WebView weview;
    /**
     * Pending upload callbacks: the array form comes from onShowFileChooser and the single form
     * from the openFileChooser overloads. Each is answered once and then set back to null.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadCallbackBelow;
    private JavaSctiptMethods mJavaSctiptMethods;
    String mUrl = null;
    private String orderid;
    /**
     * Address handed back to the page when the chooser returns no intent; it is also the target of
     * the media-scan broadcast in updatePhotos.
     */
    private Uri imageUri;
    /**
     * Set the first time progress reaches 100 and never cleared, so the back key only steps
     * through page history after one full load.
     */
    boolean loadSuccess;
    private long mGoodsid;
    MyAddress.DataEntity addRess;

    @Override
    protected int getContentView() {
        return R.layout.act_mall_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound first, because initWebView shows the progress bar and configures the
        // WebView through these fields.
        initView();
        dissTopView();
        initWebView();
    }

    private void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        weview = findViewById(R.id.weview);
    }

    private void initWebView() {
        EventBus.getDefault().register(this);
        progressBar.setVisibility(View.VISIBLE);
        WebSettings settings = weview.getSettings();
        settings.setUseWideViewPort(true);// 关键点
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);// 保存表单数据
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);//定位
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUserAgentString(HttpUtil.getMeta());
        settings.setMixedContentMode(0);
        settings.setUserAgentString(HttpUtil.getMeta());
        // Offline, any cached copy is served even if it is stale; online, the cache is skipped so
        // each load fetches fresh content.
        if (!SystemTool.isNetworkOpen(this)) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Types 0, 6, 7 and 9 read an extra value first, and the switch below builds the
            // address from it. For example, type 0 with GOODSID 15 gives h5Detailed +
            // "/#/details/15?returnFind=true".
            int type = extras.getInt("type", -1);
            if (type == 0) {
                mGoodsid = extras.getLong("GOODSID", 0);
            } else if (type == 6) {
                orderid = (String) extras.getSerializable("id");
            } else if (type == 7) {
                orderid = (String) extras.getSerializable("id");
            } else if (type == 9) {
                mUrl = extras.getString("url");
            }

            switch (type) {
                case 0:
                    mUrl = Url.h5Detailed + "/#/details/" + mGoodsid + "?returnFind=true";
                    break;
                case 1:
                    mUrl = Url.h5Detailed + "/#/after_sale_list";
                    break;
                case 2:
                    mUrl = Url.h5Detailed + "/#/myOrder?id=2";
                    break;
                case 3:
                    mUrl = Url.h5Detailed + "/#/myOrder?id=3";
                    break;
                case 4:
                    mUrl = Url.h5Detailed + "/#/myOrder?id=4";
                    break;
                case 5:
                    mUrl = Url.h5Detailed + "/#/myOrder";
                    break;
                case 6:
                    mUrl = Url.h5Detailed + "/#/line_item_list/" + orderid + "?isBack=false";
                    break;
                case 7:
                    mUrl = Url.h5Detailed + "/#/after_sale_detail/" + orderid + "?isBack=false";
                    break;
                case 8:
                    mUrl = Url.h5Detailed + "/#/my_member";
                    break;
                // Type 9 keeps the address taken unchanged from the "url" extra.
                case 9:
                    break;
            }
        }
        weview.loadUrl(mUrl);
        // Kept in a field because onActivityResult and onEvent call into it to deliver address and
        // payment results.
        mJavaSctiptMethods = new JavaSctiptMethods(this, weview, 1);
        weview.addJavascriptInterface(mJavaSctiptMethods, "android");

        setWebViewClient();
    }

    private void setWebViewClient() {
        weview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //当要加载一个页面的时候
                view.loadUrl(url);
                // Every navigation is loaded in this same WebView; returning true stops the
                // default handling of the link.
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });


        weview.setWebChromeClient(new WebChromeClient() {
            // Single-callback entry points; the two- and three-argument overloads ignore the type
            // and capture hints and delegate here.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadCallbackBelow = valueCallback;
                takePhoto();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                takePhoto();
                // Returning true tells the WebView that the callback will be answered later, in
                // chooseAbove.
                return true;
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // At 100 the bar is hidden; below 100 it is shown with the current percentage. The
                // isFinishing check avoids touching views of an activity that is closing.
                if(newProgress==100){
                    loadSuccess=true;
                    if (progressBar != null && !isFinishing()) {
                        progressBar.setVisibility(View.GONE);
                    }
                }else{
                    if (progressBar != null && !isFinishing()) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }


        });
    }


    /**
     * 打开图片选择器
     */
    private void takePhoto() {
        // imageUri points at Pictures/IMG_<date>_<time>.jpg on external storage. The chooser
        // itself asks for any openable image, and its result returns under request code 1234.
        String dirPath = Environment.getExternalStorageDirectory() + File
                .separator + Environment.DIRECTORY_PICTURES + File
                .separator;
        String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss",
                Calendar
                        .getInstance(Locale.CHINA)) + ".jpg";
        imageUri = Uri.fromFile(new File(dirPath , fileName));
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"),1234);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Bundle bundle;
        switch (requestCode) {
            // Result from the address picker: the chosen entry's id is passed to the page bridge.
            case Global.REQUESRCODE.SEL_ADDRESS:
                if (intent != null && intent.getExtras() != null) {
                    bundle = intent.getExtras();
                    addRess = (MyAddress.DataEntity) bundle.getSerializable("data");
                    if (addRess != null) {
                        String addressid=addRess.getAddressid();
                        mJavaSctiptMethods.setAddressID(addressid);
                    }
                }
                break;
            case 1234:
                // Returns when there is nothing to answer. If the single-callback field is set it
                // takes priority over the array one; if neither is set, the wrong-format toast is
                // shown.
                if (intent == null && mUploadCallbackBelow == null && mUploadCallbackAboveL == null)
                    return;
                if (mUploadCallbackBelow != null) {
                    chooseBelow(resultCode, intent);
                } else if (mUploadCallbackAboveL != null) {
                    chooseAbove(resultCode, intent);
                } else {
                    Toast.makeText(this, StringUtils.getString(R.string.TopicsHome_VideoPost_FormatWrong), Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            // Result from the payment screen: OK maps to paySuccess, cancel maps to payFails plus
            // a toast, and result code 1 maps to payFails alone. Other codes do nothing.
            case 10503:
                if (resultCode == RESULT_OK) {
                    mJavaSctiptMethods.paySuccess();
                } else if (resultCode == RESULT_CANCELED) {
                    mJavaSctiptMethods.payFails();
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_PaymentCanceled));
                } else if (resultCode == 1) {
                    mJavaSctiptMethods.payFails();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history only after a full load and when there is history to go
        // back to; otherwise default key handling applies.
        if (loadSuccess&&keyCode == KeyEvent.KEYCODE_BACK && weview.canGoBack()) {
            weview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Answers the single-Uri callback with the returned data Uri on success, imageUri if no intent
     * came back, or null on cancel. It then clears the field so the next request starts fresh.
     */
    private void chooseBelow(int resultCode, Intent intent) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (intent != null) {
                Uri result = intent.getData();
                mUploadCallbackBelow.onReceiveValue(result);
            } else {
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    /**
     * Works like chooseBelow but wraps the Uri in a one-element array. A successful result whose
     * intent carries no data answers null.
     */
    private void chooseAbove(int resultCode, Intent intent) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    Uri[] results = new Uri[]{result};
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }


    /**
     * Receives every posted object, but only the three payment strings trigger an action. Each
     * action hops to the UI thread with runOnUiThread, because EventBus's default mode delivers on
     * the poster's thread.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof String) {
            switch ((String) event) {
                case "WX_PAY_CANCEL":
                    runOnUiThread(() -> mJavaSctiptMethods.payFails());
                    break;
                case "PAY_FAILURE":
                    runOnUiThread(() -> mJavaSctiptMethods.payFails());
                    break;
                case "PAY_KEY":
                    runOnUiThread(() -> mJavaSctiptMethods.paySuccess());
                    break;
            }
        }
    }

    /**
     * Asks the media scanner to index imageUri so the gallery can see the file.
     */
    private void updatePhotos() {
        // update gallery
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops payment events from reaching the bridge while the WebView is
        // torn down.
        EventBus.getDefault().unregister(this);
        if (weview != null) {
            // The page is blanked, its history cleared and the view detached from its parent
            // before destroy; the field is then set to null.
            weview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            weview.clearHistory();

            ((ViewGroup) weview.getParent()).removeView(weview);
            weview.destroy();
            weview = null;
        }
        super.onDestroy();
    }
}
