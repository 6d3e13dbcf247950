/*
 * Shows a full-screen dimmed guide with two tappable groups that report to the given handler.
 * Tapping the unfold group swaps it for the other group and sends 1008 with true, and the guide
 * stays open. Tapping that other group closes the guide and sends 1009 with false. Any other touch
 * on the content closes it.
 */
package com.selralix.view.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selralix.R;
import com.selralix.util.tool.SendMessageUtil;

/****************************************
 * 功能说明: 導引更多功能框
 */
public class CourseGuidePopupWindow extends PopupWindow {

    private String tag="CourseGuidePopupWindow";
    private View view;
    private Context context;
    private LinearLayout fockGrp;
    private LinearLayout unfoldGrp;
    private Handler handler;
    public CourseGuidePopupWindow(Context context, Handler handler) {
        this.context=context;
        this.handler=handler;
        init();
    }

    private void init() {

        this.view= LayoutInflater.from(context).inflate(R.layout.course_guide, null);
        fockGrp=(LinearLayout)view.findViewById(R.id.fockGrp);
        unfoldGrp=(LinearLayout)view.findViewById(R.id.unfoldGrp);
        fockGrp.setOnClickListener(click);
        unfoldGrp.setOnClickListener(click);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        setOutsideTouchable(true);
        // 0xb0000000 is black at alpha 0xb0, about 69%, which dims the screen behind the guide.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // This listener only gets touches that no clickable child takes, so the two groups keep
        // their clicks; returning true consumes the rest.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }
    
    View.OnClickListener click =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            switch (v.getId()){
                case R.id.unfoldGrp:
                    unfoldGrp.setVisibility(View.GONE);
                    fockGrp.setVisibility(View.VISIBLE);
                    // The guide is not dismissed here, so the group shown in its place can be
                    // tapped next.
                    SendMessageUtil.sendMessage("",true,handler, 1008);
                    break;
                case R.id.fockGrp:
                     dismiss();
                    SendMessageUtil.sendMessage("",false,handler, 1009);
                    break;
                default:
                    break;
            }
		}
	};
}
