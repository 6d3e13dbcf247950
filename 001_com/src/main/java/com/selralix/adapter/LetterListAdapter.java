package com.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selralix.R;

import java.util.List;

/**
 * A list sorted by sort letter: each row shows a name and, when there is one, a code; the first row of a letter
 * also shows the letter (unless letters are off, as for search results). The side bar finds a letter's first row
 * through getPositionForSection.
 */
public abstract class LetterListAdapter<T> extends BaseAdapter implements SectionIndexer {
	private final List<T> list;
	private final LayoutInflater inflater;
	private final boolean letters;

	LetterListAdapter(Context context, List<T> list, boolean letters) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.letters = letters;
	}

	abstract String sortLetters(T item);

	abstract String name(T item);

	/** The code shown after the name, or null for none. */
	abstract String code(T item);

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
		T item = list.get(position);
		TextView tvLetter = (TextView) convertView.findViewById(R.id.tvLetter);
		boolean first = letters && position == getPositionForSection(getSectionForPosition(position));
		tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
		tvLetter.setText(sortLetters(item));
		((TextView) convertView.findViewById(R.id.tvName)).setText(name(item));
		String code = code(item);
		TextView tvIdd = (TextView) convertView.findViewById(R.id.tvIdd);
		tvIdd.setVisibility(code == null ? View.GONE : View.VISIBLE);
		tvIdd.setText(code);
		return convertView;
	}

	/** First character of the row's sort letter, or '#' when it has none. */
	@Override
	public int getSectionForPosition(int position) {
		String sort = sortLetters(list.get(position));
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
