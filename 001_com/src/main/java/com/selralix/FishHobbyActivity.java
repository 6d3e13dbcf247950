/*
 * Shows a grid of hobby items in which a tap changes the state of the tapped item through the
 * adapter.
 */
package com.selralix;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selralix.adapter.FishHobbyAdapter;

public class FishHobbyActivity extends Activity
{
	private final String tag = "FishHobbyActivity";
	private GridView gridView;
	private FishHobbyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fish_hobby);
		init();
	}

	private void init()
	{
		gridView = (GridView) findViewById(R.id.gridview);
		// A transparent selector hides the default tap highlight, so the look of each cell comes
		// only from its state.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new FishHobbyAdapter(FishHobbyActivity.this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The adapter keeps the per-item state; the activity only passes on the position.
				adapter.changeState(position);
			}
		});
	}

}
