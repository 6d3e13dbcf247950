/*
 * Draws the header row of the month tide table and, while drawing, works out the column layout
 * that it stores in the shared TidesTableData. The constructor reads the screen size once to get a
 * width ratio and a size reduction. Each onDraw runs a fixed order: initPaint builds the paints
 * and hands them to tidesdata, initdata turns the measured label and icon widths into column
 * boundaries and paints the column backgrounds, drawline sizes the tide paints and writes the four
 * column numbers, and drawTitleText places the labels and icons. Each step reads values the step
 * before it wrote, and every step draws on the canvas kept from onDraw.
 */
package com.selralix.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.selralix.R;
import com.selralix.model.TidesTableData;
import com.selralix.util.PaintUtils;
import com.selralix.util.UtilityImage;

public class OneMonthTidesTitleView extends View {

	private String tag = "TidesTableView";

	private int ystart = 5;
	
	/**
	 * Kept from the constructor and used to load strings and bitmaps.
	 */
	private Context context;
	/**
	 * Set at the start of each onDraw; every drawing helper draws on it, so none of them can run
	 * before the first draw.
	 */
	private Canvas canvas;
	private TidesTableData tidesdata;
	
	private Paint tpaint;
	private Paint lpaint;
	private Paint tidePaint;
	private Paint heigPaint;
	private Paint recPaint;
	/**
	 * Static, so every instance shares it and each draw replaces it with a new paint.
	 */
	public static Paint sunPaint;
	
	private int Height;
	private int Width;
	
	float ratioW;
	float ratioH;
	

	public OneMonthTidesTitleView(Context context,TidesTableData tidesdata) {
		super(context);
		this.context=context;
		this.tidesdata=tidesdata;
		// The context must be an Activity or this cast throws.
		Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
		Height = d.getHeight();
		Width = d.getWidth();
		ratioW = ratioW();
		// Hands the size reduction to the shared table data so other views that use it can read
		// it.
		tidesdata.setMinusSize(minusSize());
	}
	
	// 设备与原基准图的宽度压缩比
	private float ratioW() {
				
		// Only large screens (over 960 tall and over 640 wide) and small ones (480 tall or less)
		// are scaled by width over 540. For 720x1280 that gives 1.333, for 320x480 about 0.593.
		// Every other size, such as 480x800, keeps 1.0.
		if (Height > 960 && Width > 640) {
			return Width / 540f;
		} else if (Height <= 480) {			
			return Width/540f;
		}
		return 1.0f;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.canvas=canvas;
		this.canvas.drawColor(Color.rgb(241, 250, 250));	
		drawTitle();
		
	}
	
	private void drawTitle() {
		// Paints and column boundaries must exist before anything is measured or drawn, so
		// initPaint comes first. It also fills the backgrounds, so the text drawn next lands on
		// top of them.
		initPaint();		
		drawline();
		drawTitleText();
	}
	

	private void drawTitleText() {
		Rect dateR=UtilityImage.getRect(tpaint, context.getString(R.string.yueliew_date));
		// Centres the date label in the date column, from x 0 to XdateEnd. The baseline at half of
		// (title height plus text height) roughly centres it vertically.
		float dateX = (tidesdata.getXdateEnd() - dateR.width())/2;
		float dataY = (tidesdata.getTitlehigh()+dateR.height())/2;
		canvas.drawText(context.getString(R.string.yueliew_date), dateX, dataY, tpaint);
		Bitmap moon=getBitmap(R.drawable.yueliew);
		// The moon icon starts 5 px right of the date column and is centred vertically.
		canvas.drawBitmap(moon, tidesdata.getXdateEnd()+5, (tidesdata.getTitlehigh()-moon.getHeight())/2, lpaint);
		Rect cdata=UtilityImage.getRect(tpaint, context.getString(R.string.tide_data));
		float cdataX = tidesdata.getXmoonEnd() + (tidesdata.getXtidesEnd() - tidesdata.getXmoonEnd() - cdata.width())/2;
		// Baseline centred in the top half of the header, leaving the lower half for the column
		// numbers that drawline writes.
		float cdataY = (tidesdata.getTitlehigh()/2+cdata.height())/2;
		canvas.drawText(context.getString(R.string.tide_data), cdataX, cdataY, tpaint);
		Bitmap sun=getBitmap(R.drawable.yueliew2);
		// The sun icon is centred in the last column, from XtidesEnd to Xend.
		float sunX=tidesdata.getXtidesEnd()+(tidesdata.getXend()-tidesdata.getXtidesEnd()-sun.getWidth())/2;
		float sunY=(tidesdata.getTitlehigh()-sun.getHeight())/2;
		canvas.drawBitmap(sun, sunX, sunY, lpaint);
	}


	private void drawline() {
		// All four tide columns are the same width, so the first one, from XmoonEnd to the first
		// boundary, stands for all of them.
		float W=(tidesdata.getXtidesPeriods())[0]-tidesdata.getXmoonEnd();
		Log.i(tag, "每个区域宽度:"+W);
		float size=UtilityImage.paintSize(W, "260.00ft");
		Log.i(tag, "修改前size:"+tidePaint.getTextSize());
		// The tide-time and height paints that the row views use both get the size worked out from
		// the column width and the sample "260.00ft".
		tidePaint.setTextSize(size);
		heigPaint.setTextSize(size);
		Log.i(tag, "修改size:"+size);
		// Only the label for index 1 is measured, and that width centres every label.
		Rect cdata=UtilityImage.getRect(tpaint, getToNum(1));
		// The baseline lies in the lower half of the header, below the tide label.
		float cdataY = (tidesdata.getTitlehigh()+10)/2+cdata.height();
		for (int i = 0; i < tidesdata.getXtidesPeriods().length; i++) {
			float prevX = 0.0f;
			if (i > 0) {
				prevX = tidesdata.getXtidesPeriods()[i - 1];
			} else {
				prevX = tidesdata.getXmoonEnd();
			}
			// Each label is centred between the previous boundary and its own. For the first
			// column the previous boundary is XmoonEnd.
			float cdataX = prevX + (tidesdata.getXtidesPeriods()[i] - prevX  - cdata.width())/2;
			canvas.drawText(getToNum(i), cdataX, cdataY, tpaint);
			
		}
		
	}
	

	private void initPaint() {
		lpaint = PaintUtils.getInstance().makelinePaint(Color.RED,
				2);
		tidesdata.setLpaint(lpaint);
		// Created at 25 and then resized so the date label fits at the current width ratio.
		tpaint = PaintUtils.getInstance().makeTextPaint(getResources().getColor(R.color.months_tabletitle_text), 25);
		
		Paint dataPaint = PaintUtils.getInstance().makeTextPaint(getResources().getColor(R.color.months_date_text), 25);		
		tidesdata.setDataPaint(dataPaint);
		tpaint.setTextSize(PaintUtils.getInstance().textSize(tpaint, context.getString(R.string.yueliew_date), ratioW,false));
		// The date paint the rows use gets the header text size, so row dates match the header.
		dataPaint.setTextSize(tpaint.getTextSize());
		tidePaint = PaintUtils.getInstance().makeTextPaint(getResources().getColor(R.color.months_tide_text), 20);		
		tidesdata.setTidePaint(tidePaint);
		heigPaint = PaintUtils.getInstance().makeTextPaint(getResources().getColor(R.color.months_tideheig_text), 20);		
		tidesdata.setHeigPaint(heigPaint);
		sunPaint = PaintUtils.getInstance().makeTextPaint(getResources().getColor(R.color.months_sun_text), 20);		
		tidesdata.setSunPaint(sunPaint);
		// Sized from the widest time string "23:00". initdata reuses that width to reserve the
		// sun-time column.
		sunPaint.setTextSize(PaintUtils.getInstance().textSize(sunPaint,  "23:00", ratioW,false));
		recPaint = new Paint();
		recPaint.setStyle(Paint.Style.FILL);   
		tidesdata.setRecPaint(recPaint);
		initdata();
	}
	
	private void initdata(){		
		// Date column: the width of the date label plus 10 px scaled.
		tidesdata.setXdateEnd(UtilityImage.getRect(tpaint, context.getString(R.string.yueliew_date)).width()+ratioW*10);
		tidesdata.setTitlehigh(tidesdata.getViewHeight());
		// The moon column follows the date column and is the scaled moon icon width plus 10 px
		// scaled.
		tidesdata.setXmoonEnd(UtilityImage.getRatioBitmap(R.drawable.yueliew, ratioW, context).getWidth()+10*ratioW+tidesdata.getXdateEnd());
		// The right-hand sun/moon column is reserved from Xend: one icon width, the "23:00" text
		// width, 20 px scaled and 5 px.
		tidesdata.setXtidesEnd(tidesdata.getXend()-UtilityImage.getRatioBitmap(R.drawable.sun_rise, ratioW, context).getWidth()-UtilityImage.getRect(sunPaint, "23:00").width()-20*ratioW-5);
		// Splits the tide area into four equal columns. With XmoonEnd 100 and XtidesEnd 500, x is
		// 100 and the boundaries are 200, 300, 400 and 500. The last boundary always equals
		// XtidesEnd.
		float x=(tidesdata.getXtidesEnd()-tidesdata.getXmoonEnd())/4;
		float[] tides={tidesdata.getXmoonEnd()+x,tidesdata.getXmoonEnd()+2*x,
				tidesdata.getXmoonEnd()+3*x,tidesdata.getXmoonEnd()+4*x};
		tidesdata.setXtidesPeriods(tides);
		drawingRecBg();
		
	}
	

	private void drawingRecBg() {
		// Date and tide columns take the left colour, and the moon and sun columns take the right
		// colour. The last rectangle reaches the screen width, not Xend.
		recPaint.setColor(getResources().getColor(R.color.months_tabletitle_left));
		canvas.drawRect(new RectF(0, 0, tidesdata.getXdateEnd(),tidesdata.getTitlehigh()),recPaint);	
		canvas.drawRect(new RectF(tidesdata.getXmoonEnd(), 0 , tidesdata.getXtidesEnd(),tidesdata.getTitlehigh()),recPaint);
		recPaint.setColor(getResources().getColor(R.color.months_tabletitle_right));
		canvas.drawRect(new RectF(tidesdata.getXdateEnd(), 0, tidesdata.getXmoonEnd(),tidesdata.getTitlehigh()),recPaint);	
		canvas.drawRect(new RectF(tidesdata.getXtidesEnd(), 0 , Width,tidesdata.getTitlehigh()),recPaint);
	}
	
	private Bitmap getBitmap(int resid){
		Bitmap bitmap = UtilityImage.getBitmap(resid, context);  
        Matrix matrix = new Matrix(); 
        // Scales both axes by the table's image ratio. The true argument makes the resize
        // filtered.
        matrix.postScale(tidesdata.getImageRatio(), tidesdata.getImageRatio());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); 
	}
	
	/**
	 * Maps column index 0 to 3 to its label string. Any other index returns null.
	 */
	private String getToNum(int i){
		String num=null;
		switch (i) {
		case 0:
			num=context.getString(R.string.one);
			break;
		case 1:
			num=context.getString(R.string.two);
			break;
		case 2:
			num=context.getString(R.string.three);
			break;
		case 3:
			num=context.getString(R.string.four);
			break;
		default:
			break;
		}
		return num;
	}
	
	private int minusSize(){
		int size=0;
		// 960 or taller gives 0, 854 gives 1, 800 gives 2, 720 gives 5 and 480 or less gives 10.
		// Heights from 481 to 719 also give 0.
		if(Height>=960){
			
		}else if(Height>=854){
			size=1;
		}else if(Height>=800){
			size=2;
		}else if(Height>=720){
			size=5;
		}else if(Height<=480){
			size=10;
		}
		return size;
	}
}
