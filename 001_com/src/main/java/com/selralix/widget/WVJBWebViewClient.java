package com.selralix.widget;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Map;

/**
 * Web view client with a JavaScript bridge: when a page has loaded it gets
 * window.WebViewJavascriptBridge, whose callHandler(name, data, callback) runs the Java handler
 * registered under that name (on the main thread); what the handler answers through its callback
 * goes back to the page's callback.
 */
public class WVJBWebViewClient extends WebViewClient {

    /** Java side of a bridge call; data is a JSONObject, or the plain value the page sent. */
    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    /** Answer of a handler to the page. */
    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    private static final String INTERFACE_NAME = "WVJBInterface";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var m={handlerName:name,data:data};"
            + "if(typeof data==='function'){cb=data;m.data=null;}"
            + "if(cb){var id='cb_'+(++seq)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}"
            + INTERFACE_NAME + ".notice(JSON.stringify(m));},"
            + "registerHandler:function(){},"
            + "_handleResponse:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}};"
            + "var q=window.WVJBCallbacks;delete window.WVJBCallbacks;"
            + "if(q){for(var i=0;i<q.length;i++){q[i](window.WebViewJavascriptBridge);}}"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    protected final WebView webView;
    private final Map<String, WVJBHandler> handlers = new HashMap<String, WVJBHandler>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebViewClient(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new BridgeInterface(), INTERFACE_NAME);
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.evaluateJavascript(BRIDGE_JS, null);
    }

    private final class BridgeInterface {
        @JavascriptInterface
        public void notice(final String message) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(message);
                }
            });
        }
    }

    /** Runs the handler the message names; messages for unknown handlers are dropped. */
    private void dispatch(String message) {
        try {
            JSONObject json = new JSONObject(message);
            WVJBHandler handler = handlers.get(json.optString("handlerName"));
            if (handler == null) return;
            Object data = json.opt("data");
            if (data instanceof String) {
                // Pages often send JSON as text.
                try {
                    Object parsed = new JSONTokener((String) data).nextValue();
                    if (parsed instanceof JSONObject) data = parsed;
                } catch (JSONException ignored) {
                }
            }
            final String callbackId = json.optString("callbackId", null);
            handler.request(data == JSONObject.NULL ? null : data, new WVJBResponseCallback() {
                @Override
                public void callback(Object answer) {
                    if (callbackId == null) return;
                    String js = "WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(callbackId) + ","
                            + (answer == null ? "null" : answer instanceof JSONObject ? answer.toString()
                            : JSONObject.quote(String.valueOf(answer))) + ");";
                    webView.evaluateJavascript(js, null);
                }
            });
        } catch (JSONException e) {
            // Not a bridge message.
        }
    }
}
