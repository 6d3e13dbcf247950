package cj.mobile.adsdk.lib.helper.imp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cj.mobile.adsdk.lib.PtgAdSdk;
import cj.mobile.adsdk.lib.helper.interfaces.WebInterface;
import cj.mobile.fw.widget.titlebar.PtgTitleBarWeb;
import cj.mobile.fw.widget.web.AdvancedWebView;
import app.mobile.AdWebChromeClient;
import cj.mobile.adsdk.lib.utils.ThreadUtils;

import java.util.List;

/**
 * 内部WebActivity
 * 1、管理WebView的生命周期
 * 2、控制h5跳转逻辑。包括参数控制
 * 3、控制白名单H5防跳转。
 */
public class WebManager implements WebInterface {
    public AdvancedWebView webView;
    public ProgressBar progressBar;
    public PtgTitleBarWeb titleBar;
    public List<String> whiteList;     //h5防跳转白名单列表
    public int reloadDelay;            //h5防跳转重载WebView延时（单位毫秒）
    public final EnableJsTask reloadTask  = new EnableJsTask(this);
    public boolean isNoFrame;          //Intent中的isNf参数
    public boolean isFullscreen;       //Intent中的isF参数

    /**
     * 初始化WebView，添加相关监听
     *
     * @param activity    web容器Activity
     * @param titleBar    标题栏控件
     * @param webView     web控件
     * @param progressBar 进度条控件
     * @param url         加载网页地址
     */
    @Override
    public final void it(final Activity activity, PtgTitleBarWeb titleBar, AdvancedWebView webView, ProgressBar progressBar, String url) {

        if (activity != null && activity.getIntent() != null) {
            Intent intent = activity.getIntent();
            isFullscreen = intent.getBooleanExtra("isF", false);
            isNoFrame = intent.getBooleanExtra("isNf", false);
        }

        this.whiteList = PtgAdSdk.getConfig().getQaList();
        this.reloadDelay = PtgAdSdk.getConfig().getQaNRTime();//模板h5重定向，重载WebView时间阈值

        this.webView = webView;
        this.progressBar = progressBar;
        this.titleBar = titleBar;

        this.webView.loadUrl(url);

        if (this.webView != null) {
            this.webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(final WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (!activity.isFinishing()) {
                        if (WebManager.this.progressBar != null) {
                            WebManager.this.progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onPageFinished(final WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (!activity.isFinishing()) {
                        if (WebManager.this.progressBar != null) {
                            WebManager.this.progressBar.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    if (url.startsWith("https") || url.startsWith("http")) {
                        view.loadUrl(url);
                        return true;
                    }
                    try {
                        if (view.getContext() != null) {
                            if (isWhiteListed(WebManager.this, url)) {

                                if (clampReloadDelay(WebManager.this)) {
                                    view.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            //关闭JS
                                            if (WebManager.this.webView != null && WebManager.this.webView.getSettings() != null) {
                                                WebManager.this.webView.getSettings().setJavaScriptEnabled(false);
                                            }

                                            // 延时重新开启JS
                                            EnableJsTask task = reloadTask;
                                            long delay = reloadDelay;
                                            if (task != null) {
                                                ThreadUtils.mainHandler.postDelayed(new ThreadUtils.TaskWrapper(task), delay);
                                            }
                                        }
                                    });
                                }
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                new LaunchManger().hPtj(view.getContext(), intent, isFullscreen, isNoFrame);
                            }
                        }
                    } catch (Exception e) {
                        return true;
                    }

                    return true;
                }
            });
        }

        if (this.webView == null) {
            return;
        }

        this.webView.setWebChromeClient(new AdWebChromeClient(this, activity));
    }

    // 将重载延时限制在取值范围内，未配置时返回false
    public static boolean clampReloadDelay(WebManager manager) {
        if (manager.reloadDelay <= 0) return false;
        manager.reloadDelay = Math.max(MIN_RELOAD_DELAY, Math.min(manager.reloadDelay, MAX_RELOAD_DELAY));
        return true;
    }

    // 重载延时的取值范围（毫秒）
    private static final int MIN_RELOAD_DELAY = 500;
    private static final int MAX_RELOAD_DELAY = 5000;

    /**
     * Webview生命周期
     */
    @Override
    public final void oR() {
        if (webView == null) {
            return;
        }
        webView.onResume();
    }

    @Override
    public final void oP() {
        if (webView == null) {
            return;
        }

        webView.onPause();
    }

    /**
     * 销毁webview
     */
    @Override
    public final void oDy() {
        try {
            if (webView != null) {
                webView.clearCache(true);
                webView.clearHistory();
                webView.stopLoading();
                if (webView.getSettings() != null) {
                    webView.getSettings().setJavaScriptEnabled(false);
                }
                webView.setWebViewClient(null);
                try {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                } catch (Exception ignore) {
                }
                try {
                    webView.removeAllViews();
                } catch (Exception ignore) {
                }
                webView.destroy();
                webView = null;
            }

            ThreadUtils.cancel(reloadTask);

            progressBar = null;
            titleBar = null;
        } catch (Throwable ignore) {

        }
    }

    /**
     * 验证url是否在白名单中
     *
     * @param manager 白名单所属的WebManager
     * @param url     源url
     * @return true：在白名单中，false：不在白名单中
     */
    public static boolean isWhiteListed(WebManager manager, String url) {
        if (manager.whiteList == null || manager.whiteList.isEmpty()) {
            return false;
        }
        for (String whiteHost : manager.whiteList) {
            if (url.startsWith(whiteHost)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void oAr(int requestCode, int resultCode, Intent intent) {
        if (webView == null) {
            return;
        }

        this.webView.onActivityResult(requestCode, resultCode, intent);
    }

}
