package com.selralix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selralix.adapter.TradeAdapter;
import com.selralix.model.Merchants;

import java.util.ArrayList;

/**
 * The merchants of a map marker ("tradelist"): name, brands, address and phone of each (TradeAdapter).
 */
public class TradeActivity extends Activity {

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_list);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ArrayList<Merchants> list = (ArrayList<Merchants>) getIntent().getSerializableExtra("tradelist");
		((ListView) findViewById(R.id.trade_lv)).setAdapter(new TradeAdapter(this,
				list != null ? list : new ArrayList<Merchants>()));
	}
}
