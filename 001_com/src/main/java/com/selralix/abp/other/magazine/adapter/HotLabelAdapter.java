/*
 * Binds each hot tag entry to a row: it shows the tag wrapped in '#' marks, loads the tag image
 * sized for a 70dp width, and passes row taps to the callback registered through
 * setmOnItemClickBack.
 */
package com.selralix.abp.other.magazine.adapter;

import androidx.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.magazine.inter.OnItemClickCallBack;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtils;

import java.util.List;

public class HotLabelAdapter extends BaseQuickAdapter<MagazineModel.DataBean.HotTagBean,BaseViewHolder>{
	
	public OnItemClickCallBack mOnItemClickBack;
	
	
	public HotLabelAdapter(@Nullable List<MagazineModel.DataBean.HotTagBean> data) {
		super(R.layout.layout_hotlabel, data);
	}
	
	@Override protected void convert(BaseViewHolder helper, MagazineModel.DataBean.HotTagBean item) {
		
		helper.setText(R.id.tvTitle,"#"+item.getTag()+"#");
		
		// get the reference of the drawable component
		SimpleDraweeView img = helper.getView(R.id.ivDraweeView);
		
		
		// Converts 70dp to pixels for this device so the image request matches the on-screen size.
		int headW = DensityUtils.dip2px(mContext, 70.0F);
		
		
		String headUrl = DisPlayImageOption.getInstance()
				.getImageWH(item.getImage(), headW,0, false);
		DisplayImage.getInstance()
				.displayNetworkImage(img, headUrl);
		
		
		// The listener is reattached on every bind so that a recycled row reports its current item
		// and not the one it showed before.
		helper.getView(R.id.rootRel).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The callback is optional, and taps do nothing until one is set.
				if(mOnItemClickBack!=null){
					mOnItemClickBack.onHotLabelClick(item);
				}
			}
		});
		
		
	}
	
	public void setmOnItemClickBack(OnItemClickCallBack onItemClickBack) {
		mOnItemClickBack = onItemClickBack;
	}
	
}
