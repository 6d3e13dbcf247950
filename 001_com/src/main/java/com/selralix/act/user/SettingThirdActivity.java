/*
 * Shows a list of string options passed in by the caller and reports the choice back as an
 * activity result. init reads the "data" list, the "title" and the "selected" extras, and hands
 * the list and the current choice to the adapter. Tapping a row returns that string and its index.
 * The title-bar back view and the hardware back key return only the string that was passed in.
 * Umeng analytics is told of each resume and pause.
 */
package com.selralix.act.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.adapter.SettingThirdAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/*通用第3层界面*/

@EActivity(R.layout.setting_third)
public class SettingThirdActivity extends Activity{
	
	@ViewById
	ImageView back;
	@ViewById
	ListView lvSetting;
	@ViewById
	TextView title;
	private List<String> sourceList = new ArrayList<String>();
	private SettingThirdAdapter adapter;
	private String selected;
	
	@AfterViews
	void init() {
		Bundle mExtras = getIntent().getExtras();
		// Needs the launching intent to carry extras with a serialized List<String> under "data";
		// the empty list set on the field above is replaced here.
		sourceList= (List<String>) mExtras.getSerializable("data");
		String strTitle=mExtras.getString("title");
		selected=mExtras.getString("selected");
		title.setText(strTitle);
		adapter = new SettingThirdAdapter( this, sourceList,selected);
		lvSetting.setAdapter(adapter);
		lvSetting.setOnItemClickListener(onItemClickListener);
	}
	AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long id) {
			Intent intent = new Intent();
			Bundle bundle=new Bundle();
			// Every row tap records the choice and finishes at once, so the back paths below only
			// see the value that came in with the intent.
			selected=sourceList.get(position);
			bundle.putString("string", selected);
			// Only this path sends the row index; results from the back paths carry "string" alone
			// and no "selected" int.
			bundle.putInt("selected", position);
			intent.putExtras(bundle);
			SettingThirdActivity.this.setResult(RESULT_OK, intent);
			SettingThirdActivity.this.finish();
		}
	};
	@Click({ R.id.back})
	void OnClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent();
			Bundle bundle=new Bundle();
			bundle.putString("string", selected);
			intent.putExtras(bundle);
			SettingThirdActivity.this.setResult(RESULT_OK, intent);
			SettingThirdActivity.this.finish();
			break;

		default:
			break;
		}
	}
	
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back return false without calling super, so they are reported as
		// unhandled.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			Intent intent = new Intent();
			Bundle bundle=new Bundle();
			bundle.putString("string", selected);
			intent.putExtras(bundle);
			SettingThirdActivity.this.setResult(RESULT_OK, intent);
		    SettingThirdActivity.this.finish();
			flag = true;
		}
		return flag;
	}
	
	@Override
	public void onResume() {
	    MobclickAgent.onResume(this);
	    super.onResume();
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
}
