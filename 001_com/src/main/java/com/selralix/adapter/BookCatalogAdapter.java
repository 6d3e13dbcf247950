package com.selralix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.Books.Directory;

import java.util.List;

/**
 * A book's table of contents: one row per entry, showing its name.
 */
public class BookCatalogAdapter extends BaseAdapter {
	private Context context;
	private List<Directory> list;

	public BookCatalogAdapter(Context context, List<Directory> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
		View view = convertView != null ? convertView : View.inflate(context, R.layout.bookcatalog_item, null);
		Directory directory = list.get(position);
		((TextView) view.findViewById(R.id.name)).setText(directory.getName());
		return view;
	}
}
