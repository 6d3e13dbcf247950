/*
 * Holds the shared layout values and Android Paint objects used to draw a month-by-month tide
 * table: row heights, an image ratio, and the x positions that split the title row into date,
 * moon, tide and sun columns. Every member is a plain getter or setter with no checks, so each
 * value is only as current as the last setter call. The Paints, the list and the float array are
 * handed out by reference, so changing them through a getter changes what every holder of this
 * object sees.
 */
package com.selralix.model;

import android.graphics.Paint;

import java.util.List;

public class TidesTableData {
	
	/**
	 * Null until setMonthTidesData runs.
	 */
	private List<MonthTidesData> monthTidesData;
	
	//月份高度
	private int viewHeight;
	//月份属性边框paint
	private Paint recPaint;
	//前日后日的Paint
	private Paint dataPaint;
	//潮汐Paint
	private Paint tidePaint;
	//潮汐高度Paint
	private Paint heigPaint;
	//日出日落Paint
	private Paint sunPaint;
	//边框黑线Paint
	private Paint lpaint;
	//图片比率
	private float 	imageRatio;
	/**
	 * listViewHeight and minusSize share one declaration, and both read 0 until set.
	 */
	private int listViewHeight,minusSize;
	//标题高度
	private int titlehigh;
	//标题日期开始X轴
	private float xstart = 0;
	//标题日期结束X端
	private float xdateEnd ;
	//标题月亮结束X端
	private float xmoonEnd ;
	//标题潮汐结束X端
	private float xtidesEnd ;
	//标题潮汐平均分配xtidesPeriods
	private float[] xtidesPeriods = new float[4];
	//标题日出日落结束X端
	private float xend;
	
	
	public List<MonthTidesData> getMonthTidesData() {
		return monthTidesData;
	}
	public void setMonthTidesData(List<MonthTidesData> monthTidesData) {
		this.monthTidesData = monthTidesData;
	}
	public int getListViewHeight() {
		return listViewHeight;
	}
	public void setListViewHeight(int listViewHeight) {
		this.listViewHeight = listViewHeight;
	}
	public Paint getRecPaint() {
		return recPaint;
	}
	public void setRecPaint(Paint recPaint) {
		this.recPaint = recPaint;
	}
	public Paint getDataPaint() {
		return dataPaint;
	}
	public void setDataPaint(Paint dataPaint) {
		this.dataPaint = dataPaint;
	}
	public Paint getTidePaint() {
		return tidePaint;
	}
	public void setTidePaint(Paint tidePaint) {
		this.tidePaint = tidePaint;
	}
	public Paint getHeigPaint() {
		return heigPaint;
	}
	public void setHeigPaint(Paint heigPaint) {
		this.heigPaint = heigPaint;
	}
	
	public Paint getSunPaint() {
		return sunPaint;
	}
	public void setSunPaint(Paint sunPaint) {
		this.sunPaint = sunPaint;
	}
	public int getViewHeight() {
		return viewHeight;
	}
	public void setViewHeight(int viewHeight) {
		this.viewHeight = viewHeight;
	}
	public Paint getLpaint() {
		return lpaint;
	}
	public void setLpaint(Paint lpaint) {
		this.lpaint = lpaint;
	}
	public float getImageRatio() {
		return imageRatio;
	}
	public void setImageRatio(float imageRatio) {
		this.imageRatio = imageRatio;
	}
	public int getMinusSize() {
		return minusSize;
	}
	public void setMinusSize(int minusSize) {
		this.minusSize = minusSize;
	}
	public int getTitlehigh() {
		return titlehigh;
	}
	public void setTitlehigh(int titlehigh) {
		this.titlehigh = titlehigh;
	}
	/**
	 * xstart is explicitly initialized to 0, so the first title column begins at the left edge
	 * unless setXstart moves it.
	 */
	public float getXstart() {
		return xstart;
	}
	public void setXstart(float xstart) {
		this.xstart = xstart;
	}
	public float getXdateEnd() {
		return xdateEnd;
	}
	public void setXdateEnd(float xdateEnd) {
		this.xdateEnd = xdateEnd;
	}
	public float getXmoonEnd() {
		return xmoonEnd;
	}
	public void setXmoonEnd(float xmoonEnd) {
		this.xmoonEnd = xmoonEnd;
	}
	public float getXtidesEnd() {
		return xtidesEnd;
	}
	public void setXtidesEnd(float xtidesEnd) {
		this.xtidesEnd = xtidesEnd;
	}
	/**
	 * Returns the live four-element array made at construction, so callers can fill the tide
	 * column splits in place.
	 */
	public float[] getXtidesPeriods() {
		return xtidesPeriods;
	}
	/**
	 * Accepts an array of any length, including null; nothing re-checks the default size of four.
	 */
	public void setXtidesPeriods(float[] xtidesPeriods) {
		this.xtidesPeriods = xtidesPeriods;
	}
	public float getXend() {
		return xend;
	}
	public void setXend(float xend) {
		this.xend = xend;
	}
	
	
	
	
	
	

}
