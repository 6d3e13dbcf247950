/*
 * A custom View that previews a Watermark: on each draw it fills the background with a system
 * color, paints every text entry and then every image entry at its stored coordinates. One Paint,
 * built once in the constructor, is reused for all entries, and its typeface and size are reset
 * per text entry. The canvas field is set at the start of onDraw, so the drawing helpers are only
 * valid while onDraw is running.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.selralix.model.Watermark;
import com.selralix.model.WatermarkImage;
import com.selralix.model.WatermarkWord;
import com.selralix.util.AddWaterMarkUtil;
import com.selralix.util.CameraPaintUtils;
import com.selralix.util.UtilityImage;

import java.util.List;

public class CameraMarkView extends View{
	private Context context;
	 private Canvas canvas;
	 private  Watermark mark;
	 private String tag = "CameraMarkView";
	 private int index=1;
	 private Paint markPaint;
	
	public CameraMarkView(Context context, Watermark mark,int index) {
		super(context);
		this.context = context;
		this.mark = mark;
		this.index = index;
		initPaint();
		
	}
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		// Kept in a field so drawVerticalStr and drawTextAndImage can draw without taking the
		// canvas as a parameter.
		this.canvas = canvas;
		canvas.drawColor(getResources().getColor(android.R.color.secondary_text_dark_nodisable));
		drawTextAndImage();
		
	}
	private void drawVerticalStr(WatermarkWord markText, Paint paint) {
		int y = markText.getY();
		// The bounds of one fixed sample character set a uniform row height. Each character then
		// sits that height plus 2 px below the previous one, so text of size 20 with 18 px bounds
		// advances y by 20 per character.
		Rect rect = UtilityImage.getRect(paint, "都");
		for (int i = 0; i < markText.getContent().length(); i++) {
			char c = markText.getContent().charAt(i);
			Log.i(tag, "c:" + c);
			canvas.drawText(c+"", markText.getX(), y, paint);
			y = y + rect.height() + 2;
		}
	}
	private void drawTextAndImage() {
		List<WatermarkWord> wmTextList = mark.getWmTextList();
		int textIndex = 0;
		for (WatermarkWord markText : wmTextList) {
			textIndex++;
			// Typeface and size are set on every pass because the Paint is shared, and the
			// previous entry's size would otherwise carry over.
			markPaint.setTypeface(Typeface.DEFAULT);
			markPaint.setTextSize(markText.getSize());
			if (markText.isVertical()) {
				drawVerticalStr(markText, markPaint);
			} else {
				canvas.drawText(markText.getContent(), markText.getX(),
						markText.getY(), markPaint);
			}
			
		}
		List<WatermarkImage> wmImgList = mark.getWmImgList();
		for (WatermarkImage markImage : wmImgList) {
			// A positive image id loads a resource bitmap scaled by the entry's ratio. Otherwise
			// the entry's own portrait bitmap is drawn as is.
			if(markImage.getImageID()>0){
				Bitmap mBitmap=UtilityImage.getRatioBitmap(markImage.getImageID(), markImage.getRatio(), context);
				canvas.drawBitmap(mBitmap, markImage.getX(), markImage.getY(), markPaint);
			}else{
				canvas.drawBitmap(markImage.getPortrait(), markImage.getX(), markImage.getY(), markPaint);
			}
			
			
		}
	}
	private void initPaint() {
		markPaint = CameraPaintUtils.getInstance().makeTextPaint(getResources().getColor(android.R.color.white),
				AddWaterMarkUtil.textSize);
		Log.i(tag, "markPaint:"+markPaint.getTextSize());
		
		
	}
}
