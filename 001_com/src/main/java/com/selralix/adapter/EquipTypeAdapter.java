/*
 * Lists seven equipment categories, each with an icon, a localized name and an optional item
 * count, and highlights one row as selected. The names from getType and the two icon arrays share
 * one index order, so entry i in each belongs to the same category. whichPosition picks the row
 * drawn with the selected background, icon and text color; a change shows only when rows are next
 * drawn.
 */
package com.selralix.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;

public class EquipTypeAdapter extends BaseAdapter {
	
	/**
	 * Unselected icons, indexed like the names from getType; a new category needs an entry here,
	 * in typeImgsSelected and in getType.
	 */
	int[] typeImgs={R.drawable.equip_all,R.drawable.equip_yugan,R.drawable.equip_yulun,R.drawable.equip_yugou,R.drawable.equip_yuxian,R.drawable.equip_yiwu,R.drawable.equip_tool};
	int[] typeImgsSelected={R.drawable.equip_all2,R.drawable.equip_yugan2,R.drawable.equip_yulun2,R.drawable.equip_yugou2,R.drawable.equip_yuxian2,R.drawable.equip_yiwu2,R.drawable.equip_tool2};
	private LayoutInflater layoutInflater;
	String[] types;
	private Context context;
	private int whichPosition;
	/**
	 * Counts per category by row index; may be null or shorter than the category list.
	 */
	private int[] infoNum;
	
	
	public int getWhichPosition() {
		return whichPosition;
	}

	public void setWhichPosition(int whichPosition) {
		this.whichPosition = whichPosition;
	}

	public EquipTypeAdapter(Context context, int[] infoNum) {
		layoutInflater=LayoutInflater.from(context);
		this.context=context;
		// getType reads context, so context must be assigned before this call.
		types=getType();
		this.infoNum=infoNum;
	}
	
	private String[] getType(){
		String[] types={context.getString(R.string.all),context.getString(R.string.fishing_rod),context.getString(R.string.fishing_ship)
				,context.getString(R.string.fishhook),context.getString(R.string.fish_tape)
				,context.getString(R.string.clothes),context.getString(R.string.fishing_tool)};
		return types;
	}

	@Override
	public int getCount() {
		// Always seven, the length of the array getType builds.
		return types.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=layoutInflater.inflate(R.layout.equip_type_item, null);
			holder.type=(TextView)convertView.findViewById(R.id.type);
			holder.typeIcon=(ImageView)convertView.findViewById(R.id.type_icon);
			holder.equipNum=(TextView) convertView.findViewById(R.id.equip_num);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.type.setText(types[position]);
		// Without a count, the row shows no number.
		if(infoNum!=null&&position<infoNum.length){
			holder.equipNum.setText(infoNum[position]+"");
		}else{
			holder.equipNum.setText("");
		}
		
		// Both branches set background, icon and both text colors, so a recycled row never keeps
		// the look of its previous position.
		if(position==whichPosition){
			convertView.setBackgroundResource(R.drawable.equip_type_selected);
			Drawable drawable= context.getResources().getDrawable(typeImgsSelected[position]);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.typeIcon.setImageDrawable(drawable);
			holder.type.setTextColor(context.getResources().getColor(R.color.equiptype_selected));
			holder.equipNum.setTextColor(context.getResources().getColor(R.color.equiptype_selected));
		}else{
			convertView.setBackgroundResource(R.drawable.equip_type_unselected);
			Drawable drawable= context.getResources().getDrawable(typeImgs[position]);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.typeIcon.setImageDrawable(drawable);
			holder.type.setTextColor(context.getResources().getColor(R.color.equip_type_name));
			holder.equipNum.setTextColor(context.getResources().getColor(R.color.equip_type_name));
		}
		
		return convertView;
	}
	
	
	/**
	 * Holds the three child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder{
		private TextView type;
		private ImageView typeIcon;
		private TextView equipNum;
	}

}
