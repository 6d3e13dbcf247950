/*
 * Lists Equip records, each row showing brand, length, model, quantity, price, remark, spec, uses
 * and the first photo. Each field with no value hides its label container, so rows collapse to the
 * data they have. whichPosition marks one row with a white background, and all others get
 * equipdetail_selected. setWhichPosition only stores the index, so the change shows on the next
 * redraw.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selralix.R;
import com.selralix.model.Equip;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;

import java.util.List;

public class EquipDetailAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * Defaults to 0, so the first row starts white.
	 */
	private int whichPosition;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener;

	public int getWhichPosition() {
		return whichPosition;
	}

	public void setWhichPosition(int whichPosition) {
		this.whichPosition = whichPosition;
	}

	private List<Equip> equipData;

	public EquipDetailAdapter(Context context, List<Equip> equipData,
			ImageLoader mImageLoader, DisplayImageOptions options,
			ImageLoadingListener animateFirstListener) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.equipData = equipData;
		this.animateFirstListener = animateFirstListener;
		this.mImageLoader = mImageLoader;
		this.options = options;
	}

	@Override
	public int getCount() {
		return equipData.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and getItemId always returns 0, so callers must read entries
		// from their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.equip_detail_item,
					null);
			viewHolder.brand = (TextView) convertView.findViewById(R.id.brand);
			viewHolder.length = (TextView) convertView
					.findViewById(R.id.length);
			viewHolder.model = (TextView) convertView.findViewById(R.id.model);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.number = (TextView) convertView
					.findViewById(R.id.number);
			viewHolder.photos = (ImageView) convertView
					.findViewById(R.id.photos);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.purpose = (TextView) convertView
					.findViewById(R.id.purpose);
			viewHolder.remark = (TextView) convertView.findViewById(R.id.remark);
			viewHolder.type = (TextView) convertView.findViewById(R.id.type);
			viewHolder.wireSize = (TextView) convertView.findViewById(R.id.wireSize);

			viewHolder.lengthLay = (LinearLayout) convertView
					.findViewById(R.id.length_lay);
			viewHolder.modelLay = (LinearLayout) convertView
					.findViewById(R.id.model_lay);
			viewHolder.nameLay = (LinearLayout) convertView
					.findViewById(R.id.name_lay);
			viewHolder.numberLay = (LinearLayout) convertView
					.findViewById(R.id.number_lay);
			viewHolder.priceLay = (LinearLayout) convertView
					.findViewById(R.id.price_lay);
			viewHolder.purposeLay = (LinearLayout) convertView
					.findViewById(R.id.purpose_lay);
			viewHolder.remarkLay = (LinearLayout) convertView
					.findViewById(R.id.remark_lay);
			viewHolder.typeLay = (LinearLayout) convertView
					.findViewById(R.id.type_lay);

			viewHolder.wireSizeLay = (LinearLayout) convertView.findViewById(R.id.wireSize_lay);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (equipData != null && equipData.size() > 0) {
			Equip item = equipData.get(position);

			// For brand the TextView itself is hidden. Every other field hides its enclosing
			// LinearLayout instead, so the label goes with the value.
			if (!StringUtil.isStringNull(item.getBrand())) {
				viewHolder.brand.setText(item.getBrand());
				viewHolder.brand.setVisibility(View.VISIBLE);
			} else {
				viewHolder.brand.setVisibility(View.GONE);
			}
			if (!StringUtil.isStringNull(item.getLength())) {
				viewHolder.length.setText(item.getLength());
				viewHolder.lengthLay.setVisibility(View.VISIBLE);
			} else {
				viewHolder.lengthLay.setVisibility(View.GONE);
			}

			// The category decides which label shows the model: "5" uses name, "3" uses wireSize,
			// and "0" to "2" use model. Any other category hides those three containers.
			// getCategory must be non-null whenever the model is non-empty.
			if (!StringUtil.isStringNull(item.getModel())) {
				if (item.getCategory().equals("5")) {
					viewHolder.name.setText(item.getModel());
					viewHolder.nameLay.setVisibility(View.VISIBLE);
					viewHolder.wireSizeLay.setVisibility(View.GONE);
					viewHolder.modelLay.setVisibility(View.GONE);
				} else if (item.getCategory().equals("3")){
					viewHolder.wireSize.setText(item.getModel());
					viewHolder.wireSizeLay.setVisibility(View.VISIBLE);
					viewHolder.nameLay.setVisibility(View.GONE);
					viewHolder.modelLay.setVisibility(View.GONE);
				} else if (item.getCategory().equals("0") ||
						item.getCategory().equals("1") ||
						item.getCategory().equals("2")) {
					viewHolder.model.setText(item.getModel());
					viewHolder.modelLay.setVisibility(View.VISIBLE);
					viewHolder.nameLay.setVisibility(View.GONE);
					viewHolder.wireSizeLay.setVisibility(View.GONE);
				} else {
					viewHolder.nameLay.setVisibility(View.GONE);
					viewHolder.wireSizeLay.setVisibility(View.GONE);
					viewHolder.modelLay.setVisibility(View.GONE);
				}

			} else {
				viewHolder.nameLay.setVisibility(View.GONE);
				viewHolder.wireSizeLay.setVisibility(View.GONE);
				viewHolder.modelLay.setVisibility(View.GONE);
			}
			if (!StringUtil.isStringNull(item.getQuantity())) {
				viewHolder.number.setText(item.getQuantity());
				viewHolder.numberLay.setVisibility(View.VISIBLE);
			} else {
				viewHolder.numberLay.setVisibility(View.GONE);
			}
			if (!StringUtil.isStringNull(item.getPrice())) {
				viewHolder.price.setText(item.getPrice());
				viewHolder.priceLay.setVisibility(View.VISIBLE);
			} else {
				viewHolder.priceLay.setVisibility(View.GONE);
			}
			if (!StringUtil.isStringNull(item.getRemark())) {
				viewHolder.remark.setText(item.getRemark());
				viewHolder.remarkLay.setVisibility(View.VISIBLE);
			} else {
				viewHolder.remarkLay.setVisibility(View.GONE);
			}
			if (!StringUtil.isStringNull(item.getSpec())) {
				viewHolder.type.setText(item.getSpec());
				viewHolder.typeLay.setVisibility(View.VISIBLE);
			} else {
				viewHolder.typeLay.setVisibility(View.GONE);
			}
			// The default picture is set first, so a recycled row never keeps the previous
			// equipment's photo when the new item has none.
			viewHolder.photos.setImageDrawable(context.getResources().getDrawable(R.drawable.topic_default));
			// Only the first image id is shown, as a 100 by 100 thumbnail; getImageIds must not
			// return null.
			if (item != null && item.getImageIds().length > 0 && !StringUtil.isStringNull(item.getImageIds()[0])) {
				String picName = DisPlayImageOption.getInstance().getImageWH(item.getImageIds()[0],100,100,false);
				mImageLoader.displayImage(picName,
						viewHolder.photos, options, animateFirstListener);
			}

			// Uses are joined with " , " between items. For example, ["a", "b", "c"] becomes "a ,
			// b , c".
			if (item.getUse() != null && item.getUse().length > 0) {
				StringBuffer stringBuff = new StringBuffer();
				for (int i = 0; i < item.getUse().length; i++) {
					stringBuff.append(item.getUse()[i]);
					if (i < item.getUse().length - 1) {
						stringBuff.append(" , ");
					}
				}
				viewHolder.purpose.setText(stringBuff.toString());
				viewHolder.purposeLay.setVisibility(View.VISIBLE);
			} else {
				viewHolder.purposeLay.setVisibility(View.GONE);
			}
			// The row at whichPosition is white and every other row gets the equipdetail_selected
			// colour.
			if (position == whichPosition) {
				convertView.setBackgroundResource(R.color.white);
			} else {
				convertView
						.setBackgroundResource(R.color.equipdetail_selected);
			}
		}
		return convertView;
	}

	/**
	 * Pairs each value TextView with the LinearLayout that wraps it and its label. The *Lay fields
	 * are what getView shows or hides.
	 */
	class ViewHolder {
		private TextView brand;

		private TextView length;

		private TextView model;

		private TextView name;

		private TextView number;

		private ImageView photos;

		private TextView price;

		private TextView purpose;

		private TextView remark;

		private TextView type;

		private TextView wireSize;

		private LinearLayout lengthLay;

		private LinearLayout modelLay;

		private LinearLayout nameLay;

		private LinearLayout numberLay;

		private LinearLayout priceLay;

		private LinearLayout purposeLay;

		private LinearLayout remarkLay;

		private LinearLayout typeLay;

		private LinearLayout wireSizeLay;
	}
}
