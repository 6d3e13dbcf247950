package com.selralix.adapter;

import android.content.Context;

import com.selralix.model.CountryLanguage;

import java.util.List;

/**
 * Countries of the port list by sort letter, named by their text in the app language (tvalue).
 */
public class CountryListAdapter extends LetterListAdapter<CountryLanguage> {

	public CountryListAdapter(Context context, List<CountryLanguage> list) {
		super(context, list, true);
	}

	@Override
	String sortLetters(CountryLanguage item) {
		return item.getSortLetters();
	}

	@Override
	String name(CountryLanguage item) {
		return item.getTvalue();
	}

	@Override
	String code(CountryLanguage item) {
		return null;
	}
}
