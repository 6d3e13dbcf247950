package com.selralix.adapter;

import android.content.Context;

import com.selralix.model.CountryCode;
import com.selralix.util.tool.Utility;

import java.util.List;

/**
 * Countries by sort letter: name in the app language and dialling code (the countries table's idd, which is read
 * into id).
 */
public class CountrysListAdapter extends LetterListAdapter<CountryCode> {

	public CountrysListAdapter(Context context, List<CountryCode> list) {
		this(context, list, true);
	}

	CountrysListAdapter(Context context, List<CountryCode> list, boolean letters) {
		super(context, list, letters);
	}

	@Override
	String sortLetters(CountryCode item) {
		return item.getSortLetters();
	}

	@Override
	String name(CountryCode item) {
		return Utility.getCountryName(item, Utility.getLanguageEnv());
	}

	@Override
	String code(CountryCode item) {
		return "+" + item.getId();
	}
}
