/*
 * Lets the user edit a location text of at most MAX characters and returns it to the caller. init
 * fills the field from the "area" extra and sets the remaining-character counter. The activity is
 * its own TextWatcher: each edit refreshes the counter and cuts text that is too long. The confirm
 * button checks the network, then sends the text back in the "location" extra.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;

/**
 * 编辑地点信息界面
 */
public class SafeAreaActivity extends Activity implements View.OnClickListener,TextWatcher {
	private String tag = SafeAreaActivity.class.getSimpleName();
    private String content;
    private TextWatcher textWatcher;
    private EditText edit;
    /**
     * The limit applies to the text after Utility.replaceBlank2. The counter, the truncation and
     * the confirm check all use it.
     */
    private int MAX =90;
    private TextView limit;
    
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_area);
        // The watcher is only attached in init after the initial setText, so filling the field
        // does not fire the callbacks.
        textWatcher =this;
        init();
    }

    /** 初始化控件 */
    private void init() 
    {
    	String area =getIntent().getStringExtra("area");
    	area=Utility.replaceBlank2(area);
        findViewById(R.id.back_setting).setOnClickListener(this);
        findViewById(R.id.nick_ok).setOnClickListener(this);
        TextView info =(TextView)findViewById(R.id.info);
        info.setText(getResources().getString(R.string.detail_location1));
		edit =(EditText)findViewById(R.id.area_edit);
		edit.setText(Utility.replaceBlank2(area));
		edit.requestFocus();
		if(Utility.isStringNull(area))
			edit.setSelection(area.length());
		else
			edit.setSelection(0);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		edit.addTextChangedListener(textWatcher);
		
		limit =(TextView)findViewById(R.id.limit);
		if(area!=null){
			if(area.length()>0){
				// For example, an 85-character area shows 5 in grey. A 90-character area shows 0
				// in red, because grey is used only while more than zero remain.
				limit.setText(""+(MAX -area.length()));
				limit.setTextColor(MAX-area.length() > 0 ? 0xffcfcfcf : 0xffff0000);
			}else limit.setText(""+MAX);
		}else limit.setText(""+MAX);
		
    }
    
	public void onClick(View v) {
		Intent aintent =new Intent(getApplicationContext(), SafeDetailActivity1.class);
		switch (v.getId()) {
		case R.id.back_setting:
			finish();
			break;
		case R.id.nick_ok:
			if(!Utility.isNetworkOpen(getApplicationContext())){
				ToastUtli.getInstance().showToast(R.string.home_net, Toast.LENGTH_SHORT);
				break;
			}
            String temp =Utility.replaceBlank2(edit.getText().toString());
            // Longer text is ignored, and the activity stays open with no message.
            if(temp.length()<=MAX){
            	 content =temp;
                 aintent.putExtra("location", content);
                 // The caller reads the text from the "location" extra.
                 setResult(RESULT_OK , aintent);
                 finish();
			}
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		String temp=Utility.replaceBlank2(s.toString());
		int remain =MAX-temp.length();
		if(remain<0){
			// If a paste makes the cleaned text 95 characters, it is cut to its first 90. This
			// setText runs the watcher again, which now passes, and the cursor moves to the end.
			edit.setText(temp.substring(0, MAX));
			edit.setSelection(edit.getText().toString().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		String temp=Utility.replaceBlank2(edit.getText().toString());
		// Shows the counter for the text as it was before the edit by reusing onTextChanged.
		onTextChanged(temp, 0, temp.length(), 0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{ 
		String temp=Utility.replaceBlank2(s.toString());
		int remain =MAX-temp.length();
		limit.setText(""+remain);
		limit.setTextColor(remain > 0 ? 0xffcfcfcf : 0xffff0000);
		
	}
}
