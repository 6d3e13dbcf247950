/*
 * Shows a full-screen event menu with edit, cancel-event, join-toggle and cancel entries. init
 * reads the event's flag and start time to label and show the toggle, then wires each entry; every
 * entry closes the menu before acting. Cancelling the event goes through a ConfirmDialog to
 * deleteEvent, which calls the helper's del. The toggle calls updateEventEnd, which posts and
 * flips the local flag. Both broadcast a refresh on success, and a successful delete also finishes
 * the hosting activity.
 */
package com.selralix.view.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.R;
import com.selralix.act.find.EventCreateActivity_;
import com.selralix.model.find.EventDetail;
import com.selralix.service.FindHttpParamsHelper;
import com.selralix.service.HttpHelper;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;

import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class EventMenuWindow extends PopupWindow {

    private View view;
    private Context context;
    private TextView editEvent;
    private TextView cancelEvent;
    private TextView cancel;
    private TextView startOrEnd;
    private View viewb;
    private EventDetail event;
    /**
     * Held in a field so the OK listener built inside the dialog can dismiss the dialog it belongs
     * to.
     */
    private ConfirmDialog diaglog;
    private String tag="EventMenuWindow";
    public EventMenuWindow(Context context, final EventDetail event, View.OnClickListener itemsOnClick) {
        init(context, event,itemsOnClick);
    }

    private void init(final Context context, final EventDetail event, View.OnClickListener itemsOnClick) {
        this.context=context;
        this.event=event;
        view= LayoutInflater.from(context).inflate(R.layout.find_event_menu, null);
        editEvent=(TextView)view.findViewById(R.id.editEvent);
        cancelEvent=(TextView)view.findViewById(R.id.cancelEvent);
        cancel=(TextView)view.findViewById(R.id.cancel);
        startOrEnd=(TextView)view.findViewById(R.id.startOrEnd);
        viewb=view.findViewById(R.id.viewb);
        setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // Flag 0 labels the toggle with the endjoin text and any other flag with startJoin;
        // updateEventEnd flips the flag after a successful post.
        if (event.getFlag()==0){
            startOrEnd.setText(StringUtil.getString(R.string.endjoin));
        }else{
            startOrEnd.setText(StringUtil.getString(R.string.startJoin));
        }
        // Closes the menu on ACTION_UP above the top of menutop: with that top at 1200, a release
        // at y=300 closes it and one at y=1500 does not. Returning true consumes the touches the
        // entries leave, so the gesture's ACTION_UP also arrives here.
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.menutop).getTop();
                int y=(int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMenuWindow.this.dismiss();
            }
        });

        cancelEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMenuWindow.this.dismiss();

                // OK first dismisses the confirm dialog, since ConfirmDialog leaves that to its
                // caller, then runs deleteEvent.
                diaglog= new ConfirmDialog(context, StringUtil.getString(R.string.confirm), StringUtil.getString(R.string.confirmCancelEvent), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        diaglog.dismiss();
                        deleteEvent();
                    }
                });
                diaglog.show();
            }
        });

        // The start time is compared with the current time in milliseconds. Only events not yet
        // started get the toggle; otherwise the toggle and viewb are hidden.
        if (event.getStartDate()>new Date().getTime()){
            startOrEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventMenuWindow.this.dismiss();
                    updateEventEnd();
                }
            });
        }else{
            startOrEnd.setVisibility(View.GONE);
            viewb.setVisibility(View.GONE);
        }

        editEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMenuWindow.this.dismiss();
                // Editing is refused with a toast once the start time has passed; before that, the
                // event goes to the create screen with flag set to true.
                if (new Date().getTime()>event.getStartDate()){
                    ToastUtli.getInstance().showToast(StringUtil.getString(R.string.EditEventError));
                }else{
                    Intent intent=new Intent(context,EventCreateActivity_.class);
                    intent.putExtra("object",event);
                    intent.putExtra("flag",true);
                    context.startActivity(intent);
                }
            }
        });

    }

    private void deleteEvent(){
        // Any listed activity user blocks the deletion with a toast, and no request is made.
        if (event.getActivityUsers().size()>0){
            ToastUtli.getInstance().showToast(StringUtil.getString(R.string.deleteEventTip));
        }else{
            RequestParams params= FindHttpParamsHelper.getInstance().getUserParams();
            // Only code 0 counts: it shows a toast, broadcasts the refresh action and finishes the
            // host, so the context must be an Activity or the cast throws.
            HttpHelper.getInstance().del(context, "https://api.catchlog.example/v2/my/activity/"+event.getId(), params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // A missing or unreadable code stays -1 and, like any other non-zero code,
                    // leads to nothing being shown.
                    int code=-1;
                    try {
                        code=response.getInt("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (code==0){
                        ToastUtli.getInstance().showToast(StringUtil.getString(R.string.deleteEventSuccess));
                        Intent intent=new Intent("com.selralix.event.refresh");
                        context.sendBroadcast(intent);
                        ((Activity)context).finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // HTTP failures are handled by the shared Utility.onFailure.
                    Utility.onFailure(statusCode,errorResponse);
                }
            });
        }
    }

    private void updateEventEnd(){
        // The start time is checked again because time passes between building the menu and
        // tapping the toggle; once the event has started, only a toast is shown.
        if (event.getStartDate()<new Date().getTime()){
            ToastUtli.getInstance().showToast(StringUtil.getString(R.string.notEventJoin));
        }else{
            RequestParams params= FindHttpParamsHelper.getInstance().getUserParams();
            HttpHelper.getInstance().post(context, "https://api.catchlog.example/v2/my/activity/signup/flag/" + event.getId(), params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    int code=-1;
                    try {
                        code=response.getInt("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // On code 0 the local flag flips, 0 to 1 or any other value to 0, with the
                    // matching toast, and then listeners are told to refresh. Code 5003 gets its
                    // own message, and other codes show nothing.
                    if (code==0){
                        if (event.getFlag()==0) {
                            event.setFlag(1);
                            ToastUtli.getInstance().showToast(StringUtil.getString(R.string.endjoinSuccess));
                        }else{
                            event.setFlag(0);
                            ToastUtli.getInstance().showToast(StringUtil.getString(R.string.startJoinSuccess));
                        }
                        Intent intent=new Intent("com.selralix.event.refresh");
                        context.sendBroadcast(intent);
                    }else if (code==5003){
                        ToastUtli.getInstance().showToast(StringUtil.getString(R.string.startJoinError5003));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    Utility.onFailure(statusCode,errorResponse);
                }
            });
        }
    }
}
