/*
 * Builds a popup that shows a group's event or, when there is none, a prompt that differs for the
 * group's creator and for other members. The constructor decides ownership by comparing the
 * group's creator with the stored user's id. init then inflates the layout, fills one of its two
 * sections and wires one click handler that reads the same event, group and isMyGroup fields.
 */
package com.selralix.view.window;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.act.find.EventCreateActivity_;
import com.selralix.act.find.EventDetailActivity_;
import com.selralix.model.UserInfo;
import com.selralix.model.find.EventDetail;
import com.selralix.model.im.GroupInfo;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.UtilityDateTime;

import java.text.SimpleDateFormat;

public class ChatGroupEventInfoWindow extends PopupWindow {

    private View view;

    private Context context;
    private GroupInfo group;
    private EventDetail event;
    private boolean isMyGroup;
    String tag="ChatGroupEventInfoWindow";
    public ChatGroupEventInfoWindow(Context context,EventDetail event,GroupInfo group) {
        this.context=context;
        this.event=event;
        this.group=group;
        UserInfo user=SharedPreferenceUtil.getInstance().getUserInfo(context);
        // The creator id goes through String.valueOf because equals matches only when the uid is a
        // String with the same text.
        if (String.valueOf(group.getCreateUser()).equals(user.getUid())){
            isMyGroup=true;
        }else{
            isMyGroup=false;
        }

        init();
    }
    
    private void init(){
        // Inflated with no parent, so the popup's own width and height set below decide its size.
        view= LayoutInflater.from(context).inflate(R.layout.im_chat_event_info, null);
        if (event!=null){
            view.findViewById(R.id.eventInfo).setVisibility(View.VISIBLE);
            view.findViewById(R.id.NotEvent).setVisibility(View.GONE);
            // Shows the number of report users plus one, so three report users display as 4.
            // Without report users the content text keeps its layout value.
            if (event.getReportUsers()!=null){
                String content=StringUtil.getString(R.string.groupEventInfo);
                ((TextView)view.findViewById(R.id.content)).setText(String.format(content,event.getReportUsers().length+1));
            }
            // Both timestamps must be positive, or the time line keeps its layout text; the result
            // reads start - end, each as yyyy/MM/dd HH:mm.
            if (event.getStartDate()>0&&event.getEndDate()>0){
                SimpleDateFormat formatdate=new SimpleDateFormat("yyyy/MM/dd HH:mm");
                String stringTime= UtilityDateTime.getInstance().timestampToDate(event.getStartDate(),formatdate);
               stringTime= stringTime+" - "+ UtilityDateTime.getInstance().timestampToDate(event.getEndDate(),formatdate);
                ((TextView)view.findViewById(R.id.time)).setText(stringTime);
            }

        }else{
            view.findViewById(R.id.eventInfo).setVisibility(View.GONE);
            view.findViewById(R.id.NotEvent).setVisibility(View.VISIBLE);
            ImageView image=(ImageView)view.findViewById(R.id.createImage);
            TextView text=(TextView)view.findViewById(R.id.createText);
            if (isMyGroup){
                image.setImageResource(R.drawable.chat_group_create);
                text.setText(StringUtil.getString(R.string.chatCreateEvent));
            }else{
                image.setImageResource(R.drawable.chat_event_not);
                text.setText(StringUtil.getString(R.string.otherEventNot));
            }
        }
        setContentView(view);

        //設置PopupWindow寬度與父布局一致
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the window underneath keeps key input while the popup shows; outside
        // touches can still close it.
        this.setFocusable(false);
        setOutsideTouchable(true);

        //實例化一個ColorDrawable顏色為全透明
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.chat_event_anim_style);

        // A tap opens the event's detail screen. With no event, only the creator goes to the
        // create screen, prefilled with this group; taps by other members do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (event!=null){
                    Intent intent=new Intent(context, EventDetailActivity_.class);
                    intent.putExtra("object",event);
                    context.startActivity(intent);
                }else{
                    if (isMyGroup){
                        Intent intent=new Intent(context, EventCreateActivity_.class);
                        EventDetail eventIntent=new EventDetail();
                        // The group id is set before getGroup is used to attach the group name;
                        // the fromchat extra is sent along with it.
                        eventIntent.setGroup(group.getGroupId());
                        eventIntent.getGroup().setGroupName(group.getGroupName());
                        intent.putExtra("object",eventIntent);
                        intent.putExtra("fromchat",true);
                        context.startActivity(intent);
                    }

                }
            }
        });



    }

    /**
     * Same as dismiss.
     */
    public void hide(){
        super.dismiss();
    }
}
