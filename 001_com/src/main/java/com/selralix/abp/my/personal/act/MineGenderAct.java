/*
 * Lets the user pick a gender and returns it to the caller. The current value arrives as the int
 * extra "string" and shows a check mark: 1 for the layMale row, 2 for the layFeMale row. Tapping a
 * row updates the selection and the marks, then asks for confirmation. OK returns "GENDER" with
 * RESULT_OK; Cancel only closes the dialog. It extends Activity, so it sets the status bar color
 * and the swipe-to-close layout itself.
 */
package com.selralix.abp.my.personal.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

public class MineGenderAct extends Activity {
	private ImageView back, ivCheckMark, ivCheckMark2;
	private TextView title;
	/**
	 * 0 means no choice yet, 1 is the layMale row and 2 is the layFeMale row; this value is
	 * returned as "GENDER".
	 */
	private int selected = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_gender);
		initView();
		StatusBarUtils.setStatusBarColor(this, R.color.white);
		// Attaches the sliding layout so a right swipe closes the screen.
		if (setSlipRightFinish()) {
			SlidingLayout mSlidingLayout = new SlidingLayout(this);
			mSlidingLayout.bindActivity(this);
		}
		Bundle bundle = getIntent().getExtras();
		// Expects the intent to carry extras; any value other than 1 or 2 leaves both check marks
		// hidden.
		selected = bundle.getInt("string");
		switch (selected){
			case 1:
				ivCheckMark.setVisibility(View.VISIBLE);
				break;
			case 2:
				ivCheckMark2.setVisibility(View.VISIBLE);
				break;
		}
		init();
	}
	
	private void initView(){
		back = (ImageView) findViewById(R.id.ivBack);
		title = (TextView) findViewById(R.id.tvTitle);
		ivCheckMark = (ImageView) findViewById(R.id.ivCheckMark);
		ivCheckMark2 = (ImageView) findViewById(R.id.ivCheckMark2);
		back.setOnClickListener(view -> finish());
		findViewById(R.id.layMale).setOnClickListener(view -> {
			selected = 1;
			ivCheckMark.setVisibility(View.VISIBLE);
			ivCheckMark2.setVisibility(View.GONE);
			chooseTip(this);
		});
		findViewById(R.id.layFeMale).setOnClickListener(view -> {
			selected = 2;
			ivCheckMark.setVisibility(View.GONE);
			ivCheckMark2.setVisibility(View.VISIBLE);
			chooseTip(this);
		});
	}
	
	private void init(){
		back.setVisibility(View.VISIBLE);
		title.setText(StringUtils.getString(R.string.public_General_Gender));
	}
	
	public void chooseTip(Context context){
		final NormalDialog dialog = new NormalDialog(context);
        dialog.content(StringUtils.getString(R.string.MeProfile_Gender_Notice))//
        .style(1)
        .titleTextSize(23)
        .isTitleShow(false)
        .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))//
        .show();
        
        dialog.setOnBtnClickL(
            dialog::dismiss,
            () -> {
                dialog.dismiss();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("GENDER", selected);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            });
	}
	
	protected boolean setSlipRightFinish() {
		return true;
	}
}
