/*
 * Searches ports by text, both when the search button is pressed and live on every change of the
 * input. Each search queries PortData for matching ports, then appends matching custom ports whose
 * tid is not already in the results. The results are kept in searchInfo, which feeds the list
 * adapter and is also read by the row click listener, so a row position always indexes the list on
 * screen. Tapping a row opens NewTideActivity_ with that port.
 */
package com.selralix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.selralix.act.tide.NewTideActivity_;
import com.selralix.adapter.SeekListAdapter;
import com.selralix.model.PortInfo;
import com.selralix.view.PortData;

import java.io.Serializable;
import java.util.List;

public class SeekPortsActivity extends Activity implements View.OnClickListener,TextWatcher {
	private String tag="SeekPortsActivity";
	private EditText search_edit;
	private Button search,cancel;
	private ListView portsList;
	private SeekListAdapter adapter;
	private List<PortInfo> searchInfo;
	/**
	 * t1 is the current search time, t2 the last "not found" toast and t3 the last "empty input"
	 * toast; each toast shows at most once per 1500 ms.
	 */
	long t1 = 0;
	long t2 = 0;
	long t3 = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.seek_ports);
		init();
	}
	private void init(){
		portsList = (ListView) findViewById(R.id.portsList);
		search = (Button) findViewById(R.id.search_btn);
		cancel = (Button) findViewById(R.id.cancel);
	    search_edit = (EditText) findViewById(R.id.search_edit);
	    // The field gets focus at once, and the watcher makes typing trigger a search.
	    search_edit.requestFocus();
	    search_edit.addTextChangedListener(this);
	    search.setOnClickListener(this);
	    cancel.setOnClickListener(this);
	    portsList.setOnItemClickListener(portsListOnItemClick);
	    
	}
	
	AdapterView.OnItemClickListener portsListOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The selected PortInfo goes under "tide", with isMapGoto false.
			Intent mIntent = new Intent(SeekPortsActivity.this,  NewTideActivity_.class);
			  Bundle mBundle = new Bundle();
			  mBundle.putSerializable("tide", (Serializable) searchInfo.get(position));
			  mBundle.putSerializable("isMapGoto", false);
			  mIntent.putExtras(mBundle);  
			  startActivity(mIntent);
		}
	};
	@Override
	public void onClick(View v) {
	  switch (v.getId()) {
		case R.id.search_btn:
			searchPorts();
			break;
		case R.id.cancel:
			finish();
			break;
		default:
			break;
		}
	}
	private void searchPorts() {
	  String edit = search_edit.getText().toString();
	  
	  t1 = System.currentTimeMillis();
	    // Empty input gets a toast instead of a query.
	    if(!edit.equals("")){
	    	searchInfo = PortData.getLikeQueryPorts(edit);
	    	addSelCustomInfo(edit);
	    	    if(searchInfo!=null&&searchInfo.size()>0){
	    	    	// The keyboard is hidden only when results exist, so the user can keep typing
	    	    	// after a miss.
	    	    	keyboardClose();
					adapter = new SeekListAdapter(SeekPortsActivity.this,searchInfo);
					portsList.setAdapter(adapter);
				}else{
					if(t1-t2>1500){
						t2 = t1;
						Toast.makeText(SeekPortsActivity.this, getString(R.string.map_nofind), Toast.LENGTH_SHORT).show();
					}
				 
				}
		}else{
			if(t1-t3>1500){
				t3 = t1;
				Toast.makeText(SeekPortsActivity.this, getString(R.string.tide_noEmpty), Toast.LENGTH_SHORT).show();
			}
		}
	  
	}
	/**
	 * Mutates searchInfo in place, so it must already hold the primary results; a custom port is
	 * skipped when any existing entry has the same tid.
	 */
	private void addSelCustomInfo(String keyword){
		List<PortInfo> CustomInfo = PortData.getLikeCustomPorts(keyword, "");
		for (PortInfo custom:CustomInfo){
			boolean flag = true;
			for (PortInfo search:searchInfo){
				if(custom.getTid().equals(search.getTid())){
					flag = false;
					break;
				}
			}
			if(flag)
				searchInfo.add(custom);
		}
	}

	private void keyboardClose() {
		InputMethodManager inputMethodManager = (InputMethodManager)   

		getSystemService(Context.INPUT_METHOD_SERVICE);   

		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	@Override
	public void afterTextChanged(Editable s) {
	   
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		// Same query and merge as searchPorts, but with no toast and no keyboard change, since it
		// runs on every keystroke.
		String edit = search_edit.getText().toString();
	    if(!edit.equals("")){
	    	searchInfo = PortData.getLikeQueryPorts(edit);
	    	addSelCustomInfo(edit);
	    	if(searchInfo!=null&&searchInfo.size()>0){
				portsList.setAdapter(new SeekListAdapter(SeekPortsActivity.this,searchInfo));
			}else{
				// Any empty or cleared result still gets a new adapter so stale rows disappear
				// from the list.
				searchInfo.clear();
				portsList.setAdapter(new SeekListAdapter(SeekPortsActivity.this,searchInfo));
			}
		}else{
			searchInfo.clear();
			portsList.setAdapter(new SeekListAdapter(SeekPortsActivity.this,searchInfo));
		}
	}
}
