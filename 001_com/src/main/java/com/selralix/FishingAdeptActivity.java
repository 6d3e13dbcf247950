/*
 * Lets the user toggle one option shown as an image and pick items in a grid, then opens
 * FishHobbyActivity. Grid taps go to FishAdeptAdapter.changeState with the tapped position, so the
 * grid's selection is kept in the adapter. The single option's state is kept in
 * zhongjidiaoSelected, and each click flips it along with its image and text color. The next
 * button starts FishHobbyActivity without passing either state.
 */
package com.selralix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.adapter.FishAdeptAdapter;

public class FishingAdeptActivity extends Activity implements View.OnClickListener {
	private final String tag = "FishingAdeptActivity";
	private Boolean zhongjidiaoSelected = false;
	private ImageView zhongjidiao;
	private Button next;
	private GridView gridView;
	private FishAdeptAdapter adapter;
	private TextView zhongjitext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adapt_itme1);
		init();
	}

	private void init() {
		findViewById(R.id.fish_zhongjidiao).setOnClickListener(this);
		findViewById(R.id.next).setOnClickListener(this);
		zhongjidiao = (ImageView) findViewById(R.id.iv_zhongjidiao);
		zhongjitext = (TextView) findViewById(R.id.text);

		gridView = (GridView) findViewById(R.id.gridview);
		// A selector with color 0 is fully transparent, so the grid's default press highlight does
		// not cover how the adapter draws its state.
		gridView.setSelector(new ColorDrawable(0));
		adapter = new FishAdeptAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Log.i(tag, "position" + position);
				adapter.changeState(position);

			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.fish_zhongjidiao:
			// The first click selects the option with white text and the fish_nan image; the next
			// click puts back fish_bai and the fishblue text color.
			if (!zhongjidiaoSelected) {
				zhongjitext.setTextColor(getResources()
						.getColor(R.color.white));
				zhongjidiao.setImageResource(R.drawable.fish_nan);
				zhongjidiaoSelected = true;
			} else {
				zhongjidiao.setImageResource(R.drawable.fish_bai);
				zhongjitext.setTextColor(getResources().getColor(
						R.color.fishblue));
				zhongjidiaoSelected = false;
			}
			break;
		case R.id.next:
			// The intent has no extras, so neither the option nor the grid selection goes to the
			// next screen.
			Intent intent = new Intent(this, FishHobbyActivity.class);
			startActivity(intent);
			break;
		}
	}

}
