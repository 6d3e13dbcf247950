package com.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.CountryCode;
import com.selralix.util.tool.Utility;

import java.util.List;

/**
 * Countries sorted by sort letter: each row shows the name in the app language and the dialling code (the
 * countries table's idd, read into id); the first row of a letter also shows the letter. The side bar finds a
 * letter's first row through getPositionForSection.
 */
public class CountrysListAdapter extends BaseAdapter implements SectionIndexer {
	private final List<CountryCode> list;
	private final LayoutInflater inflater;
	private final boolean letters;

	public CountrysListAdapter(Context context, List<CountryCode> list) {
		this(context, list, true);
	}

	CountrysListAdapter(Context context, List<CountryCode> list, boolean letters) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.letters = letters;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_country_code, parent, false);
		}
		CountryCode country = list.get(position);
		TextView tvLetter = (TextView) convertView.findViewById(R.id.tvLetter);
		boolean first = letters && position == getPositionForSection(getSectionForPosition(position));
		tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
		tvLetter.setText(country.getSortLetters());
		((TextView) convertView.findViewById(R.id.tvName))
				.setText(Utility.getCountryName(country, Utility.getLanguageEnv()));
		((TextView) convertView.findViewById(R.id.tvIdd)).setText("+" + country.getId());
		return convertView;
	}

	/** First character of the row's sort letter, or '#' when it has none. */
	@Override
	public int getSectionForPosition(int position) {
		String sort = list.get(position).getSortLetters();
		return sort == null || sort.isEmpty() ? '#' : sort.charAt(0);
	}

	/** The first row whose sort letter starts with section, or -1. */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (getSectionForPosition(i) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
