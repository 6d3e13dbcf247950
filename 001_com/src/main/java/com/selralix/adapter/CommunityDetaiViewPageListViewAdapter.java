/*
 * Shows a course time node's items as rows that hold either an image or a text, and records a
 * display height on each item. getItemViewType picks the row kind: 1 when an image path exists,
 * otherwise 2 when text exists, otherwise 0. Image rows load a local file or a sized remote URL
 * into a fixed-size view, store that view height on the item, and open PictureGalleryActivity on
 * tap. Text rows post a task after layout that sends their ViewHolder to the internal handler. The
 * handler stores line count × line height on the item and then sends key 4 to the caller's
 * handler2, whose owner can read the heights through getList.
 */
package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.PictureGalleryActivity;
import com.selralix.R;
import com.selralix.model.CourseModel;
import com.selralix.model.ImageModel;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.view.CameraImageView;

import java.util.ArrayList;
import java.util.List;

public class CommunityDetaiViewPageListViewAdapter extends BaseAdapter{
	String tag="CommunityDetaiViewPageListViewAdapter";
	private Context ctx;
	private LayoutInflater inflater;
	private List<CourseModel.TimeNodes.NodeItems> list=null;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private DisplayImageOptions optionsLocal;
	private int mImageVw;
	private int mImageVh;

    public CommunityDetaiViewPageListViewAdapter(Context ctx, List<CourseModel.TimeNodes.NodeItems> list, Handler handler2) {
		this.ctx = ctx;
		inflater = LayoutInflater.from(ctx);
		this.list = list;
		this.handler2=handler2;
		mImageLoader = ImageLoader.getInstance();
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(0);
		// Images span the screen width minus 50dp and are 200dp tall; if dip2px(50) gives 150 and
		// dip2px(200) gives 600, a 1080-pixel screen yields 930×600.
		mImageVw =DensityUtils.getScreenW(ctx) - DensityUtils.dip2px(ctx, 50);
		mImageVh = DensityUtils.dip2px(ctx, 200);
		optionsLocal=DisPlayImageOption.getInstance().initlocalimageDisplay(0, mImageVw, mImageVh);

	}

	public void setValue(List<CourseModel.TimeNodes.NodeItems> list) {
		this.list = list;
		this.notifyDataSetChanged();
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
	public int getCount() {
		// A null list counts as empty, so the adapter can be created before data arrives.
		return list == null ? 0:list.size();
	}

	@Override
	public int getItemViewType(int position) {
		CourseModel.TimeNodes.NodeItems item=list.get(position);
		int type=0;
		if(!StringUtil.isStringNull(item.getImg())){
			type=1;
		}else	if(!StringUtil.isStringNull(item.getTxt())){
			type=2;
		}
		return  type;
	}

	@Override
	public int getViewTypeCount() {
		// Three types (0, 1 and 2) match getItemViewType, so the list only recycles a row into an
		// item of the same kind.
		return 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View view;
		ViewHolder mViewHolder;
		final int type=getItemViewType(position);
		final CourseModel.TimeNodes.NodeItems item=list.get(position);
		if(convertView == null){
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.community_detail_viewpager_listitem, parent, false);
			mViewHolder.imgIv=(CameraImageView)convertView.findViewById(R.id.nodeItemIv);
			mViewHolder.txtTv=(TextView)convertView.findViewById(R.id.nodeItemTv);
			mViewHolder.lay=(LinearLayout)convertView.findViewById(R.id.lay);
			// The image view size is fixed once at inflation and is the same for every row.
			LinearLayout.LayoutParams  params= (LinearLayout.LayoutParams)mViewHolder.imgIv.getLayoutParams();
			params.width= mImageVw;
			params.height= mImageVh;
			mViewHolder.imgIv.setLayoutParams(params);
			view=convertView;
			mViewHolder.view1=convertView;
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		// Tags the image view with its path on every bind, including text rows.
		mViewHolder.imgIv.setTag(item.getImg());
		switch (type) {
			case 1:
				mViewHolder.imgIv.setVisibility(View.VISIBLE);
				loadImg(item,mViewHolder.imgIv);
				mViewHolder.txtTv.setVisibility(View.GONE);
				// Image rows report the fixed image height as their item height.
				list.get(position).setTextH(mImageVh);
				mViewHolder.imgIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Builds the gallery from items that have both an image and a key, and
						// sets pos to that list's index of the last entry matching the tapped
						// image: for items [image A, text, image B], tapping B gives data [A, B]
						// and pos 1.
						int pos=0;
						ArrayList<ImageModel> data=new ArrayList<ImageModel>();
						for(int i = 0;i<list.size();i++){
							if(!StringUtil.isStringNull(list.get(i).getImg())&&!StringUtil.isStringNull(list.get(i).getKey())){
								ImageModel model =new ImageModel();
								Log.i(tag,"list.get(i).getKey():"+list.get(i).getKey());
								Log.i(tag,"list.get(i).getImg():"+list.get(i).getImg());
								model.setKey(list.get(i).getKey());
								model.setPath(list.get(i).getImg());
								data.add(model );
								if(list.get(i).getImg().equals(item.getImg())){
									if(data.size()<=1){
										pos=0;
									}else{
										pos=data.size()-1;
									}
								}
							}
						}
						Intent intent=new Intent(ctx, PictureGalleryActivity.class);
						intent.putExtra("data", data);
						intent.putExtra("position", pos);
						intent.putExtra("loadsize", "");
						ctx.startActivity(intent);
					}
				});
				break;
			case 2:
					mViewHolder.imgIv.setVisibility(View.GONE);
					mViewHolder.txtTv.setVisibility(View.VISIBLE);
					mViewHolder.txtTv.setText("");
					mViewHolder.txtTv.setText(item.getTxt());
					// The handler reads this pos, not the captured position, so it measures
					// against the item the row holds when the message is handled.
					mViewHolder.pos=position;
					final View view2 = view;
					// Measure the text once it has been laid out
					mViewHolder.txtTv.post(new Runnable(){
						@Override
						public void run(){
							ViewHolder holder=(ViewHolder) view2.getTag();
							// Goes through the handler rather than measuring inline, so the
							// measuring runs as a later message on the handler's thread.
							mysendMessage(position, HANDLER_KEY_ISSUPPORT, holder, handler);
						}
					});
				break;
			default:
				break;
		}
		return convertView;
	}

	/**
	 * Parcelable only so it can be put in a Bundle; within one process the Bundle keeps the object
	 * reference, so getParcelable returns this same holder.
	 */
	public class ViewHolder implements Parcelable{
		public ImageView imgIv;
		public TextView txtTv;
		public LinearLayout lay;
		public View view1;
		public int pos;


		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {

		}
	}

	private final int HANDLER_KEY_ISSUPPORT = 5;
	private final int HANDLER_KEY_HANDLER2  = 4;
	Handler handler2;
	/**
	 * Created without a Looper argument, so it is bound to the thread that constructs the adapter.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case  HANDLER_KEY_ISSUPPORT:
					ViewHolder holder1=(ViewHolder) msg.getData().getParcelable("object");
					// Height is line count times line height: for example, 3 lines of 40 px gives
					// 120 px.
					int h=holder1.txtTv.getLineCount()*holder1.txtTv.getLineHeight();
					Log.i(tag," holder1 pos:"+holder1.pos+" LineCount:"+holder1.txtTv.getLineCount()+"  h:"+h);
					list.get(holder1.pos).setTextH(h);
					// Sends key 4 to the caller's handler2 after each text row is measured.
					SendMessageUtil.sendMessageInt(0, handler2, HANDLER_KEY_HANDLER2);
					break;


				default:

					break;
			}
		}
	};

	/**
	 * Packs the position under "jsonStr" and the holder under "object"; the handler in this class
	 * reads only "object".
	 */
	public void mysendMessage(int message,int handlerKey,ViewHolder holder,Handler handler){
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putInt("jsonStr", message);
		bundle.putParcelable("object", holder);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	public List<CourseModel.TimeNodes.NodeItems> getList() {
		// Returns the live list, including heights written by setTextH.
		return list;
	}

	private void loadImg(CourseModel.TimeNodes.NodeItems model,ImageView image){
		if(!StringUtil.isStringNull(model.getKey())&&model.getKey().equals("new")){
			String path=model.getImg();
			String imageUrl= "file://" + path;
			mImageLoader.displayImage(imageUrl, image, optionsLocal);
		}else{
			if (model != null && !StringUtil.isStringNull(model.getImg())){
				String imageUrl=DisPlayImageOption.getInstance().getImageWH(model.getImg(), mImageVw, mImageVh, false);
				 mImageLoader.displayImage(imageUrl, image, options);
			}
		}

	}
}
