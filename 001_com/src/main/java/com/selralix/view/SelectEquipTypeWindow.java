/*
 * Bottom-anchored popup listing six equipment categories, each as a button. All six share the
 * single listener passed in by the caller. That listener must tell the buttons apart by view id
 * and decide itself whether to close the popup, since only the cancel button calls dismiss here. A
 * release above the pop_layout panel also closes it.
 */
package com.selralix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.selralix.R;

@SuppressLint("ViewConstructor")
public class SelectEquipTypeWindow extends PopupWindow{

    private View mMenuView;
    private Button fishingRod,fishingShip,fishhook,fishTape,clothes,fishingTool,popCancel;
	
	/**
	 * If itemsOnClick is null, the category buttons do nothing when tapped; only cancel and the
	 * outside release still work.
	 */
	public SelectEquipTypeWindow(Context context,View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context  
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        mMenuView = inflater.inflate(R.layout.alert8_dialog, null);  

        fishingRod = (Button) mMenuView.findViewById(R.id.pop_fishing_rod);  
        fishingShip = (Button) mMenuView.findViewById(R.id.pop_fishing_ship);
        fishhook = (Button) mMenuView.findViewById(R.id.pop_fishhook);
        fishTape = (Button) mMenuView.findViewById(R.id.pop_fish_tape);
        clothes = (Button) mMenuView.findViewById(R.id.pop_clothes);
        fishingTool = (Button) mMenuView.findViewById(R.id.pop_fishing_tool);
        
        
        popCancel = (Button) mMenuView.findViewById(R.id.pop_cancel);  
        popCancel.setOnClickListener(new View.OnClickListener() {  
            
            @Override  
            public void onClick(View v) {  
                dismiss();  
            }  
        });  
        // The same listener object serves all six buttons; the View passed to its onClick is the
        // only way it can know which category was chosen.
        fishingRod.setOnClickListener(itemsOnClick);
        fishingShip.setOnClickListener(itemsOnClick);
        fishhook.setOnClickListener(itemsOnClick);
        fishTape.setOnClickListener(itemsOnClick);
        clothes.setOnClickListener(itemsOnClick);
        fishingTool.setOnClickListener(itemsOnClick);
        
        this.setContentView(mMenuView);  
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);    
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);    
        this.setFocusable(true);    
        this.setAnimationStyle(R.style.AnimBottom);    
        // A translucent black ARGB colour serves as the backdrop behind the popup content.
        ColorDrawable dw = new ColorDrawable(0xB0000000);    
        this.setBackgroundDrawable(dw);  
        // dismiss when the touch is released above the popup content
        mMenuView.setOnTouchListener(new View.OnTouchListener() {  
            
            @Override  
            public boolean onTouch(View v, MotionEvent event) {  
            
                // getTop is read on each event rather than cached, so it reflects the laid-out
                // position; a release with a smaller y than that lies above the panel and counts
                // as outside.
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
