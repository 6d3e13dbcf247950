package com.selralix.adapter;

import android.content.Context;

import com.selralix.model.CountryCode;

import java.util.List;

/**
 * Countries matching a search: rows as in CountrysListAdapter, without the letter headers.
 */
public class CountrySelectListAdapter extends CountrysListAdapter {

	public CountrySelectListAdapter(Context context, List<CountryCode> list) {
		super(context, list, false);
	}
}
