/*
 * Bottom-anchored popup that offers a camera or a gallery choice for one course time node. Tapping
 * camera or gallery hands the TimeNodes object, the caller's Handler and a code to
 * SendMessageUtil, then closes the popup. The caller therefore learns the choice through that
 * Handler rather than through a listener. Touches released above the content panel also close it.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.selralix.R;
import com.selralix.model.CourseModel;
import com.selralix.util.tool.SendMessageUtil;

public class SelectEditPopupWindow extends PopupWindow{
    private String tag = "SelectEditPopupWindow";
    private View mMenuView;  
    /**
     * Static, so these are shared by every instance and are overwritten each time the constructor
     * runs; after several popups are built they point at the views of the latest one.
     */
    public static Button getImgFromIntel,getImgFromCamera,getImgFromGallery,popCancel; 
  
    public SelectEditPopupWindow(Context context,final Handler handler,final  CourseModel.TimeNodes  timeNodes) {
        super(context);  
        LayoutInflater inflater = (LayoutInflater) context  
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        mMenuView = inflater.inflate(R.layout.alert2_dialog, null);  
        getImgFromIntel = (Button) mMenuView.findViewById(R.id.getImgFromIntel); 
        getImgFromCamera = (Button) mMenuView.findViewById(R.id.getImgFromCamera);  
        getImgFromGallery = (Button) mMenuView.findViewById(R.id.getImgFromGallery);  
        getImgFromGallery.setOnClickListener(new View.OnClickListener() {  
            
            @Override  
            public void onClick(View v) {  
            	// Code 1006 marks the gallery choice and 1005 the camera choice; the Handler side
            	// must use the same numbers to tell them apart.
            	SendMessageUtil.sendMessage(timeNodes,handler,1006);
                dismiss();  
            }  
        });  
        getImgFromCamera.setOnClickListener(new View.OnClickListener() {  
              
            @Override  
            public void onClick(View v) {   
            	SendMessageUtil.sendMessage(timeNodes,handler,1005);
                dismiss();  
            }  
        });  
  
        popCancel = (Button) mMenuView.findViewById(R.id.pop_cancel);  
        popCancel.setOnClickListener(new View.OnClickListener() {  
            
            @Override  
            public void onClick(View v) {  
                dismiss();  
            }  
        });  
          
        this.setContentView(mMenuView);  
        // FILL_PARENT is the older name for MATCH_PARENT, so the popup spans the full width while
        // its height follows the layout.
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);    
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);    
        // Focusable lets the popup take key events, so the back key reaches it instead of the
        // window beneath.
        this.setFocusable(true);    
        this.setAnimationStyle(R.style.AnimBottom);    
        ColorDrawable dw = new ColorDrawable(0xB0000000);    
        this.setBackgroundDrawable(dw);    
          
        // dismiss when the touch is released above the popup content
        mMenuView.setOnTouchListener(new View.OnTouchListener() {  
              
            @Override  
            public boolean onTouch(View v, MotionEvent event){  
              
                // Example: if pop_layout's top is at 400 within mMenuView, an ACTION_UP at y 250
                // (the area above the panel) dismisses, while one at y 500 inside the panel does
                // not; returning true consumes every event either way.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();    
                int y=(int) event.getY();    
                if(event.getAction()==MotionEvent.ACTION_UP){    
                    if(y<height){    
                        dismiss();    
                    }    
                }                 
                return true;  
            }  
        });  
    } 
}
