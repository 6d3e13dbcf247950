/*
 * Lists the titles of the MenuItems held by a MenuViewData, one text row each, and shows no rows
 * when that data has no list.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.MenuItem;
import com.selralix.model.MenuViewData;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

	private Context context;
	private MenuViewData viewData;
	private List<MenuItem> menuData;

	public MenuAdapter(Context context, MenuViewData viewData) {
		super();
		this.context = context;
		this.viewData = viewData;
		menuData = viewData.getMenuData();
	}

	@Override
	public int getCount() {
		// A null menu list gives zero rows, so getView is then never asked for a row.
		return menuData != null ? menuData.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItem item = menuData.get(position);
		// A new view is inflated on every call, and the inner lin_list layout is returned as the
		// row instead of the inflated root.
		View view = View.inflate(context, R.layout.list_item, null);
		LinearLayout rl = (LinearLayout) view.findViewById(R.id.lin_list);
		TextView itemText = (TextView) rl.findViewById(R.id.list_text);
		itemText.setText(item.getTitle());

		return rl;
	}

}
