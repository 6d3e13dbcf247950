/*
 * Edits a group description capped at MAX units and returns it to the caller as an activity
 * result. The incoming text is cleaned with Utility.replaceBlank2 and shown with its remaining
 * count. Every edit refreshes the counter, turning it red at zero or below, and cuts the text back
 * to the cap when it goes over. Saving collapses runs of blank lines and finishes with RESULT_OK
 * and a description extra; back finishes without a result.
 */
package com.selralix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.util.ProgressDialog;
import com.selralix.util.ToastUtli;
import com.selralix.util.Utility;

public class GroupDescriptionActivity extends Activity implements
		View.OnClickListener, TextWatcher {
	private EditText edit;
	private ProgressDialog loading;
	private TextView limit, saveTv;
	private String description;
	private Context mContext;
	private int MAX = 1000;

	public final static int FINISH_RESULTCODE = 1; // 结束请求吗
	private String tag = "GroupDescriptionActivity";
	private TextWatcher textWatcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.group_description);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		// Set before init, because init registers this field as the text watcher.
		textWatcher = this;
		init();

	}

	private void init() {
		description = getIntent().getStringExtra("description");
		Log.i(tag, "description==>" + description);
		description = Utility.replaceBlank2(description);
		loading = new ProgressDialog(this, "");
		findViewById(R.id.back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		ImageView add = (ImageView) findViewById(R.id.add);
		add.setVisibility(View.GONE);
		title.setText(getString(R.string.group_abstract)); // 摘要
		edit = (EditText) findViewById(R.id.edit);
		saveTv = (TextView) findViewById(R.id.text);
		saveTv.setText(getString(R.string.detail_save));
		saveTv.setVisibility(View.VISIBLE);
		saveTv.setOnClickListener(this);
		limit = (TextView) findViewById(R.id.limit);
		if (description != null) {
			if (description.length() > 0) {
				// A 40-character description shows 960 in grey; the counter is grey while
				// something remains and red from 0 down.
				limit.setText(MAX - description.length() + "");
				limit.setTextColor(MAX - description.length() > 0 ? 0xFFCFCFCF
						: 0xFFFF0000);
				edit.setText(description);
				edit.requestFocus();

			} else {
				edit.setText("");
				edit.requestFocus();
				limit.setText(MAX + "");
			}
		} else {
			edit.setText("");
			edit.requestFocus();
			limit.setText(MAX + "");
		}
		if (!Utility.isNull(edit))
			edit.setSelection(description.length()); // 把光标放在文字的末尾
		else
			edit.setSelection(0);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		edit.addTextChangedListener(textWatcher);
	}

	@Override
	protected void onDestroy() {

		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		super.onDestroy();
	}

	private boolean validatePwd() {
		boolean valid = true;

		if (Utility.isNull(edit)) {
			ToastUtli.getInstance().showToast(
					getResources().getString(R.string.group_description),
					Toast.LENGTH_SHORT);
			edit.requestFocus();
			valid = false;
		}
		return valid;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text:

			// Runs of blank lines, possibly with whitespace between them, become a single \r\n
			// before replaceBlank2 cleans the rest.
			String temp = Utility
					.replaceBlank2(edit.getText().toString().replaceAll(
							"(\r?\n(\\s*\r?\n)+)", "\r\n"));
			// Only text shorter than 1000 characters is returned; otherwise the tap does nothing
			// and the screen stays open.
			if (temp.length() < 1000) {
				description = temp;
				Intent aintent = new Intent(getApplicationContext(),
						GroupDetailActivity.class);
				aintent.putExtra("description", description);
				setResult(RESULT_OK, aintent);
				finish();
			}
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

		Log.i(tag, "Editable  ===" + edit.getText().toString().trim().length());
		Log.i(tag, "Editable2 ===" + s.toString().trim() + ":"
				+ s.toString().trim().length());

		// When the cleaned length passes MAX, the field is replaced by its first MAX units and the
		// cursor moves to the end. For example, 1003 units leave remain at -3 and trigger the cut.
		String temp = Utility.replaceBlank2(s.toString());
		int leng = Utility.getStringLength(temp);
		int remain = MAX - leng;

		if (remain < 0) {
			edit.setText(Utility.cutString(temp, MAX));
			edit.setSelection(edit.getText().toString().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		String temp = Utility.replaceBlank2(s.toString());
		// Refreshes the counter from the text as it was before the change; onTextChanged then
		// refreshes it again with the new text.
		onTextChanged(temp, 0, temp.length(), 0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String temp = Utility.replaceBlank2(s.toString());
		int leng = Utility.getStringLength(temp);
		int remain = MAX - leng;
		limit.setText(String.valueOf(remain));
		limit.setTextColor(remain > 0 ? 0xFFCFCFCF : 0xFFFF0000);

	}

}
