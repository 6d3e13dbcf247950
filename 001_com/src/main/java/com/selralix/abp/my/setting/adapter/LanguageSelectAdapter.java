/*
 * Shows a list of language beans with two separate markers: the bean's own isSel flag darkens the
 * name, and a check mark appears on the row whose key equals the selected language string.
 * upDataSel swaps that string and invalidates the list so that every row redraws.
 */
package com.selralix.abp.my.setting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.setting.model.SetLanguageBean;

import java.util.ArrayList;
import java.util.List;

public class LanguageSelectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<SetLanguageBean> sourceList = new ArrayList<SetLanguageBean>();
	/**
	 * Compared against each bean's key, so it must not be null, since getView calls equals on it.
	 */
	String selLanguage;

	public LanguageSelectAdapter(Context context, List<SetLanguageBean> li,String selLanguage) {
		this.inflater = LayoutInflater.from(context);
		this.sourceList = li;
		this.selLanguage=selLanguage;
	}

	public void upDataSel(String selLanguage){
		this.selLanguage=selLanguage;
		// Invalidating makes the list rebuild every visible row with the new check mark.
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return sourceList.size();
	}

	@Override
	public Object getItem(int position) {
		return sourceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		private TextView tvName;
		private ImageView ivCheckMark;
		private RelativeLayout layThird;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates each row once and keeps its views in the tag, so recycled rows skip the
		// lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.public_setting_third_item, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.ivCheckMark = (ImageView) convertView.findViewById(R.id.ivCheckMark);
			holder.layThird = (RelativeLayout) convertView.findViewById(R.id.layThird);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SetLanguageBean bean= sourceList.get(position);
		// The text color follows the bean's own flag, whichever key is checked.
		if(bean.isSel()){
			holder.tvName.setTextColor(Color.parseColor("#FF000000"));
		}else{
			holder.tvName.setTextColor(Color.parseColor("#FF8D8D92"));
		}
		// Only rows whose key equals selLanguage show the check mark; if no key matches, no row
		// shows it.
		if(selLanguage.equals(bean.getKey())){
			holder.ivCheckMark.setVisibility(View.VISIBLE);
		}else{
			holder.ivCheckMark.setVisibility(View.GONE);
		}

		holder.tvName.setText(bean.getShowName());
		return convertView;
	}
}
