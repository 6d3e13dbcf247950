/*
 * Bottom-anchored share sheet that shows share targets in a grid and sends one Share object to the
 * target tapped. The grid position alone picks the target, so the order in shareListAdapter must
 * match the switch: 0 Sina, 1 and 2 Weixin, 3 QQ, 4 Qzone, 5 Fb, 6 Twitter. Sina, Fb and Twitter
 * first check a login flag in AppPrefs. If that flag is not set, they show a toast and open
 * BindAccountActivity with the Share attached instead. The popup closes after every grid tap.
 */
package com.selralix.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.act.user.BindAccountActivity;
import com.selralix.adapter.shareListAdapter;
import com.selralix.solotshare.AppPrefs;
import com.selralix.solotshare.Share;
import com.selralix.solotshare.ShareUtils;
import com.selralix.solotshare.TwitterUtil;
import com.selralix.util.tool.StringUtil;

public class SelectOfficeWindow extends PopupWindow{
	private String tag="SelectOfficeWindow";
	private View mMenuView;
	private GridView officeList;
	String flag;
	Context context;
	  
    public SelectOfficeWindow(Context context,Share sh,String flag) {
        super(context); 
        this.context=context;
        // sh must be non-null: it is logged at the end of the constructor and passed to every
        // share call.
        this.sh=sh;
        this.flag=flag;
		LayoutInflater inflater = (LayoutInflater) context  
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        mMenuView = inflater.inflate(R.layout.alert9_dialog, null);  
      
        officeList=(GridView) mMenuView.findViewById(R.id.pop_list);
        officeList.setAdapter(new shareListAdapter(context));
        // shareListOnItemClick is a field initializer, which Java runs right after super(context)
        // and before this body, so it is already set here even though it is declared further down.
        officeList.setOnItemClickListener(shareListOnItemClick);
        
 
          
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
        
        // lift StrictMode thread restrictions for the current thread
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			// The policy is set on the constructing thread and stays in force there after the
			// popup is dismissed.
			StrictMode.setThreadPolicy(policy);
		}
		
		
       
		ctx=context;
		// These are assigned after the listener was attached, which works because the listener
		// reads them only when a grid item is tapped.
		shareUtils = ShareUtils.getInstance(ctx);
		mPrefs=AppPrefs.get(ctx);
		Log.i(tag, "---------sh:"+sh.toString());
    } 
    private AppPrefs mPrefs;
    private ShareUtils shareUtils;
    private Context ctx;
     AdapterView.OnItemClickListener shareListOnItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent=new Intent();
			Log.i(tag, "-----------------arg2:"+position);
		    switch (position) {
		    
	 	    case 0:
	 	    	if(mPrefs.getSinaLogin()){
	  	 	    	shareUtils.shareToSina(sh);
	 	    	}else{
	 	    		Toast.makeText(ctx, R.string.let_youbindacount, Toast.LENGTH_SHORT).show();
	 	    		intent.setClass(ctx, BindAccountActivity.class);
	 	    		intent.putExtra("share", sh);
	 	    		ctx.startActivity(intent);
	 	    	}
			    break;
	 	    case 1: 
	 	    	// For the anglerApp flag the title and description are swapped before sharing. The
	 	    	// swap edits sh itself, so the caller's Share keeps the swapped values, and
	 	    	// another tap on position 1 or 2 with the same object would swap them back.
	 	    	if(!StringUtil.isStringNull(flag) && flag.equals("anglerApp")){
					String title=sh.getDesc();
					String desc=sh.getTitle();
					sh.setDesc(desc);
					sh.setTitle(title);
				}
			    // The third argument is the only difference between positions 1 and 2: 1 here, 0
			    // below; both share as a webpage.
			    shareUtils.shareByWeixin(sh,"webpage", 1);		
			    break;
			case 2: 
				if(!StringUtil.isStringNull(flag) && flag.equals("anglerApp")){
					String title=sh.getDesc();
					String desc=sh.getTitle();
					sh.setDesc(desc);
					sh.setTitle(title);
				}
			    shareUtils.shareByWeixin(sh,"webpage", 0);		
			    break;
			case 3:
			    shareUtils.shareToQQ(sh);	
			    break;
			case 4:
			    shareUtils.shareToQzone(sh);
			    break;
			case 5:
				if(mPrefs.getFbLogin()){
					shareUtils.shareToFb(sh);
			    }else{
			    	Toast.makeText(ctx, R.string.let_youbindacount, Toast.LENGTH_SHORT).show();
		    		intent.setClass(ctx, BindAccountActivity.class);
		    		intent.putExtra("share", sh);
		    		ctx.startActivity(intent);
			    }
				break;
			case 6:
					if(mPrefs.getTwitterLogin()){
						TwitterUtil.getInstance(ctx).shareToTwitter(sh);
			    }else{
			    	Toast.makeText(ctx, R.string.let_youbindacount, Toast.LENGTH_SHORT).show();
		    		intent.setClass(ctx, BindAccountActivity.class);
		    		intent.putExtra("share", sh);
		    		ctx.startActivity(intent);
			    }
				break;
		    }
		    // Runs for every position, including ones outside 0 to 6 and the paths that open
		    // BindAccountActivity.
		    dismiss();
		}
	};
private Share sh;
}
