/*
 * Builds Paint objects and searches integer text sizes for watermark drawing through a lazily
 * created shared instance. staticLayout splits a string into lines that fit a pixel width,
 * breaking at newlines or the last space. paintSize and paintHSize grow a size from 1 one step at
 * a time until getRect's bounds exceed a target width or height. textSize steps an existing paint
 * up or down to scale its text by a factor.
 */
package com.selralix.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class CameraPaintUtils {
	static CameraPaintUtils instance;
	
	private String tag="PaintUtils";
	public static CameraPaintUtils  getInstance() {
		if (instance == null) {
			instance = new CameraPaintUtils();
		}
		return instance;
	}
	/**
	 *  自动换行  采取粗略计算
	 * @param tpaint
	 * @param weidth 是一行文字长度
	 * @param text
	 * @return
	 */
	public  ArrayList<String> staticLayout(Paint tpaint, int weidth, String text) {
		
		 ArrayList<String> al=new ArrayList<String>(); 
		CharSequence tt = text;
		int start = 0;
		int end = tt.length();
		int bPoint = 0;
		float measuredWidth[] = { 0f };
		boolean flag = true;
		int n = 0;
		int firstbreakpoint=0;
		// Each pass measures how many characters from start fit in weidth. A newline in that span
		// ends the line before it and is skipped. Otherwise, once the span is at least as long as
		// the first one, the line is cut after its last space and keeps that space. With no space
		// past index 0, the whole span is taken, e.g. "the quick brown" fitting 10 characters
		// yields "the quick " and continues at 10.
		while (start < end) {
			//breakText 返回measureWidth范围内能显示的文本数量
			 bPoint = tpaint.breakText(tt, start, end, true, weidth, measuredWidth);
			//记录第一行的断点
			 if (flag) {
				 firstbreakpoint=bPoint;
				 flag = false;
			}
			//符合条件的换行符的下标
			 n=text.substring(start, start+bPoint).indexOf(10);// 0x0a == (int)'\n'
		     boolean side = false;
		     int space = bPoint;
		     if (firstbreakpoint<=bPoint) {
		    	  //取出符合条件的空格下标
		    	  //lastIndexOf反向取
		    	 space=text.substring(start, start+bPoint).lastIndexOf(" ");
		         side=true;
			} 
		    //如果没有换行符 那么说明没有在范围内出现换行
			if (n < 0) {
		         //如果space<=0 则表示显示范围内没有符合条件的空格无法对文本进行拆分 所以要将当前测量范围内的文本全部输出
		    	if (space <= 0) {
		            
		    		al.add(text.substring(start,start+bPoint));
		    		// 从起始位置起向后按读取文本长度个字符（换行或空格处）
		    		start+=bPoint;
		    	//如果显示范围内有空格  一般情况下都是这样 
		    	} else {
	                //截取到最后一个空格处 并包含该空格
		    		if(side){
		    			al.add(text.substring(start,start+space+1));
		    			start+=space+1;
		    		}else{
		    			al.add(text.substring(start,start+space));
		    			start+=space;
		    		}
				}
			} else {
		       
				al.add(text.substring(start, start+n));
		        start += n + 1;
			}
		}
		
		return al;
	}
	
	public Paint makeTextPaint(int color, float TextSized) {
		//获取画笔
		Paint tpaint = new Paint();
		 //设置画笔收边样式
		 tpaint.setStyle(Paint.Style.FILL);
		 //设置抗锯齿
		 tpaint.setAntiAlias(true);
		 //设置画笔颜色
		 tpaint.setColor(color);
		 //设置画笔字体大小
		 tpaint.setTextSize(TextSized);
		return tpaint;
	}
	
	
	
	
	public Paint makelinePaint(int color, float TextSized) {
		//获取画笔
		Paint tpaint = new Paint();
		 //设置画笔收边样式
		 tpaint.setStyle(Paint.Style.STROKE);
		 //设置抗锯齿
		 tpaint.setAntiAlias(true);
		 //设置画笔颜色
		 tpaint.setColor(color);
			
		 tpaint.setStrokeJoin(Paint.Join.ROUND);
		 tpaint.setStrokeCap(Paint.Cap.ROUND);
		 //设置线宽
		 tpaint.setStrokeWidth(TextSized);
		return tpaint;
	}
	/**
	 * 缩放到指定宽度的值 返回缩放后值
	 * @param W
	 * @param str
	 * @return
	 */
	public float paintSize(float W, String str) {
		// Returns the largest integer size whose bounds width is at most W, e.g. if size 24 is the
		// first wider than W it returns 23.
		float size = 1f;
		Paint paint = makeTextPaint(Color.RED, size);

		boolean flag = true;
		while (flag) {
			paint.setTextSize(paint.getTextSize() + 1);
			Rect rect = getRect(paint, str);
			
			if (rect.width() > W) {
				return paint.getTextSize() - 1;
			}
		}
		return paint.getTextSize();
	}
	/**
	 * Same search as paintSize, but compares the bounds height with H.
	 */
	public float paintHSize(float H, String str) {
		float size = 1f;
		Paint paint = makeTextPaint(Color.RED, size);
		
		boolean flag = true;
		while (flag) {
			paint.setTextSize(paint.getTextSize() + 1);
			Rect rect = getRect(paint, str);
			
			if (rect.height() > H) {
				return paint.getTextSize() - 1;
			}
		}
		return paint.getTextSize();
	}
	
	/**
	 * temp is the paint's current bounds height (v true) or width times factor. For factor >= 1
	 * the size grows until the bounds pass temp and the last size not over it is returned; smaller
	 * factors shrink it until the bounds fall below temp and return the size just above. The
	 * passed paint is left at the final tried size.
	 */
	public float textSize(Paint paint, String str, float factor,boolean v) {
		Rect rect = getRect(paint, str);
		//缩放倍率
		int temp = (int) ((v?rect.height():rect.width()) * factor);
		boolean flag = true;
		if(factor>=1f){
			//放大
			while (flag) {
				paint.setTextSize(paint.getTextSize() + 1);
				Rect  newrect = getRect(paint, str);
				int w = v?newrect.height():newrect.width();
				if (w > temp) {
					return paint.getTextSize() - 1;
				}
				
			}
		}else{
			//缩小
			while(flag){
				paint.setTextSize(paint.getTextSize() - 1);
				Rect newrect = getRect(paint, str);
				int w =v?newrect.height():newrect.width();
				if(w<temp){
					return paint.getTextSize()+1;
				}
			}
		}
		
		return paint.getTextSize();
	}
	
	/**
	 * getTextBounds measures the drawn glyphs themselves, so the height depends on the characters
	 * in str rather than the font's line height.
	 */
	public Rect getRect(Paint paint, String str) {
		Rect rect = new Rect();
		paint.getTextBounds(str, 0, str.length(), rect);
		return rect;
	}
}
