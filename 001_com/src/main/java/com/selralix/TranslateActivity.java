package com.selralix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.util.GoogleTranslate;
import com.selralix.util.ToastUtli;

/**
 * Translates a topic ("type" 1) or a comment ("type" 2): shows the text given as "translate", asks the translate
 * service for it (with the id given as "topic") and shows the answer under it. A failed translation is told in a
 * toast.
 */
public class TranslateActivity extends Activity {
	/** GoogleTranslate's answers: the translated text, or a failure. */
	private static final int TRANSLATED = 906, FAILED = 907;

	private TextView translateTv;
	private View progress;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progress.setVisibility(View.GONE);
			if (msg.what == TRANSLATED) {
				translateTv.setText(msg.getData().getString("jsonStr"));
			} else if (msg.what == FAILED) {
				ToastUtli.getInstance().showToast(getString(R.string.fail), Toast.LENGTH_SHORT);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.translate);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String content = getIntent().getStringExtra("translate");
		((TextView) findViewById(R.id.original_tv)).setText(content);
		translateTv = (TextView) findViewById(R.id.translate_tv);
		progress = findViewById(R.id.translate_pb);
		new GoogleTranslate(this, handler).translate(content, getIntent().getStringExtra("topic"),
				getIntent().getIntExtra("type", 0));
	}
}
