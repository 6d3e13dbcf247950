package cj.mobile.adsdk.lib.helper.imp;

// 重新开启WebView的JS
public final class EnableJsTask implements Runnable {
    public final WebManager webManager;

    public EnableJsTask(WebManager wm) {
        this.webManager = wm;
    }

    @Override
    public void run() {
        if (webManager.webView != null && webManager.webView.getSettings() != null) {
            webManager.webView.getSettings().setJavaScriptEnabled(true);
        }
    }
}
