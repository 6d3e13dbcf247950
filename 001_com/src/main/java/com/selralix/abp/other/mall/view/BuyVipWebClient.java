/*
 * A WebView client that connects the VIP page's JavaScript to native payment handling through the
 * WVJB bridge. The constructor registers two named handlers. "payMember" opens another
 * BuyVipProductAct. "payInfo" builds a PayUtil from the message data and creates a bill, storing
 * it in the public payUtil field, which the activity later reads to deliver payment results.
 * Page-finished notifications are passed on to the BuyVipWebClientEvent given at construction.
 */
package com.selralix.abp.other.mall.view;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;

import com.selralix.abp.other.mall.act.BuyVipProductAct;
import com.selralix.abp.other.mall.util.PayUtil;
import com.selralix.widget.WVJBWebViewClient;

public class BuyVipWebClient extends WVJBWebViewClient {
    Activity context;
    String tag = BuyVipWebClient.class.getSimpleName();
    public PayUtil payUtil;
    BuyVipWebClientEvent event;

    public BuyVipWebClient(WebView webView, Activity context, BuyVipWebClientEvent event) {
        super(webView);
        this.context = context;
        this.event = event;


        registerHandler("payMember", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback jsCallback) {
                Log.i(tag, "payMerber  data=" + data.toString());
                // Starts a new purchase activity on top of the current one, using the Activity
                // passed into the constructor.
                Intent intent = new Intent(context, BuyVipProductAct.class);
                context.startActivity(intent);
            }
        });

        registerHandler("payInfo", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback jsCallback) {
                Log.i(tag, "payInfo  data=" + data.toString());
                // Each "payInfo" message replaces payUtil, so later payment results go to the most
                // recently created bill. The data's string form is passed to PayUtil.
                payUtil = new PayUtil(context, data.toString(), null);
                payUtil.createBill(null);
            }
        });

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.i(tag, "onPageFinished:url=" + url);
        // event is optional; a null listener only skips the forward, and the superclass handling
        // still runs first.
        if (event != null) {
            event.onPageFinished(view, url);
        }
    }

    public interface BuyVipWebClientEvent {
        public void onPageFinished(WebView webView, String url);

        public void subscribedHandle();
    }
}
