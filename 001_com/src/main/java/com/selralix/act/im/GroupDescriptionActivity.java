/*
 * Edits a group's description and returns it to the calling screen. The caller passes the current
 * text as "description" and a "flag" that, when false, makes the field read-only and hides the
 * save button and counter. A counter shows how many of MAX characters remain, refreshed by the
 * text watcher callbacks, while afterTextChanged cuts input past the limit. Saving cleans the text
 * and hands it back with RESULT_OK under "description".
 */
package com.selralix.act.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.StringUtil;

public class GroupDescriptionActivity extends Activity implements
		View.OnClickListener, TextWatcher {
	public final static int FINISH_RESULTCODE = 1;
	private TextWatcher textWatcher;
	private TextView saveTv;
	private EditText edit;
	private TextView limit;
	private String description;
	private String tag = GroupDescriptionActivity.class.getSimpleName();
	/**
	 * Character limit; the remaining count is MAX minus the length StringUtil.getStringLength
	 * reports for the cleaned text.
	 */
	private int MAX = 1000;
	private ProgressDialog loading;
	private boolean isMyGroup=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.group_description);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		textWatcher = this;
		init();
	}

	private void init() {
		description = getIntent().getStringExtra("description");
		isMyGroup=getIntent().getBooleanExtra("flag", false);
		Log.i(tag, "description==>" + description);
		description = StringUtil.replaceEnterAndTab(description);
		loading = new ProgressDialog(this, "");
		findViewById(R.id.back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		findViewById(R.id.add).setVisibility(View.GONE);
		title.setText(getString(R.string.group_abstract));
		edit = (EditText) findViewById(R.id.edit);

		saveTv = (TextView) findViewById(R.id.text);
		saveTv.setText(getString(R.string.detail_save));
		saveTv.setVisibility(View.VISIBLE);
		saveTv.setOnClickListener(this);
		limit = (TextView) findViewById(R.id.limit);
		if(!isMyGroup){
			saveTv.setVisibility(View.GONE);
			limit.setVisibility(View.GONE);
			edit.setFocusable(false);
			edit.setEnabled(false);
		}
		// The counter starts at MAX minus the initial length, e.g. 1000 - 40 = 960 for 40
		// characters, and turns red once the remainder is 0 or less.
		if (description != null) {

			if (description.length() > 0) {

				limit.setText("" + (MAX - description.length()));

				limit.setTextColor((MAX - description.length()) > 0 ? Color
						.rgb(207, 207, 207) : Color.rgb(255, 0, 0));
				edit.setText(description);
				edit.requestFocus();
			} else {
				edit.setText("");
				edit.requestFocus();
				limit.setText("" + (MAX));
			}
		} else {
			edit.setText("");
			edit.requestFocus();
			limit.setText("" + (MAX));
		}
		if (!StringUtil.isNull(edit)) {
			edit.setSelection(description.length());
		} else {
			edit.setSelection(0);
		}
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The watcher is added only after the initial text is set, so filling the field here does
		// not run the callbacks.
		edit.addTextChangedListener(textWatcher);
	}

	@Override
	protected void onDestroy() {
		// Dismissing a showing dialog before the activity is destroyed keeps it from outliving its
		// window.
		if (loading != null && loading.isShowing())
			loading.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.text:
			// Runs of two or more line breaks, with only whitespace between them, collapse to a
			// single CRLF before StringUtil.replaceEnterAndTab runs.
			String temp = StringUtil.replaceEnterAndTab(edit
					.getText()
					.toString()
					.replaceAll("(\r?\n(\\s*\r?\n)+)",
							"\r\n"));
			// Saves only when the cleaned text is no longer than MAX. Otherwise the click
			// does nothing and the screen stays open.
			if (temp.length()<=MAX) {
			description = temp;
			Intent aintent = new Intent();

			aintent.putExtra("description", description);
			setResult(RESULT_OK, aintent);

			finish();
			}
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		Log.i(tag, "Editable  ===" + edit.getText().toString().trim().length());
		Log.i(tag,
				"Editable2 ==="
						+ arg0.toString().trim()
						+ ":"
						+ arg0.toString().trim().length());

		String temp = StringUtil.replaceEnterAndTab(arg0.toString());
		int leng = StringUtil.getStringLength(temp);
		int remain = MAX - leng;

		// Text over the limit is cut back to MAX and the cursor moved to its end; setText
		// re-enters this watcher with the cut text.
		if (remain < 0) {
			edit.setText(StringUtil.cutString(temp,
					MAX));
			edit.setSelection(edit.getText().toString().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		// Refreshes the counter from the text as it was before the change; onTextChanged then
		// updates it again for the new text.
		String temp = StringUtil.replaceEnterAndTab(arg0.toString());
		onTextChanged(temp, 0, temp.length(), 0);
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		String temp = StringUtil.replaceEnterAndTab(arg0.toString());
		int leng = StringUtil.getStringLength(temp);
		int remain = MAX - leng;
		// The remainder can go negative, e.g. 1003 characters briefly show -3 in red until
		// afterTextChanged cuts the text.
		limit.setText(String.valueOf(remain));
		limit.setTextColor((remain) > 0 ? Color.rgb(207, 207, 207) : Color
				.rgb(255, 0, 0));
	}

}
