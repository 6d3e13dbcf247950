package com.selralix.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.im.BlacklistInfo;

import java.util.List;

/**
 * Blocked users: each row shows the name and a remove button, which sends message 2 (BLACKREMOVE_ITEM of the
 * blacklist screens) with the row under "position" to the screen's handler.
 */
public class BlacklistAdapter extends BaseAdapter {
	private static final int BLACKREMOVE_ITEM = 2;
	private Context context;
	private List<BlacklistInfo.info> list;
	private Handler handler;

	public BlacklistAdapter(Context context, List<BlacklistInfo.info> list, Handler handler) {
		this.context = context;
		this.list = list;
		this.handler = handler;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(context, R.layout.blacklist_item, null);
		((TextView) view.findViewById(R.id.name)).setText(list.get(position).getTargetName());
		view.findViewById(R.id.remove).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage(BLACKREMOVE_ITEM);
				msg.getData().putInt("position", position);
				handler.sendMessage(msg);
			}
		});
		return view;
	}
}
