/*
 * Shows a list of shops, each with a logo and name, and puts a check mark on the selected one. The
 * selected row starts at the shop whose number matches the one stored in AnglerPreferences, or at
 * row 0 if none matches. Tapping any other row does four things: it sends a "CHANGE_ACCOUNT" local
 * broadcast, stores the new shop number, and finishes the host activity with RESULT_OK and that
 * number in the "SHOP_NO" extra.
 */
package com.selralix.abp.my.merchants.adapter;

import android.app.Activity;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.merchant.model.OtherShop;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.List;

public class MerchantListAdapter extends BaseAdapter{

	String tag=MerchantListAdapter.class.getSimpleName();
	
	Activity activity;
	List<OtherShop> data;
	/**
	 * Index of the row that shows the check mark. It is set from getSelPos in the constructor and
	 * replaced when a row is clicked.
	 */
	private int selPos = 0; //default
	public MerchantListAdapter(List<OtherShop> data,Activity activity){
		this.data=data;
		this.activity=activity;
		// data must be assigned before this call, because getSelPos scans it.
		selPos = getSelPos();
		
	}
	
	/**
	 * Returns the index of the first shop whose number equals the stored selection. It returns 0
	 * when the stored number is 0 or less, or when no shop matches. For example, stored 7 with
	 * shop numbers [3, 7, 9] gives 1, and stored 5 gives 0.
	 */
	private int getSelPos(){
		int pos=0;
		long selectedShopNo=AnglerPreferences.getSelectedShopNo();
		long userno=AppCache.getInstance().getUserno();
		Loger.i(tag, userno+"---selectedShopNo:"+selectedShopNo);
		if(selectedShopNo>0){
			for(int i=0;i<data.size();i++){
				Loger.i(tag, i+"---data.get(i).getShopno():"+data.get(i).getShopno());
				if(data.get(i).getShopno()==selectedShopNo){
					pos=i;
					break;
				}
			}
		}
		return pos;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup parent) {
		ViewHolder holder=null;
		// Inflation and view lookup happen only when no recycled view is passed in; recycled rows
		// reuse the holder kept in their tag.
		if(view==null){
			holder=new ViewHolder();
			view= LayoutInflater.from(activity).inflate(R.layout.item_account_selected, null);
			holder.ivHeader=(SimpleDraweeView) view.findViewById(R.id.ivHeader);
			holder.ivCheckMark=(ImageView) view.findViewById(R.id.ivCheckMark);
			holder.tvName=(TextView) view.findViewById(R.id.tvName);
			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		
		// Both branches set visibility because a recycled row may still carry the check state of
		// the row it showed before.
		if(selPos==i){
			holder.ivCheckMark.setVisibility(View.VISIBLE);
		}else {
			holder.ivCheckMark.setVisibility(View.GONE);
		}
		
		OtherShop otherShop=data.get(i);
		// A shop with a logo gets it requested at 50 by 50 through DisPlayImageOption; a shop
		// without one gets the default_account drawable.
		if(!StringUtils.isStringNull(otherShop.getLogo())){
			String url = DisPlayImageOption.getInstance().getImageWH(otherShop.getLogo(),50,50);
			DisplayImage.getInstance().displayAvatarImage(holder.ivHeader,url);
		}else{
			DisplayImage.getInstance().displayResImage(holder.ivHeader, R.drawable.default_account);
		}
		
		
		holder.tvName.setText(otherShop.getName());
		
		// A fresh listener is attached on every bind so that it captures this row's index i.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Tapping the row that is already selected does nothing: no broadcast, no stored
				// change and no result, and the activity stays open.
				if (selPos==i) {
					return;
				}
				sendChangeAccountBroadcast();
				selPos = i;
				// The same shop number is saved here, where getSelPos reads it the next time this
				// adapter is built, and is also returned in the result intent.
				AnglerPreferences.setSelectedShopNo(data.get(i).getShopno());
				notifyDataSetChanged();
				Intent intent=new Intent();
				intent.putExtra("SHOP_NO", data.get(i).getShopno());
				activity.setResult(Activity.RESULT_OK,intent);
				activity.finish();
			}
		});
		return view;
	}
	
	
	/**
	 * Sends an Intent with action "CHANGE_ACCOUNT" and no extras. Only receivers registered in
	 * this app process through LocalBroadcastManager get it.
	 */
	private void sendChangeAccountBroadcast() {
		Intent intent = new Intent("CHANGE_ACCOUNT");
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}
	

	/**
	 * Keeps the three child views of one row in the view's tag, so each inflated row looks them up
	 * only once.
	 */
	class ViewHolder{
		SimpleDraweeView ivHeader;
		ImageView ivCheckMark;
		TextView tvName;
	}
}
