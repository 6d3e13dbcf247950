/*
 * Builds a pick-one dialog listing distance options and marks the option that covers a given
 * distance. The constructor loads the option lists from preferences, chooses the cn or en list by
 * the cached profile's mobile prefix, and finds the first option whose km reaches the distance. It
 * then builds the list and adapter. setSelect later moves the mark and records in preferences
 * whether the largest option was picked. Row clicks go to the caller's listener, and the dialog's
 * visibility is handled by show, isShow and dismiss.
 */
package com.selralix.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.Distance;
import com.selralix.model.MyInformation;
import com.selralix.service.MyApplicaton;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.UtilityConversion;

import java.util.List;

public class DistanceDialog {
	
	String tag="DistanceDialog";
	MyDialog view;
	ListView distanceList;
	Context context;
	
	private LayoutInflater layoutInflater; 
	
	AdapterView.OnItemClickListener onItemClick;
	
	DistanceListListAdapter adapter;
	/**
	 * Index of the marked option; it stays -1 when every option is shorter than the distance, so
	 * no row shows the icon.
	 */
	int seltect =-1;
	float distance;
	
	List<Distance.DistanceInfo> distanceInfos;
	
	public DistanceDialog(Context context,float distance,AdapterView.OnItemClickListener onItemClick){
		this.context = context;
		this.onItemClick = onItemClick;
		this.distance = distance;
		
		 Distance distanceObject=SharedPreferenceUtil.getInstance().getDistance(MyApplicaton.getInstance().getContext());
		 layoutInflater = LayoutInflater.from(context);
		 
		 MyInformation myInfo=CachData.getInstance().getMyInformation();

		// Prefixes 86, 886, 852 and 853 select the cn list and any other non-empty prefix selects
		// en. A missing profile or an empty prefix falls back to cn.
		if (myInfo != null) {
			String countCode = myInfo.getMobilePrefix();
			if (!StringUtil.isStringNull(countCode)) {
				if (countCode.equals("86")|| countCode.equals("886")|| countCode.equals("852")|| countCode.equals("853")) {
					distanceInfos =distanceObject.getCn();
				}else{
					distanceInfos =distanceObject.getEn();
				}
			}else{
				distanceInfos =distanceObject.getCn();
			}

		}else{
			distanceInfos =distanceObject.getCn();
		}
		 
		
		   // Example: with options of 1, 5 and 10 km and a distance of 3, the test fails at index
		   // 0 and holds at index 1. A distance of 20 leaves seltect at -1.
		   for(int i=0;i<distanceInfos.size();i++){
				if(distance <=distanceInfos.get(i).getKm()){
					seltect = i;
					break;
				}
			}
		   
		// Runs after the search so the adapter starts with the index found above.
		init();
	}
	
	public List<Distance.DistanceInfo> getDistanceAray(){
		return distanceInfos;
	}
	
	/**
	 * Repeats the constructor's search for a new distance. If no option fits, the previous index
	 * and the stored max flag are both kept, and the list is still redrawn.
	 */
	public void setSelect(float distance){
		for(int i=0;i<distanceInfos.size();i++){
			if(distance <=distanceInfos.get(i).getKm()){
				seltect = i;
				if(seltect == distanceInfos.size()-1){
					SharedPreferenceUtil.getInstance().setDistanceMax(true);
				}else{
					SharedPreferenceUtil.getInstance().setDistanceMax(false);
				}
				break;
			}
		}
		Log.i(tag, "seltect:"+seltect);
		// The adapter holds its own copy of the index, so it must be updated before
		// notifyDataSetChanged or the old row would stay marked.
		adapter.setSelect(seltect);
		adapter.notifyDataSetChanged();
	}

	private void init(){
		view = new MyDialog(context, R.style.MyDialog);
		view.setContentView(R.layout.distance_dialog);
	
		distanceList = (ListView) view.findViewById(R.id.distance_list);
		adapter =new DistanceListListAdapter(seltect);
		distanceList.setAdapter(adapter);
		// The position passed to this listener is an index into getDistanceAray.
		distanceList.setOnItemClickListener(onItemClick);
		
		 view.getWindow().setBackgroundDrawableResource(android.R.color.transparent); 
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			WindowManager.LayoutParams params = view.getWindow().getAttributes();
			// Sets the dialog to 90% of screen width; for example, a 1080 px screen gives 972 px.
			params.width =(int) (dm.widthPixels * 0.9);
			view.getWindow().setAttributes(params);
	}
	
	
	public void show(){
		view.show();
	}
	
	public boolean isShow(){
		return view.isShowing();
		
	}
	
	public void dismiss(){
		view.dismiss();
	}
	public class ViewHolder {
		public ImageView icon;
		public TextView text;
	}
	public class DistanceListListAdapter extends BaseAdapter {

		private int seltect ;
		
		public DistanceListListAdapter(int seltect) {
			this.seltect =seltect;
		}

		@Override
		public int getCount() {
			return distanceInfos.size();
		}

		@Override
		public Object getItem(int pos) {
			return distanceInfos.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}
		
		public void setSelect(int seltect){
			this.seltect = seltect;
		}

		@Override
		public View getView(int pos, View view, ViewGroup arg2) {
			ViewHolder holder;
		
			// Recycled rows reuse the ViewHolder kept in their tag, so findViewById runs only for
			// new rows.
			if (view == null) {
				view = layoutInflater.inflate(R.layout.distance_item, null);
				holder = new ViewHolder();
				holder.icon = (ImageView)view.findViewById(R.id.distance_icon);
				holder.text = (TextView)view.findViewById(R.id.distance_text);
				view.setTag(holder);
		
			} else {
				holder = (ViewHolder) view.getTag();

			}
			
			// INVISIBLE keeps the icon's space in unmarked rows.
			if(seltect == pos){
				holder.icon.setVisibility(View.VISIBLE);
			}else{
				holder.icon.setVisibility(View.INVISIBLE);
			}
			holder.text.setText(UtilityConversion.getDistance1(distanceInfos.get(pos)));
				
			return view;
		}
	}
	

}
