/*
 * Draws one day's row of the month tide table: the date, a moon-age icon, up to four tide peaks,
 * and the sun and moon rise and set times. It draws no layout of its own. Column boundaries,
 * paints and row height all come from TidesTableData, so when it shares that object with
 * OneMonthTidesTitleView, the title view has to draw first. Row colours alternate with position,
 * and today's row uses its own colours. Touches are claimed only on the right part of the screen.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.selralix.R;
import com.selralix.arithmetic.Tides;
import com.selralix.model.MonthTidesData;
import com.selralix.model.TidesTableData;
import com.selralix.model.UserSet;
import com.selralix.util.UtilityConversion;
import com.selralix.util.UtilityDate;
import com.selralix.util.UtilityImage;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OneMonthTidesView extends View {

	private String tag = "MothTidesView";
	private Paint recPaint;
	private Paint recPaint2;
	/**
	 * Row index; even and odd rows get different background colours.
	 */
	private int position;
	
	private boolean isToday;
	private MonthTidesData tidesContent;
	private TidesTableData tidesdata;
	private Context context;
	
	
	private float ratio;
	UserSet userSet;
	
	private int Height;
	private int Width;
	
	/**
	 * Never changed in this class.
	 */
	private float moveY = 0;

	public OneMonthTidesView(Context context, int position,TidesTableData tidesdata,MonthTidesData monthData, float ratio, boolean isToday2,UserSet userSet){
		super(context);
		this.context=context;
		this.position = position;
		this.tidesdata=tidesdata;
		this.tidesContent=monthData;
		this.ratio=ratio;
		this.isToday=isToday2;
		this.userSet=userSet;
		DisplayMetrics dm=getResources().getDisplayMetrics();
		Height=dm.heightPixels;
		Width=dm.widthPixels;
	}
	
	//触屏事件处理
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		drawRecBg(canvas);
	}
	
	
	private void drawRecBg(Canvas canvas) {
		recPaint= new Paint();
		recPaint.setStyle(Paint.Style.FILL);   //充满
		recPaint2= new Paint();
		recPaint2.setStyle(Paint.Style.FILL);   //充满
		// Even and odd rows alternate colours so neighbouring rows stand apart.
		if(position%2==0){
			recPaint.setColor(getResources().getColor(R.color.months_table_left));
		}else{
			recPaint.setColor(getResources().getColor(R.color.months_table_left2));
		}
		
		
		if(position%2==0){
			recPaint2.setColor(getResources().getColor(R.color.months_table_right));
		}else{
			recPaint2.setColor(getResources().getColor(R.color.months_table_right2));
		}
		// Today's colours replace the alternating colours.
		if(isToday){
			recPaint.setColor(getResources().getColor(R.color.months_today_left));
			recPaint2.setColor(getResources().getColor(R.color.months_today_right));
		}
		int listHeight=tidesdata.getListViewHeight();
		canvas.drawRect(new RectF(0, 0, tidesdata.getXdateEnd(),listHeight ),recPaint);
		canvas.drawRect(new RectF(tidesdata.getXdateEnd(), 0, tidesdata.getXmoonEnd(),listHeight),recPaint2);	
		// The sun/moon column reaches the screen width, the same as in the header.
		canvas.drawRect(new RectF(tidesdata.getXtidesEnd(), 0, Width,listHeight ),recPaint);
		List<Tides.TidePeakPoint> tidePeakPoint=tidesContent.getResult().peakPoints;
		// More than four peaks are cut to the first two and the last two. With six peaks, indexes
		// 0, 1, 4 and 5 are kept.
		if(tidePeakPoint.size()>4){
			List<Tides.TidePeakPoint> tempList=new ArrayList<Tides.TidePeakPoint>();
			tempList.add(tidePeakPoint.get(0));
			tempList.add(tidePeakPoint.get(1));
			tempList.add(tidePeakPoint.get(tidePeakPoint.size()-2));
			tempList.add(tidePeakPoint.get(tidePeakPoint.size()-1));
			tidePeakPoint=tempList;
		}
		for (int i = 0; i < 4; i++) {
			float xend=tidesdata.getXtidesPeriods()[i];
			// Every tide column is as wide as the last one. This only holds because initdata makes
			// the four columns equal.
			float xstart=xend-(tidesdata.getXtidesPeriods()[3]-tidesdata.getXtidesPeriods()[2]);
			canvas.drawRect(new RectF(xstart, 0, xend
					,tidesdata.getListViewHeight()), i%2==0?recPaint:recPaint2);
		}
		for (int i = 0; i < tidesdata.getXtidesPeriods().length; i++) {
			// With fewer than four peaks, the extra columns keep their background and show no
			// tide.
			if(tidePeakPoint.size()>=(i+1)){
				if(!tidePeakPoint.get(i).equals(null)){
					drawTides(canvas, i, tidePeakPoint.get(i));
				}
				
			}
		}
		
		drawContent(canvas);
	}
	
	
	private void drawTides(Canvas canvas,int i,Tides.TidePeakPoint tidePoint) {

		float xend = tidesdata.getXtidesPeriods()[i];
		// Same column bounds as the backgrounds drawn in drawRecBg.
		float xstart=xend-(tidesdata.getXtidesPeriods()[3]-tidesdata.getXtidesPeriods()[2]);	
		float areaW = xend - xstart;

		String time = UtilityDate.getInstance().minuteToHour(tidePoint.getMinuts());
		String waveH = strMtoFt(tidePoint.getHeight());
		Bitmap bmp = getBitmap(tidePoint.getType().toString());
		Rect rtime = UtilityImage.getRect(tidesdata.getTidePaint(), time);
		Rect rwaveH = UtilityImage.getRect(tidesdata.getHeigPaint(), waveH);
		// Stacks the time, the icon and the height, with a 15*ratio gap after the time and after
		// the icon, and centres the block. The time text height counts for both text lines. With
		// row height 100, text height 12, ratio 1 and a 30 px icon, the block is 84, so the top is
		// 8 and the time baseline is 20.
		float ypresent=(tidesdata.getListViewHeight()-((rtime.height()+15*ratio)*2+bmp.getHeight()))/2;
		ypresent+=rtime.height();
		canvas.drawText(time, (areaW - rtime.width()) / 2 + xstart, ypresent,tidesdata.getTidePaint());
		ypresent+=15*ratio;
		canvas.drawBitmap(bmp, (areaW - bmp.getWidth()) / 2 + xstart, ypresent, tidesdata.getRecPaint());
		// Moves past the gap, the icon and the height text, because drawText places the height at
		// its baseline.
		ypresent+=(15*ratio+bmp.getHeight()+rwaveH.height());
		canvas.drawText(waveH, (areaW - rwaveH.width()) / 2 + xstart, ypresent,tidesdata.getHeigPaint());
		
	
	}
	
	private void drawContent(Canvas canvas){
		Rect dateR=UtilityImage.getRect(tidesdata.getDataPaint(), tidesContent.getDate());
		float xdate = (tidesdata.getXdateEnd() - dateR.width())/2;
		// Centres the date in the date column, the same way the header centres its date label.
		float ydate = (tidesdata.getListViewHeight() + dateR.height())/2.0f;
		canvas.drawText(tidesContent.getDate(), xdate, ydate, tidesdata.getDataPaint());
		
		String str="R.drawable.moonage_"+tidesContent.getNowAge();

		//根据月龄获取对应资源的id
		int ResourceId = 0;
		try {//获取类R的属性ResourceId
			// Looks up the drawable named "moonage_" plus the current moon age through reflection
			// on R.drawable. If no such field exists, the exception is printed and ResourceId
			// stays 0.
			Field field = R.drawable.class.getDeclaredField("moonage_"+tidesContent.getNowAge());
			ResourceId = Integer.parseInt(field.get(null).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bitmap moon=UtilityImage.getRatioBitmap(ResourceId, tidesdata.getImageRatio(),context);
		// Centres the moon icon in the moon column, between XdateEnd and XmoonEnd.
		float x=(tidesdata.getXmoonEnd()-tidesdata.getXdateEnd()-moon.getWidth())/2;
		float y = (tidesdata.getListViewHeight()-moon.getHeight())/2;
		canvas.drawBitmap(moon, tidesdata.getXdateEnd()+x, y, tidesdata.getRecPaint());
		Bitmap sunRise=UtilityImage.getRatioBitmap(R.drawable.sun_rise,ratio,context);
		Bitmap sunSet=UtilityImage.getRatioBitmap(R.drawable.sun_set,ratio,context);
		Bitmap moomRise=UtilityImage.getRatioBitmap(R.drawable.moon_rise,ratio,context);
		Bitmap moomSet=UtilityImage.getRatioBitmap(R.drawable.moon_set,ratio,context);
		// Only the first entry of the sunrise and sunset arrays is shown.
		String SunRise=UtilityDate.getInstance().doubleToHourNoNegative(tidesContent.getSunMoonTime().getSunRise()[0]);
		String SunSet=UtilityDate.getInstance().doubleToHourNoNegative(tidesContent.getSunMoonTime().getSunSet()[0]);
		String MoonRise=UtilityDate.getInstance().doubleToHourNoNegative(tidesContent.getSunMoonTime().getMoonRise());
		String MoonSet=UtilityDate.getInstance().doubleToHourNoNegative(tidesContent.getSunMoonTime().getMoonSet());
		Rect rect = UtilityImage.getRect(tidesdata.getSunPaint(), SunRise);
		int H=rect.height();
		// All time texts start 10 px right of the sunrise icon's right edge. This counts from
		// XtidesEnd, while the icons themselves start 5*ratio in.
		float xtext=tidesdata.getXtidesEnd() + sunRise.getWidth()+10;
		// Baseline offset that roughly centres the text against an icon that starts 3 px down.
		float ytext= (sunRise.getHeight()+3+H)/2.0f;
		
		canvas.drawBitmap(sunRise, tidesdata.getXtidesEnd()+5*ratio, 3, tidesdata.getRecPaint());
		canvas.drawText(SunRise, xtext, ytext,tidesdata.getSunPaint());
		// Each following line moves down by the sunrise icon height plus a small gap, so all four
		// icons are taken to be the same height.
		int tempY=sunRise.getHeight()+6;
		canvas.drawBitmap(sunSet, tidesdata.getXtidesEnd()+5*ratio,tempY, tidesdata.getRecPaint());
		canvas.drawText(SunSet, xtext, tempY+ytext,tidesdata.getSunPaint());
		tempY=sunRise.getHeight()+tempY+3;
		canvas.drawBitmap(moomRise, tidesdata.getXtidesEnd()+5*ratio, tempY, tidesdata.getRecPaint());
		canvas.drawText(MoonRise, xtext, tempY+ytext ,tidesdata.getSunPaint());
		tempY=sunRise.getHeight()+tempY+3;
		canvas.drawBitmap(moomSet, tidesdata.getXtidesEnd()+5*ratio, tempY, tidesdata.getRecPaint());
		canvas.drawText(MoonSet, xtext, tempY+ytext,tidesdata.getSunPaint());
	}
	
	
	
	
	private Bitmap getBitmap(String type){
		Bitmap bmp = null;
		// Any peak type other than "HIGH" gets the falling-tide icon.
		if(type.equals("HIGH")){
			bmp = UtilityImage.getRatioBitmap(R.drawable.tide_up,ratio,context);
		}else{
			bmp = UtilityImage.getRatioBitmap(R.drawable.tide_down,ratio,context);
		}
		return bmp;
	}
	private String strMtoFt(double num){
		String result;
		// Always two decimals with at least one integer digit, so 1.5 becomes "1.50".
		DecimalFormat df = new DecimalFormat("#0.00");
		// A distance setting of 0 keeps metres; any other value converts to feet first.
		if(userSet.getDistance()==0){
			result=df.format(num)+context.getString(R.string.sign_metric);
		}else{
			num=UtilityConversion.MtoFt(num);
			result=df.format(num)+context.getString(R.string.sign_british);
		}
		
		return result;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = false;
		
		// 获取触摸事件触摸位置的原始X坐标
		int lastX = (int) event.getRawX();

		int lastY = (int) event.getRawY();
		
		Log.i(tag, "lastX:" + lastX + "    lastY:" + lastY);
		switch (event.getAction()) { 
		case MotionEvent.ACTION_DOWN: 
			// Down and move events are claimed only when the raw screen x is over 500 px.
			// Returning false for every other event, including up, lets the parent handle them.
			if(lastX > 500){
				flag = true;
				Log.i(tag, "ACTION_DOWN  lastX:" + (int) event.getRawX() + "   lastY:" + event.getRawY());
			}
			break; 
		case MotionEvent.ACTION_MOVE: 
			if(lastX > 500){
				flag = true;
				Log.i(tag, "ACTION_MOVE  lastX:" + (int) event.getRawX() + "   lastY:" + event.getRawY());
			}
		break; 
		default: 
		    break; 
		}
		return flag;
	}
}
