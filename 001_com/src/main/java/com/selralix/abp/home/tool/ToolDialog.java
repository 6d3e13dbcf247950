/*
 * Bottom sheet dialog with five item views and a close icon. A tap on an item goes to a registered
 * CallBack as an integer type id. The constructor sets the content, then the window layout, then
 * looks up the views, then wires the listeners. The lookups must follow setContentView, and the
 * listeners must follow the lookups. Taps made before setCallBack is called are ignored.
 */
package com.selralix.abp.home.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorvedex.base.DensityUtils;
import com.lorvedex.base.R;

public class ToolDialog extends Dialog {

    public static final int REQUEST_CODE = 999;

    private ImageView ivQuit;

    private View llVideo,llPic,llResell,llArticle,llCatches;
    private CallBack mCallBack;

    public ToolDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.tooldialog);
        initParams();
        initView();
        initListener();
    }
    private void initParams() {
        Window window = getWindow();
        // With no window the method returns early, so neither the size nor the two cancel flags
        // are applied.
        if(window==null) {
            return;
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is the full screen width reported by DensityUtils. The height wraps the
        // content, and the dialog is anchored to the bottom edge.
        int w = DensityUtils.getScreenW(getContext());
        wl.width =w;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    private void initView() {
        ivQuit=findViewById(com.selralix.R.id.ivQuit);
        llVideo=findViewById(com.selralix.R.id.llVideo);
        llPic=findViewById(com.selralix.R.id.llPic);
        llResell=findViewById(com.selralix.R.id.llResell);
        llArticle=findViewById(com.selralix.R.id.llArticle);
        llCatches=findViewById(com.selralix.R.id.llCatches);
    }

    private void initListener() {
        ivQuit.setOnClickListener(v->dismiss());
        // Each item sends a fixed id: video 1, picture 2, resell 3, article 4 and catches 0.
        // Tapping an item does not dismiss the dialog; only the close icon does.
        llVideo.setOnClickListener(v->{
            if (mCallBack!=null){
                mCallBack.clickItem(1);
            }
        });
        llPic.setOnClickListener(v->{
            if (mCallBack!=null){
                mCallBack.clickItem(2);
            }
        });
        llResell.setOnClickListener(v->{
            if (mCallBack!=null){
                mCallBack.clickItem(3);
            }
        });
        llArticle.setOnClickListener(v->{
            if (mCallBack!=null){
                mCallBack.clickItem(4);
            }
        });
        llCatches.setOnClickListener(v->{
            if (mCallBack!=null){
                mCallBack.clickItem(0);
            }
        });
    }



    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
       void clickItem(int projectTypeId);
    }
}
