/*
 * Shows a grid of image entries passed in by the caller, keeps the chosen images in a static list,
 * and on confirm broadcasts that list to the screen named by the "intenter" extra. onCreate reads
 * the extras, builds the grid and label in init, and registers a receiver for the refresh action
 * so the grid and count label are redrawn when another component changes the selection. When falg
 * is "repost", init shows a reupload notice, and the back key, the back button and a confirmed
 * send all add a slide-down exit animation.
 */
package com.selralix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.adapter.SelectPictureChildAdapter;
import com.selralix.model.ImageModel;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectPhotosActivity extends Activity implements OnClickListener
{
    private GridView mGridView;
    
    /**
     * Static and shared; filled from the "allSelectList" extra or created empty in onCreate, and
     * emptied in onDestroy.
     */
    public static List<ImageModel> allSelectList;
    
    private SelectPictureChildAdapter adapter;
    private List<String> list;
    private Button sure;
    /**
     * Static so it can be reached without an instance; it is replaced each time init runs.
     */
    public static TextView selectNum;
    private int maxNum;
    private ImageView back, cancle;
    private String intenter;
    private String falg;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView and its layout set after it, or
        // the title feature does not apply.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.camera_selectphotos);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.unify_title);
        System.gc();
        falg = getIntent().getStringExtra("falg");
        list = getIntent().getStringArrayListExtra("data");
        // Reverses the caller's list in place, so entries appear last-first; for example [a, b, c]
        // is shown as [c, b, a].
        Collections.reverse(list);
        intenter = getIntent().getStringExtra("intenter");
        maxNum = getIntent().getIntExtra("checknum", 0);
        if (getIntent().getSerializableExtra("allSelectList") != null){
            allSelectList = (List<ImageModel>) getIntent().getSerializableExtra("allSelectList");        
        }else{
            allSelectList = new ArrayList<ImageModel>();
        }        
        init();
        registerBoradcastReceiver();
    }
    
    @Override
    protected void onDestroy()
    {
    	// Empties the shared list in place rather than dropping it, so other holders of that list
    	// object see it cleared.
    	if(allSelectList!=null){
    		allSelectList.clear();
    	}
    	// Must match the registration in onCreate; unregistering an unregistered receiver throws.
    	unregisterReceiver(mBroadcastReceiver);
    	System.gc();
        super.onDestroy();
    }
    
    private void init()
    {
        // falg is null when the extra is absent, so it is checked with isStringNull before equals
        // runs.
        if(!StringUtil.isStringNull(falg)&&falg.equals("repost")){
            TextView repost=(TextView)findViewById(R.id.repost);
            repost.setVisibility(View.VISIBLE);
            repost.setText(getResources().getString(R.string.picture_reupload));
        }
        mGridView = (GridView) findViewById(R.id.child_grid);
        sure = (Button) findViewById(R.id.select_photo_sure);
        selectNum = (TextView) findViewById(R.id.select_photo_num);
        back = (ImageView) findViewById(R.id.back);
        TextView tv = (TextView) findViewById(R.id.more_texts);
        tv.setText(getResources().getString(R.string.camera_select));
        tv.setVisibility(View.VISIBLE);
        cancle = (ImageView) findViewById(R.id.add);
        cancle.setVisibility(View.VISIBLE);
        cancle.setImageResource(R.drawable.select_picture_cancle);
        back.setOnClickListener(this);
        cancle.setOnClickListener(this);
        sure.setOnClickListener(this);
        // The adapter gets the reversed list and the limit; the label uses the size of the
        // selection passed in.
        adapter = new SelectPictureChildAdapter(this, list,maxNum);
        mGridView.setAdapter(adapter);
        selectNum.setText(getString(R.string.camera_selected) + allSelectList.size() + "-" + maxNum + getString(R.string.camera_pic));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            if(!StringUtil.isStringNull(falg)&&falg.equals("repost")){
            	overridePendingTransition(R.anim.push_down_in,R.anim.push_down_out);
            }
           
        }
        // Returns true for every key, so no key event reaches the default handling; only back has
        // an effect.
        return true;
    }
    
    @Override
    public void onClick(View v)
    {
        Intent mIntent = new Intent();
        Bundle bundle = new Bundle();
        
        switch (v.getId()){
            case R.id.select_photo_sure:
            	sure();
                break;
            case R.id.back:
                finish();
                if(!StringUtil.isStringNull(falg)&&falg.equals("repost")){
                	overridePendingTransition(R.anim.push_down_in,R.anim.push_down_out);
                }
                break;
            case R.id.add:// 清空
                // Clearing only happens when something is selected; the adapter is told to redraw
                // and the label resets to zero of maxNum.
                if (allSelectList != null && allSelectList.size() > 0){
                    allSelectList.clear();
                    if (adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                    selectNum.setText(getResources().getString(R.string.camera_selected) + "0-" + maxNum + getResources().getString(R.string.camera_pic));
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Confirms the pick: with nothing selected it shows camera_nopic, otherwise it maps intenter
     * to a broadcast action carrying the selection.
     */
    private void sure()
    {
        if (allSelectList.size() <= 0){
        	ToastUtli.getInstance().showToast(getResources().getString(R.string.camera_nopic),Toast.LENGTH_SHORT);
        }else{
            Intent mIntent = null;
            if (intenter.equals("topic")){
                mIntent = new Intent("com.selralix.action.getpublishphoto");
            }else if (intenter.equals("bg")){
                mIntent = new Intent("com.selralix.action.getbgphoto");
            }else if (intenter.equals("icon")){
                mIntent = new Intent("com.selralix.action.geticonphoto");
            }else if (intenter.equals("guideicon")){
            	mIntent = new Intent("com.selralix.action.get_guideiconphoto");
            }else if (intenter.equals("fishicon")){
            	mIntent = new Intent("com.selralix.action.postfishphoto");
            }else if (intenter.equals("myalbum")){
                mIntent = new Intent("com.selralix.action.getalbumphoto");
            }
            else if (intenter.equals("fish")){
                mIntent = new Intent("fish.send.image");
            }else if (intenter.equals("camera")){
                mIntent = new Intent("back.refersh.camera");
            }else if(intenter.equals("chat")){
            	mIntent = new Intent("back.intent.chat");
            }
            else if (intenter.equals("Fishmap")){
                mIntent = new Intent("intent_fishmap");
            }
            else if (intenter.equals("addcoursebg")){
                mIntent = new Intent("intent_addcourse");
            }
            mIntent.putExtra("allSelectList", (ArrayList<ImageModel>) allSelectList);
            // Limits delivery to receivers in this app's own package.
            mIntent.setPackage(getPackageName());
            // The screen is closed and its exit animation set before the broadcast is sent.
            finish();
            if(!StringUtil.isStringNull(falg)&&falg.equals("repost")){
            	overridePendingTransition(R.anim.push_down_in,R.anim.push_down_out);
            }
            sendBroadcast(mIntent);
        }
    }
    
    /**
     * Redraws the grid through the adapter, if one exists, and recounts the label from the shared
     * selection.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
            selectNum.setText(getString(R.string.camera_selected) + allSelectList.size() + "-" + maxNum + getString(R.string.camera_pic));
            
        }
    };
    
    /**
     * Listens only for the refresh action; called once from onCreate and undone in onDestroy.
     */
    public void registerBoradcastReceiver()
    {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.selralix.action.refreshphoto");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
    
}
