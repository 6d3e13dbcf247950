package com.selralix.abp.news.magazine.util;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Native side of the page's WebViewJavascriptBridge: the page calls handlers registered here by
 * name, with data and an optional response callback. The page flags queued messages by loading
 * wvjbscheme://__WVJB_QUEUE_MESSAGE__; the queue is then fetched with
 * WebViewJavascriptBridge._fetchQueue() and handed back through the WVJBInterface object.
 */
public class WVJBWebViewClient extends WebViewClient {

    private static final String SCHEME = "wvjbscheme";
    private static final String QUEUE_HAS_MESSAGE = "__WVJB_QUEUE_MESSAGE__";

    protected WebView webView;
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    private long uniqueId;

    public WVJBWebViewClient(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new BridgeInterface(), "WVJBInterface");
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            if (data != null) message.put("data", data);
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        dispatch(message);
    }

    private void dispatch(JSONObject message) {
        String js = "WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(message.toString()) + ");";
        webView.post(() -> webView.evaluateJavascript(js, null));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(SCHEME)) {
            if (url.contains(QUEUE_HAS_MESSAGE)) {
                view.evaluateJavascript("WVJBInterface.onMessages(WebViewJavascriptBridge._fetchQueue());", null);
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Handles the queue the page sent: replies to our calls, and calls of registered handlers.
     */
    private void processQueue(String queue) {
        try {
            JSONArray messages = new JSONArray(queue);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                String responseId = message.optString("responseId", null);
                if (responseId != null) {
                    WVJBResponseCallback callback = responseCallbacks.remove(responseId);
                    if (callback != null) callback.callback(message.opt("responseData"));
                    continue;
                }
                WVJBHandler handler = messageHandlers.get(message.optString("handlerName"));
                if (handler == null) continue;
                String callbackId = message.optString("callbackId", null);
                WVJBResponseCallback responseCallback = callbackId == null ? null : data -> {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", data);
                    } catch (JSONException ignored) {
                    }
                    dispatch(response);
                };
                handler.request(message.opt("data"), responseCallback);
            }
        } catch (JSONException ignored) {
            // a malformed queue carries no call we could answer
        }
    }

    private class BridgeInterface {
        @JavascriptInterface
        public void onMessages(String queue) {
            webView.post(() -> processQueue(queue));
        }
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    public interface WVJBResponseCallback {
        void callback(Object data);
    }
}
