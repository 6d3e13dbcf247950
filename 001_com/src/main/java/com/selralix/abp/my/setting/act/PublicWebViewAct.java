/*
 * Shows a web page in a WebView and can save images from it to the device. The page URL comes from
 * the "url" extra and is loaded with HttpUtil's headers and user agent. The "title" and "BOOLEAN"
 * extras are optional. When "BOOLEAN" is true, long-pressing an image asks for confirmation, then
 * a background thread downloads and decodes the image. It writes the image as a JPEG into a cache
 * "images" folder, named after the last segment of the URL. It then asks the media scanner to
 * index the file and shows the path in a toast on the UI thread. The back arrow and the back key
 * walk the WebView history before they close the screen.
 */
package com.selralix.abp.my.setting.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;


import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.util.MyToast;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.network.HttpUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.NoteDetailWebViewClient;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.util.FilesKt;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class PublicWebViewAct extends Activity implements NoteDetailWebViewClient.MyWebViewClientEvent {


    private TextView tvTitle;
    private WebView web;

    private String url;
    private Boolean isDownPic = false;

    /**
     * A null or empty URL starts nothing. Only "url" is passed here, so the title is left as the
     * layout has it and image saving stays off.
     */
    public static void start(Activity context, String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(context, PublicWebViewAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_guide);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // Subclasses can override setSlipRightFinish to return false, which skips the
        // swipe-to-finish binding.
        if (setSlipRightFinish()) {
            new SlidingLayout(this).bindActivity(this);
        }
        // init uses the views found by initView, so it must run after it.
        init();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        web = findViewById(R.id.web);
        // The back arrow steps back through the page history first and finishes the activity only
        // when there is no earlier page.
        findViewById(R.id.ivBack).setOnClickListener(i -> {
            if (web.canGoBack()) {
                web.goBack();
            } else {
                finish();
            }
        });
    }


    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            url = bundle.getString("url");
            if (!StringUtils.isStringNull(title)) tvTitle.setText(title);

            // The image-saving flag is read under the key "BOOLEAN". It defaults to false, which
            // leaves no long-press handler installed.
            isDownPic = bundle.getBoolean("BOOLEAN", false);
        }

        WebSettings webSettings = web.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/"); // 设置 定位的
        webSettings.setDomStorageEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUserAgentString(HttpUtil.getMeta());
        // Nothing loads when StringUtils.isStringNull reports the URL as missing.
        if (!StringUtils.isStringNull(url))
            web.loadUrl(url, HttpUtil.getHead());

        // This activity is registered as the client's event listener; the remaining constructor
        // arguments are null.
        NoteDetailWebViewClient webViewClient = new NoteDetailWebViewClient(web, this, null, this, null);
        web.setWebViewClient(webViewClient);
        if (isDownPic) {
            web.setOnLongClickListener(view -> {
                WebView.HitTestResult hitTestResult = web.getHitTestResult();
                // Only plain images and images inside links offer saving. For these types,
                // getExtra holds the image URL.
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    final NormalDialog dialog = new NormalDialog(PublicWebViewAct.this);
                    dialog.content(StringUtils.getString(R.string.public_General_SaveLocal))
                            .style(1)
                            .title(StringUtils.getString(R.string.public_General_Notice))
                            .btnText(StringUtils.getString(R.string.NewCatchRecord_Release_No), StringUtils.getString(R.string.NewCatchRecord_Release_Yes))
                            .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))
                            .titleTextSize(23)
                            .titleTextColor(Color.parseColor("#000000"))
                            .show();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnBtnClickL(
                            () -> dialog.dismiss(),
                            () -> {
                                dialog.dismiss();
                                // The URL goes into a field because save2Album reads it later to
                                // build the file name.
                                picUrl = hitTestResult.getExtra();
                                // The download runs off the main thread because Android rejects
                                // network access on the UI thread.
                                new Thread(() -> url2bitmap(picUrl)).start();
                            });
                }
                // Returning false leaves the long press unconsumed, so the WebView's own handling
                // still runs.
                return false;
            });
        }

    }

    private String picUrl;

    /**
     * This runs on the worker thread. Any exception while connecting, reading or decoding shows
     * the failure toast through runOnUiThread. Data that decodes to a null bitmap ends the method
     * with no message.
     */
    public void url2bitmap(String url) {
        try {
            URL myFileUrl = new URL(url);
            URLConnection conn = myFileUrl.openConnection();
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            int length = httpConn.getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();

            // A positive Content-Length sizes the buffer, so a 20000-byte image gets a 20000-byte
            // buffer. An unknown length (-1) falls back to the default buffer size.
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            Bitmap bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();

            if (bm != null) {
                save2Album(bm);
            }
        } catch (Exception e) {
            runOnUiThread(() -> MyToast.custom(PublicWebViewAct.this,
                    StringUtils.getString(R.string.public_General_SaveFail),
                    Toast.LENGTH_SHORT, Gravity.CENTER));
            e.printStackTrace();
        }
    }

    /**
     * Written by save2Album and shown by onSaveSuccess in the success toast.
     */
    String path = "";

    private void save2Album(Bitmap bitmap) {
        // 缓存文件夹
        File imagePath = new File(FilesKt.getCACHE_ROOT(), "images");

        if (!imagePath.exists()) {
            imagePath.mkdir();
        }
        // The file name is the last "/" segment of picUrl, so ".../a/photo.png" becomes
        // "photo.png". The data is written as JPEG whatever that extension says, and a file with
        // the same name is overwritten.
        String[] arr = picUrl.split("/");
        String fileName = arr[arr.length - 1];

        File newFile = new File(imagePath, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(newFile);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            path = newFile.getAbsolutePath();
            onSaveSuccess(newFile);
        } catch (IOException e) {
            runOnUiThread(() -> MyToast.custom(PublicWebViewAct.this,
                    StringUtils.getString(R.string.public_General_SaveFail),
                    Toast.LENGTH_SHORT, Gravity.CENTER));
            e.printStackTrace();
        }
    }


    /**
     * This is called from the worker thread, so the broadcast and the toast are posted to the UI
     * thread.
     */
    private void onSaveSuccess(File newFile) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The scan broadcast asks the system to index the new file so it can appear among
                // the device's pictures.
                PublicWebViewAct.this
                        .sendBroadcast(
                                new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(newFile))
                        );
                MyToast.custom(PublicWebViewAct.this,
                        StringUtils.getString(R.string.Camera_Photo_SaveSucc) + "(" + path + ")",
                        Toast.LENGTH_SHORT, Gravity.CENTER);

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same history-first rule as the back arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * None of the web client's event callbacks do anything on this screen.
     */
    @Override
    public void collectClickHandle() {

    }

    @Override
    public void zanClickHandle() {

    }

    @Override
    public void postVote(String voteAnswer) {

    }

    @Override
    public void subscribedHandle(long topicID) {

    }

    @Override
    public void onPageFinished(WebView webView, String url) {

    }

    @Override
    public void scrollHeadHeight(int top) {

    }

    /**
     * Hook that subclasses can override to turn off swipe-to-finish.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }
}
