/*
 * Supplies the three cells of a menu grid, pairing the image and text at the same index and, when
 * a user was logged in at construction, showing a bracketed count next to each cell.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.MyInformation;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SharedPreferenceUtil;

public class FriendMenuAdapter extends BaseAdapter{
	/**
	 * Parallel to texts; index i of both arrays draws cell i, so the two must keep the same length
	 * and order.
	 */
	int[] imags = { R.drawable.groupbtn_selector,R.drawable.followbtn_selector,R.drawable.fansbtn_selector};
	int[] texts = { R.string.group_text, R.string.pop_follows,R.string.pop_fans };
	Context context;
	MyInformation information;

	public FriendMenuAdapter(Context context) {
		this.context = context;
		// The profile is captured only when logged in; otherwise information stays null and no
		// counts are drawn.
		if(SharedPreferenceUtil.getInstance().isLogin(context,false)) {
			information=CachData.getInstance().getMyInformation();
		}
	}

	@Override
	public int getCount() {

		// The cell count comes from texts, so imags needs at least as many entries.
		return texts.length;
	}

	@Override
	public Object getItem(int arg0) {

		return arg0;
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder= null;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.friendmenu, null);
			holder.image=(ImageView) convertView.findViewById(R.id.menu_image);
			holder.size=(TextView) convertView.findViewById(R.id.menu_size);
			holder.text=(TextView) convertView.findViewById(R.id.menu_text);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.image.setBackgroundResource(imags[position]);
		holder.text.setText(texts[position]);
		// Cell 0 counts groups from the local table for this user number, cell 1 shows follows and
		// cell 2 fans, each as for example "(12)".
		if(information!=null) {
			if (position == 0) {
				holder.size.setText("(" + TableHandleQuery.getInstance().queryGroupsCount(information.getUserno()) + ")");
			} else if (position == 1) {
				holder.size.setText("(" + information.getFollows() + ")");
			} else if (position == 2) {
				holder.size.setText("(" + information.getFans() + ")");
			}
		}
		return convertView;
	}

	class ViewHolder{
		private ImageView image;
		private TextView size;
		private  TextView text;
	}
}
