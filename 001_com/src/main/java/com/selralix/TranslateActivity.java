package com.selralix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.selralix.util.GoogleTranslate;

/**
 * Shows a text and its translation. Extras: "translate" the text, "topic" the id of the topic or
 * comment it belongs to, "type" 1 for a topic, 2 for a comment (see GoogleTranslate.translate).
 */
public class TranslateActivity extends Activity {

	private TextView translatedTv;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 906:
					translatedTv.setText(msg.getData().getString("jsonStr"));
					break;
				case 907:
					translatedTv.setText(R.string.translate_fail);
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_translate);
		String content = getIntent().getStringExtra("translate");
		String tid = getIntent().getStringExtra("topic");
		int type = getIntent().getIntExtra("type", 0);
		((TextView) findViewById(R.id.translate_original_text)).setText(content);
		translatedTv = (TextView) findViewById(R.id.translate_result_text);
		translatedTv.setText(R.string.translate_loading);
		findViewById(R.id.translate_back).setOnClickListener(v -> finish());
		new GoogleTranslate(this, handler).translate(content, tid, type);
	}
}
