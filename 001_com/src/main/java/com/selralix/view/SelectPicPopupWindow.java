/*
 * Bottom-anchored picture-source popup whose layout is chosen by a flag string. Every variant
 * wires the camera and gallery buttons to the caller's listener and the cancel button to dismiss.
 * Only flag "1" also puts a getImgFromIntel button on that listener. The caller tells the buttons
 * apart by view id and decides itself whether to close the popup after a choice.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.selralix.R;

public class SelectPicPopupWindow extends PopupWindow{
    private View mMenuView;  
    private Button getImgFromIntel,getImgFromCamera,getImgFromGallery,popCancel; 
  
    public SelectPicPopupWindow(Context context,String flag,View.OnClickListener itemsOnClick) {
        super(context);  
        LayoutInflater inflater = (LayoutInflater) context  
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        // flag must be "1", "2" or "3": any other value leaves mMenuView null and the findViewById
        // below throws, and a null flag throws here. Each of the three layouts must contain
        // getImgFromCamera, getImgFromGallery, pop_cancel and pop_layout.
        if(flag.equals("1")){
        	 mMenuView = inflater.inflate(R.layout.alert_dialog, null);  
        	 getImgFromIntel = (Button) mMenuView.findViewById(R.id.getImgFromIntel); 
        	 getImgFromIntel.setOnClickListener(itemsOnClick);
        }else if(flag.equals("2")){
        	 mMenuView = inflater.inflate(R.layout.alert2_dialog, null);  
        }else if(flag.equals("3")){
       	 	mMenuView = inflater.inflate(R.layout.alert3_dialog, null);  
        }
        getImgFromCamera = (Button) mMenuView.findViewById(R.id.getImgFromCamera);  
        getImgFromGallery = (Button) mMenuView.findViewById(R.id.getImgFromGallery);  
        popCancel = (Button) mMenuView.findViewById(R.id.pop_cancel);  
        popCancel.setOnClickListener(new View.OnClickListener() {  
            
            @Override  
            public void onClick(View v) {  
                dismiss();  
            }  
        });  
        

        getImgFromCamera.setOnClickListener(itemsOnClick);  
        getImgFromGallery.setOnClickListener(itemsOnClick);  
          
        this.setContentView(mMenuView);  
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);    
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);    
        this.setFocusable(true);    
        this.setAnimationStyle(R.style.AnimBottom);    
        ColorDrawable dw = new ColorDrawable(0xB0000000);    
        this.setBackgroundDrawable(dw);  
        // dismiss when the touch is released above the popup content
        mMenuView.setOnTouchListener(new View.OnTouchListener() {  
              
            @Override  
            public boolean onTouch(View v, MotionEvent event){  
              
                // Example: with pop_layout's top at 300, a release at y 120 in the area above
                // closes the popup, and one at y 350 on the buttons does not.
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
