/*
 * Builds the rows of a ranking list from a list of Rank entries. The first three positions get a
 * medal layout and every later position gets a numbered layout. getView picks the layout by
 * position, calls initTop3 or initAfter3 to look up the row's child views, and then calls
 * addTopData or addAfterData to write nickname, avatar, badge, flag, gender, age, glamour sum and
 * distance. Distance text depends on the user settings held in userSet and is turned into
 * kilometres or miles by getDistance, which rounds miles through formatString. The list passed to
 * the constructor is kept by reference, so getCount follows its current size.
 */
package com.selralix.adapter;

import android.content.Context;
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
import com.selralix.R;
import com.selralix.model.Rank;
import com.selralix.model.UserSet;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.LocationUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RankingListFamousAdapter extends BaseAdapter {
	private String tag = "RankingListFamousAdapter";
	/**
	 * User settings held from construction; their latitude, longitude and distance unit drive the
	 * distance text of every row.
	 */
	private UserSet userSet = Utility.getMyset();
	private List<Rank> rankingList = new ArrayList<Rank>();
	private int type = -1;
	int pager = 1;
	int size = 10;
	private Context context;
	ImageLoader mImageLoader;
	private DisplayImageOptions options;
	int imageH;
	int imageH2;
	public RankingListFamousAdapter(Context context,
			List<Rank> rankingList) {
		this.context = context;
		this.rankingList = rankingList;
		mImageLoader=ImageLoader.getInstance();
		options=DisPlayImageOption.getInstance().initImageLoaderDisplay1(360);
		// Avatar sizes converted to pixels for the image request: 70 dp for the three medal rows
		// and 50 dp for all later rows.
		imageH=DensityUtils.dip2px(context, 70);
		imageH2=DensityUtils.dip2px(context, 50);
	}
	@Override
	public int getCount() {
		return rankingList.size();
	}

	@Override
	public Object getItem(int position) {
		return rankingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the entry.
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		Rank rank=rankingList.get(position);
		ViewHolder1 holder1=null;
		ViewHolder2 holder2=null;
		Log.i(tag, "rank:"+rank.getGlamour());
		// The top three rows use their own layout; a fresh view is inflated for every row
		switch (position) {
		case 0:
		case 1:
		case 2:
			// Rows 0 to 2 use the medal layout; holders are built on each call and never stored as
			// view tags.
			convertView=LayoutInflater.from(context).inflate(R.layout.ranking_top_item, null);
			holder1=initTop3(convertView);
			addTopData(holder1,position,rank,convertView);
			break;
		default:
			convertView=LayoutInflater.from(context).inflate(R.layout.ranking_item, null);
			holder2=initAfter3(convertView);
			addAfterData(holder2,position,rank,convertView);
			break;
		}
		
        return convertView;
    }
	/**
	 * Fills a medal row. The medal image is chosen by position: 0, 1 and 2 give first, second and
	 * third. The remaining fields are written as in addAfterData, except that a distance here
	 * needs only a non-empty position array.
	 */
	private void addTopData(ViewHolder1 holder,int position,Rank rank,View convertView){
		switch (position) {
		case 0:
			holder.ivRank.setImageResource(R.drawable.rank_one);
			break;
		case 1:
			holder.ivRank.setImageResource(R.drawable.rank_two);
			break;

		case 2:
			holder.ivRank.setImageResource(R.drawable.rank_three);
			break;
		default:
			break;
		}
		// The name is written only when non-empty; otherwise the newly inflated layout keeps its
		// default text.
		if(!StringUtil.isStringNull(rank.getNickname()))
			holder.tvRankName.setText(rank.getNickname());
	 
		if (rank!=null&&!StringUtil.isStringNull(rank.getAvatar())&&null!=holder.ivRankIcon) {
			
			String str=rank.getAvatar();
			if(str!=null && str.length()>0){
				// getImageWH builds the avatar URL for a 70 dp square, and the verified badge is
				// shown only for user type 1.
				String imageUrl=DisPlayImageOption.getInstance().getImageWH(rank.getAvatar(), imageH, imageH, false);
				mImageLoader.displayImage(imageUrl,holder.ivRankIcon,options);
			}
			if(1==rank.getUserType()){
				holder.ivV.setVisibility(View.VISIBLE);
			}
		}else{
			// With no avatar the default icon is shown and the badge hidden.
			holder.ivRankIcon.setImageResource(R.drawable.community_release_icon_default);
			holder.ivV.setVisibility(View.GONE);
		}
		if (null!=rank) {
			// Flag source order: a non-empty SC code builds a PNG flag URL, otherwise
			// Utility.backImageUrl turns the mobile prefix into a URL, otherwise the flag is
			// hidden.
			if (!StringUtil.isStringNull(rank.getSC())) {
				holder.ivRankNation.setVisibility(View.VISIBLE);
				mImageLoader.displayImage("http://pic.fishapp.example/group1/flag/"+rank.getSC()+".png", holder.ivRankNation);
			}else if (!StringUtil.isStringNull(rank.getMobilePrefix())) {
				holder.ivRankNation.setVisibility(View.VISIBLE);
				String imageUrl=Utility.backImageUrl(rank.getMobilePrefix());
				mImageLoader.displayImage(imageUrl, holder.ivRankNation);
				Log.i(tag, "imageUrl   :"+imageUrl);
			}else{
				holder.ivRankNation.setVisibility(View.GONE);
			}
		}
		// Gender 1 picks the man drawables and 2 picks the woman drawables. Any other value picks
		// the third set, for both the frame background and the icon.
		if (null!=rank&&rank.getGender()==1) {
			holder.frameSex.setBackgroundResource(R.drawable.sex_man1);
			holder.ivRankGender.setImageResource(R.drawable.sex_man2);
		}else if(rank.getGender()==2){
			holder.frameSex.setBackgroundResource(R.drawable.sex_woman1);
			holder.ivRankGender.setImageResource(R.drawable.sex_woman2);
		}else{
			holder.frameSex.setBackgroundResource(R.drawable.sex_gay1);
			holder.ivRankGender.setImageResource(R.drawable.sex_gay2);
		}
		
		// Age comes from Utility.getAge on the birthday; a row without a birthday shows 0.
		if (null != rank && !StringUtil.isStringNull(rank.getBirthday())) {
			holder.tvRankAge.setText(""+Utility.getAge(rank.getBirthday()));
		}else{
			holder.tvRankAge.setText("0");
		}
		// Glamour and its sum are written only when non-zero, so a zero leaves the layout's
		// default text.
		if (null!=rank&&rank.getGlamour()!=0) {
			holder.tvRankGlamour.setText(""+rank.getGlamour());
		}
		if (null!=rank&&rank.getGlamourSum()!=0) {
			holder.tvRankGlamourSum.setText(""+rank.getGlamourSum());
		}
		if (null!=rank) {
			// The glamour figure and the rise arrow are hidden, which leaves the sum and the
			// distance as the visible figures.
			holder.tvRankGlamour.setVisibility(View.GONE);
			holder.ivRankrise.setVisibility(View.GONE);
			holder.tvDistance.setVisibility(View.VISIBLE);
			// A distance is shown only when both of the user's coordinates are non-zero and the
			// rank has a position. position[1] goes in the slot where the user's latitude goes,
			// and position[0] in the longitude slot.
			if(userSet.getLatitude()!=0&&userSet.getLongitude()!=0 && rank.getPosition()!=null &&rank.getPosition().length>0 ){
				double kilometer=LocationUtil.GetDistance(userSet.getLatitude(), userSet.getLongitude(), rank.getPosition()[1], rank.getPosition()[0]);
				Log.i("", "kilometer:"+kilometer);
				holder. tvDistance.setText(getDistance(kilometer));
			}
		
		}
	}
	private void addAfterData(ViewHolder2 holder,int position,Rank rank,View convertView){
		// Ranks are one-based, so position 3 shows 4, the first row after the three medal rows.
		holder.tvRank.setText(""+(position+1));
		if(!StringUtil.isStringNull(rank.getNickname()))
			holder.tvRankName.setText(rank.getNickname());
	 
		if (rank!=null&&!StringUtil.isStringNull(rank.getAvatar())&&null!=holder.ivRankIcon) {
			
			String str=rank.getAvatar();
			if(str!=null && str.length()>0){
				String imageUrl=DisPlayImageOption.getInstance().getImageWH(rank.getAvatar(), imageH2, imageH2, false);
				mImageLoader.displayImage(imageUrl,holder.ivRankIcon,options);
			}
			if(1==rank.getUserType()){
				holder.ivV.setVisibility(View.VISIBLE);
			}
		}else{
			holder.ivRankIcon.setImageResource(R.drawable.community_release_icon_default);
			holder.ivV.setVisibility(View.GONE);
		}
		if (null!=rank) {
			if (!StringUtil.isStringNull(rank.getSC())) {
				holder.ivRankNation.setVisibility(View.VISIBLE);
				mImageLoader.displayImage("http://pic.fishapp.example/group1/flag/"+rank.getSC()+".png", holder.ivRankNation);
			}else if (!StringUtil.isStringNull(rank.getMobilePrefix())) {
				holder.ivRankNation.setVisibility(View.VISIBLE);
				String imageUrl=Utility.backImageUrl(rank.getMobilePrefix());
				mImageLoader.displayImage(imageUrl, holder.ivRankNation);
				Log.i(tag, "imageUrl   :"+imageUrl);
			}else{
				holder.ivRankNation.setVisibility(View.GONE);
			}
		}
		if (null!=rank&&rank.getGender()==1) {
			holder.frameSex.setBackgroundResource(R.drawable.sex_man1);
			holder.ivRankGender.setImageResource(R.drawable.sex_man2);
		}else if(rank.getGender()==2){
			holder.frameSex.setBackgroundResource(R.drawable.sex_woman1);
			holder.ivRankGender.setImageResource(R.drawable.sex_woman2);
		}else{
			holder.frameSex.setBackgroundResource(R.drawable.sex_gay1);
			holder.ivRankGender.setImageResource(R.drawable.sex_gay2);
		}
		
		if (null != rank && !StringUtil.isStringNull(rank.getBirthday())) {
			holder.tvRankAge.setText(""+Utility.getAge(rank.getBirthday()));
		}else{
			holder.tvRankAge.setText("0");
		}
		if (null!=rank&&rank.getGlamour()!=0) {
			holder.tvRankGlamour.setText(""+rank.getGlamour());
		}
		if (null!=rank&&rank.getGlamourSum()!=0) {
			holder.tvRankGlamourSum.setText(""+rank.getGlamourSum());
		}
		if (null!=rank) {
			holder.tvRankGlamour.setVisibility(View.GONE);
			holder.ivRankrise.setVisibility(View.GONE);
			holder.tvDistance.setVisibility(View.VISIBLE);
			// Unlike the medal rows, both coordinates of the rank's position must be non-zero
			// before a distance is shown.
			if(userSet.getLatitude()!=0&&userSet.getLongitude()!=0 && rank.getPosition()!=null && 0.0!=rank.getPosition()[0] && 0.0!=rank.getPosition()[1] ){
				double kilometer=LocationUtil.GetDistance(userSet.getLatitude(), userSet.getLongitude(), rank.getPosition()[1], rank.getPosition()[0]);
				Log.i(tag, "kilometer:"+kilometer);
				holder. tvDistance.setText(getDistance(kilometer));
			}
		
		}
	}
	/**
	 * Looks up every child view of the medal layout once per inflated row; ivRank holds the medal
	 * image.
	 */
	private ViewHolder1 initTop3(View convertView){
		ViewHolder1 holder1=new ViewHolder1();
		holder1.ivRank=(ImageView) convertView.findViewById(R.id.ivRank);
		holder1.ivRankIcon=(ImageView) convertView.findViewById(R.id.ivRankIcon);
		holder1.tvRankName=(TextView) convertView.findViewById(R.id.tvRankName);
		holder1.ivRankNation=(ImageView) convertView.findViewById(R.id.ivRankNation);
		holder1.ivRankGender=(ImageView) convertView.findViewById(R.id.ivRankGender);
		holder1.tvRankGlamourSum=(TextView) convertView.findViewById(R.id.tvRankGlamourSum);
		holder1.tvRankGlamour=(TextView) convertView.findViewById(R.id.tvRankGlamour);
		holder1.ivRankrise=(ImageView) convertView.findViewById(R.id.ivRankrise);
		holder1.tvDistance=(TextView) convertView.findViewById(R.id.tvDistance);
		holder1.ivV=(ImageView)convertView.findViewById(R.id.ivV);
		holder1.tvRankAge=(TextView) convertView.findViewById(R.id.tvRankAge);
		holder1.frameSex=(LinearLayout) convertView.findViewById(R.id.frameSex);
		return holder1;
	}
	/**
	 * Does the same lookups for the numbered layout, where tvRank holds the rank number instead of
	 * a medal.
	 */
	private ViewHolder2 initAfter3(View convertView){
		ViewHolder2 holder1=new ViewHolder2();
		holder1.tvRank=(TextView) convertView.findViewById(R.id.tvRank);
		holder1.ivRankIcon=(ImageView) convertView.findViewById(R.id.ivRankIcon);
		holder1.tvRankName=(TextView) convertView.findViewById(R.id.tvRankName);
		holder1.ivRankNation=(ImageView) convertView.findViewById(R.id.ivRankNation);
		holder1.ivRankGender=(ImageView) convertView.findViewById(R.id.ivRankGender);
		holder1.tvRankGlamourSum=(TextView) convertView.findViewById(R.id.tvRankGlamourSum);
		holder1.tvRankGlamour=(TextView) convertView.findViewById(R.id.tvRankGlamour);
		holder1.ivRankrise=(ImageView) convertView.findViewById(R.id.ivRankrise);
		holder1.tvDistance=(TextView) convertView.findViewById(R.id.tvDistance);
		holder1.ivV=(ImageView)convertView.findViewById(R.id.ivV);
		holder1.tvRankAge=(TextView) convertView.findViewById(R.id.tvRankAge);
		holder1.frameSex=(LinearLayout) convertView.findViewById(R.id.frameSex);
		return holder1;
	}
	/**
	 * Adds a unit to the distance. Setting 0 keeps kilometres unrounded; any other setting
	 * converts to miles at 0.621 per kilometre and rounds. For example, 10 km with miles set gives
	 * 10 * 0.621 = 6.21, shown as 6.21 plus the mile string. In kilometres, 3.14159 stays 3.14159
	 * plus the km string.
	 */
	private String getDistance(double kilometer){
		String ret="";
		if(userSet.getDistance()==0){
			ret=kilometer+context.getResources().getString(R.string.km);
		}else{
			double a=kilometer*0.621;
		     ret=formatString(a)+context.getResources().getString(R.string.mile);
		}
		return ret;
	}
	/**
	 * Rounds to two decimals by formatting with the pattern 0.00 and parsing the text back. US
	 * symbols keep a dot as the decimal separator so parseDouble accepts it in any locale.
	 * Trailing zeros are lost: 1.5 becomes the text 1.50 and then 1.5 again.
	 */
	private double formatString(double str){
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//格式化小数，不足的补0 
		String doubleStr = df.format(str);//返回的是String类型的 
		double s=Double.parseDouble(doubleStr);
		return s;
	}
	/**
	 * Views of a medal row, filled by initTop3.
	 */
	public  class ViewHolder1 {
	        ImageView ivRank,ivRankIcon,ivRankNation,ivRankGender,ivRankrise,ivV; 
	        TextView tvRankName,tvRankAge,tvRankGlamourSum,tvRankGlamour,tvDistance;
	        LinearLayout frameSex;
	}
	public  class ViewHolder2 {
		ImageView ivRankIcon,ivRankNation,ivRankGender,ivRankrise,ivV; 
		TextView tvRank,tvRankName,tvRankAge,tvRankGlamourSum,tvRankGlamour,tvDistance;
		LinearLayout frameSex;
}

}
