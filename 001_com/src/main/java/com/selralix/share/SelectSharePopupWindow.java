/*
 * Shows a full-screen share sheet over a translucent background. Each constructor stores its Share
 * in the static sh and then calls init. init inflates the layout and dismisses the window on the
 * cancel button, on any touch on the root view and on clicks on the share group. It then fills a
 * horizontal RecyclerView from ShareMoreUtil's list, with ShareMoreUtil's OnItemClick handling
 * item taps. The event listener must be set before init, because init hands it to ShareMoreUtil.
 */
package com.selralix.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.adapter.ShareMoreAdapter;
import com.selralix.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectSharePopupWindow extends PopupWindow{

    private RecyclerView shareMoreRv;

    /**
     * Static, so each new window's Share replaces the one an earlier window stored.
     */
    public static Share sh;
    List<ShareMoreEnum> shareMoreList = new ArrayList<>();
    private ShareMoreUtil shareMoreUtil;

    Long myUserNo;
    /** Without a save callback: the save-photo/video entries then do nothing. */
    public SelectSharePopupWindow(final Activity context, Share s) {
        this(context, s, (ShareMoreUtil.CallBack) null);
    }

    public SelectSharePopupWindow(final Activity context, Share s, ShareMoreUtil.CallBack callBack) {
        super(context);
        // init passes this field to ShareMoreUtil, so it has to be set before the call; this form
        // has no event listener.
        sharePopupWindowEvent = null;
        sh = s;
        myUserNo = MyPreferences.getUserNo();
        init(context,callBack);
    }

    SharePopupWindowEvent sharePopupWindowEvent;
    public SelectSharePopupWindow(final Activity context, Share s, SharePopupWindowEvent event, ShareMoreUtil.CallBack callBack) {
        super(context);
        sh = s;
        // Set before init for the same reason: ShareMoreUtil gets it there.
        sharePopupWindowEvent = event;

        myUserNo = MyPreferences.getUserNo();

        init(context,callBack);
    }

    private void init(Context context, ShareMoreUtil.CallBack callBack){
        // ShareMoreUtil gets this window and the callback along with the share and event.
        shareMoreUtil = new ShareMoreUtil(context, sh,sharePopupWindowEvent,this,callBack);
        final LayoutInflater mLocInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout's root size is ignored; the MATCH_PARENT width
        // and height set below decide the size.
        View mMenuView = mLocInflater.inflate(R.layout.bottom_sharepopupwindow, null);
        final TextView     btncancel = (TextView) mMenuView.findViewById(R.id.tvCancel);
        shareMoreRv = (RecyclerView) mMenuView.findViewById(R.id.shareMore);
        LinearLayout shareGrp = (LinearLayout) mMenuView.findViewById(R.id.shareGrp);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
        btncancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }});
        //设置SelectSharePopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectSharePopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectSharePopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectSharePopupWindow弹出窗体不获取焦点
        this.setFocusable(false);
        mMenuView.startAnimation(animation);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x66000000);
        //设置SelectSharePopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Returning true consumes the touch; touches that children such as the list or the cancel
        // button handle do not reach this listener.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                dismiss();
                return true;
            }
        });
        shareGrp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showMoreBtn();

    }

    private void showMoreBtn(){
        shareMoreList = shareMoreUtil.showMoreList();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContentView().getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shareMoreRv.setLayoutManager(linearLayoutManager);
        // Spacing 40 is added once, because showMoreBtn runs only from init.
        shareMoreRv.addItemDecoration(new SpacesItemDecoration(40));
        ShareMoreAdapter shareMoreAdapter = new ShareMoreAdapter(shareMoreList,sh);
        shareMoreRv.setAdapter(shareMoreAdapter);
        // The adapter is built with sh, while taps go to ShareMoreUtil's OnItemClick handler.
        shareMoreAdapter.setOnItemClickListener(shareMoreUtil.OnItemClick);
    }


}
