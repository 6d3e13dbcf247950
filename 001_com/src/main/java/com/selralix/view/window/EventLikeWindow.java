/*
 * Shows a full-screen popup that slides from the bottom and lets the user rate an event as good or
 * bad. Either choice first closes the popup. It then shows a toast that the event is already
 * rated, or posts a score of 5 or 0 to the event's review endpoint. A successful reply shows a
 * toast and broadcasts a detail-refresh intent so listening screens can reload.
 */
package com.selralix.view.window;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.R;
import com.selralix.model.find.EventDetail;
import com.selralix.service.FindHttpParamsHelper;
import com.selralix.service.HttpHelper;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class EventLikeWindow extends PopupWindow {

    private View view;
    private Context context;
    private String tag="EventLikeWindow";
    private EventDetail event;
    private LinearLayout eventGood;
    private LinearLayout eventBad;
    /**
     * The context and event are stored in init. The event must not be null, since both click
     * handlers read it.
     */
    public EventLikeWindow(Context context,EventDetail event) {
        init(context,event);
    }
    
    private void init(final Context context,final EventDetail event){
        this.context=context;
        this.event=event;
        view= LayoutInflater.from(context).inflate(R.layout.find_event_like, null);
        eventGood=(LinearLayout)view.findViewById(R.id.eventGood);
        eventBad=(LinearLayout)view.findViewById(R.id.eventBad);
        setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);


        eventGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLikeWindow.this.dismiss();
                // An evaluated value of 1 blocks a second request and only shows a toast; any
                // other value posts.
                if (event.getEvaluated()==1){
                    ToastUtli.getInstance().showToast(StringUtil.getString(R.string.haslike));
                }else{
                    doEventLike(5);
                }
            }
        });
        eventBad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLikeWindow.this.dismiss();
                if (event.getEvaluated()==1){
                    ToastUtli.getInstance().showToast(StringUtil.getString(R.string.haslike));
                }else {
                    doEventLike(0);
                }
            }
        });

    }

    /**
     * Adds the score to the shared user parameters and posts to the review path ending in the
     * event id. code starts at -1, so a reply without a readable code, or with any non-zero code,
     * shows nothing; only 0 shows a toast and broadcasts.
     */
    private void doEventLike(int score){
        RequestParams params= FindHttpParamsHelper.getInstance().getUserParams();
        params.put("score",score);
        HttpHelper.getInstance().post(context, "https://api.catchlog.example/v2/my/activity/review/"+event.getId(), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int code=-1;
                try {
                    code=response.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code==0){
                    ToastUtli.getInstance().showToast(StringUtil.getString(R.string.likeSuccess));
                    Intent intent=new Intent("com.selralix.event.datail.refresh");
                    context.sendBroadcast(intent);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // HTTP failures go to the shared Utility handler with the status and the error
                // body.
                Utility.onFailure(statusCode,errorResponse);
            }
        });
    }
}
