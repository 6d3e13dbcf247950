/*
 * Renders a vertical index strip and turns touches on it into index selections. onDraw picks a
 * layout from the static indexLetters array. When the first entry is all Latin letters, every
 * entry is drawn in 27 equal rows. Otherwise the entries are either drawn the same way or, above
 * 27 entries, sampled with cutOutArray and drawn each with a dot beneath. dispatchTouchEvent maps
 * the touch height to a row of the same array onDraw used, stores it in choose for highlighting,
 * and forwards the entry to the listener and the optional dialog TextView; ACTION_UP clears the
 * selection and hides the dialog.
 */
package com.selralix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selralix.util.PaintUtils;

/**
 * ListView 右侧A-Z的筛选控件
 */
public class SideBar extends ScrollView {

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Static, so replacing it changes the entries of every SideBar instance.
	 */
	public static  String[] indexLetters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	/**
	 * Sampled rows from the last non-Latin draw; touch handling reads it only in that same case.
	 */
	String[] array;
	/**
	 * Row index currently highlighted; -1 means none.
	 */
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;
	private String tag="SideBar";
	private boolean isJp;
	int width, height;
	/**
	 * Kept so draw() can paint on the canvas passed to onDraw.
	 */
	Canvas canvas;
	int singleHeight;
	/**
	 * Starts tiny and is replaced with a fitted size in onDraw before any text is drawn.
	 */
	private float textSize = 0.1f;
	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}
	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.canvas=canvas;
		height = getHeight();
		width = getWidth();
		if (indexLetters==null||indexLetters.length<=0) {
			Log.i(tag, "indexLetters.length: null");
			return;
		}
		// String.matches needs the whole entry to match, so "A" takes the Latin path while "#" or
		// a kana entry does not.
		if (indexLetters[0].matches("^[a-zA-Z]*")){
			draw();
		}else{
			isJp=true;
			initPaint();
			if (indexLetters.length>27){
				array=cutOutArray(indexLetters);
				// Each sampled row gets an equal share of the height; e.g. 540 px and 20 rows give
				// 27 px rows.
				singleHeight = height / array.length;
				// The size is fitted so a letter plus a dot fit in about 60 percent of a row
				// (singleHeight / 1.7).
				textSize=paintHSize(singleHeight/1.7f,indexLetters[0],"●");
				paint.setTextSize(textSize);
				for (int i = 0; i < array.length; i++) {
					// Style is re-applied for each row because paint.reset() at the end of every
					// pass clears everything, including the text size.
					initPaint();
					if (i==choose){
						paint.setColor(Color.parseColor("#3399ff"));
						paint.setFakeBoldText(true);
					}
					Rect r=PaintUtils.getInstance().getRect(paint, array[i]);
					Rect r2= PaintUtils.getInstance().getRect(paint, "●");

					// 第一个位数：根据宽度决定左右水平
					// 第二个位数：根据高度忘上下
					float pointY = singleHeight * i + singleHeight - singleHeight/4;
					// With CENTER alignment this x works out to width / 2, placing the text in the
					// middle of the strip.
					canvas.drawText(array[i], (width - r.width())/ 2.0f + r.width() / 2.0f, pointY , paint);
					// The dot goes below the entry, moved down by the entry height plus its own
					// height.
					pointY=pointY+r.height()+r2.height();
					canvas.drawText("●", (width - r2.width() )/ 2.0f + r2.width() / 2.0f, pointY , paint);
					paint.reset();
				}
				return;
			}
			// Up to 27 non-Latin entries are drawn unsampled, with the same layout as Latin ones.
			array=indexLetters;
			draw();
		}


	}
	private void draw(){
		// Always 27 rows, whatever indexLetters.length is, so longer lists run past the bottom.
		singleHeight = height / 27;
		initPaint();
		textSize=PaintUtils.getInstance().paintHSize(singleHeight/1.7f,indexLetters[0]);
		float p=textSize;
		paint.setTextSize(p*0.7f);
		for (int i = 0; i < indexLetters.length; i++) {
			initPaint();
			if (i==choose){
				paint.setFakeBoldText(true);
			}
			Rect r=PaintUtils.getInstance().getRect(paint, indexLetters[i]);
			// 第一个位数：根据宽度决定左右水平
			// 第二个位数：根据高度忘上下
			float pointX = (width - r.width()) / 2;
			pointX = pointX + r.width() / 2.0f ;
			// The baseline is 3 px above each row bottom; with 20 px rows, row 0 sits at 17.
			float pointY = singleHeight * i + singleHeight- 3;
			canvas.drawText(indexLetters[i], pointX, pointY, paint);
			paint.reset();
		}
	}
	private void initPaint(){
		paint.setColor(Color.rgb(33, 65, 98));
		paint.setTypeface(Typeface.DEFAULT);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
	}

	/**
	 * Keeps every step-th entry so about 20 remain; e.g. 60 entries give step 3 and limit 20,
	 * keeping indices 0, 3, ..., 57.
	 */
	private String[] cutOutArray(String[] sources){


		int stepScale=20;
		int step= (int) Math.ceil(((double )sources.length/stepScale));
		int limit= (int) Math.ceil(sources.length/step);
        String []result=new String[limit];
		int j=0;
		for (int i = 0; i < sources.length; i++) {
			if (i%step==0){
				result[j]=sources[i];
				j++;
				// Stops once limit slots are filled, so the loop cannot write past the result
				// array.
				if (j>=limit)break;
			}
		}
		return result;
	}
    /**
     * Grows a throwaway paint one size unit at a time from 1 until the combined heights of defText
     * and jpDraw exceed lineHeight, then backs off by 3 from that size.
     */
    private float  paintHSize(float lineHeight, String defText, String jpDraw){
		Paint paint= PaintUtils.getInstance().makeTextPaint(Color.RED,1);
		while (true) {
			float textsize = paint.getTextSize();
			paint.setTextSize(textsize + 1);
			Rect r = PaintUtils.getInstance().getRect(paint, defText);
			Rect r2 = PaintUtils.getInstance().getRect(paint, jpDraw);
			if (r.height() + r2.height() > lineHeight) {
				float showTextSize = paint.getTextSize();
				return showTextSize-3;
			}
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// Matches onDraw's choice of rows, so a touch lands on the same entry that was drawn.
		final String[] rows = (array != null && indexLetters.length > 27 && !indexLetters[0].matches("^[a-zA-Z]*")) ? array : indexLetters;
		// The row comes from the touch's share of the height; y=100 on a 540 px view with 27 rows
		// gives (int)5.0 = 5, the "F" row.
		final int c = (int) (y / getHeight() * rows.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
			setBackgroundDrawable(new ColorDrawable(0x00000000));
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			// Every action other than UP, including DOWN, MOVE and CANCEL, shows the translucent
			// gray background.
			setBackgroundColor(0x99595959);
			// The listener and dialog fire only when the row changes and the touch lies inside the
			// strip; touches above or below it are ignored.
			if (oldChoose != c) {
				if (c >= 0 && c < rows.length) {
					if (listener != null) {
						listener.onTouchingLetterChanged(rows[c]);
					}
					if (mTextDialog != null) {
						mTextDialog.setText(rows[c]);
						mTextDialog.setVisibility(View.VISIBLE);
					}

					choose = c;
					invalidate();
				}
			}

			break;
		}
		// Every event is consumed without calling super, so the strip itself never scrolls and
		// child views receive no touches.
		return true;
	}

	/**
	 * 向外公开的方法
	 * 
	 * @param onTouchingLetterChangedListener
	 */
	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * 回调接口
	 * 
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

}
