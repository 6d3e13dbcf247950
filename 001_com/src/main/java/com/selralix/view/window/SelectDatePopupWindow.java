/*
 * A bottom popup of wheel pickers for choosing a date, a time or both, seeded from the text
 * already in a TextView or from an explicit millisecond timestamp. init picks the layout from
 * style: style 1 builds the timepicker layout through setView, and any other value builds
 * public_timepicker, which has its own cancel button, through setClassicView. In both layouts the
 * choise value decides which wheels stay visible and which initDateTimePicker overload seeds the
 * WheelMain. That WheelMain is kept in a field and exposed through getWheelMain. The caller's
 * OnClickListener is attached to the OK button.
 */
package com.selralix.view.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.Loger;
import com.selralix.util.tool.Utility;
import com.selralix.wheel.ScreenInfo;
import com.selralix.wheel.WheelMain;
import com.selralix.wheel.WheelView;

import java.util.Calendar;
import java.util.Date;

public class SelectDatePopupWindow extends PopupWindow {

	private String tag = SelectDatePopupWindow.class.getSimpleName();
	private View mMenuView;
	private TextView timeTitle;
	private Context context;
	private WheelMain wheelMain;
	/**
	 * Timestamp in milliseconds, set only by the first constructor; the other constructors leave
	 * it 0, so setView falls back to the TextView text.
	 */
	private  long date;
	
	public SelectDatePopupWindow(Context context, TextView timeTV,long date, OnClickListener itemsOnClick,int choise) {
		// Must be assigned before init, because init calls setView, which reads date while
		// building the wheels.
		this.date=date;
		init(context,timeTV, itemsOnClick, choise,1);
	}
	public SelectDatePopupWindow(Context context, TextView timeTV, OnClickListener itemsOnClick,int choise) {
		init(context,timeTV, itemsOnClick, choise,1);
	}
	public SelectDatePopupWindow(Context context, TextView timeTV, OnClickListener itemsOnClick,int choise,int style) {
		init(context,timeTV, itemsOnClick, choise,style);
	}
	private void init(Context context, TextView timeTV, OnClickListener itemsOnClick,int choise,int style){
		this.context=context;
		
		// Style 1 is focusable and only as tall as its content; other styles fill the screen
		// height and are not focusable.
		if(style==1){
			setView(timeTV, itemsOnClick, choise);
			setFocusable(true);
			setHeight(LayoutParams.WRAP_CONTENT);
		}else{
			setClassicView(timeTV, itemsOnClick, choise);
			setFocusable(false);
			setHeight(WindowManager.LayoutParams.FILL_PARENT);
		}
		// mMenuView is only non-null after setView or setClassicView has run, so this call has to
		// come after the branch above.
		setContentView(mMenuView);
		setWidth(LayoutParams.FILL_PARENT);
		setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		// Releasing a touch above the top edge of pop_layout dismisses the popup, for example an
		// ACTION_UP at y=200 when pop_layout starts at 400. Returning true consumes every touch
		// that reaches the root view.
		mMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height)
						dismiss();
				}
				return true;
			}
		});
	}
	
	public void setTitle(String title){
		timeTitle.setText(title);
	}
	
	public WheelMain getWheelMain() {
		return wheelMain;
	}
	public void setWheelMain(WheelMain wheelMain) {
		this.wheelMain = wheelMain;
	}
	
	
	/**
	 * Inflates the style-1 layout and seeds the wheels from timeTV's text, or from date when date
	 * is positive. The last step builds and initialises wheelMain according to choise.
	 */
	public void setView(final TextView timeTV,OnClickListener itemsOnClick,int choise){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.timepicker, null);
		TextView okBtn = (TextView) mMenuView.findViewById(R.id.tv_ok);
		timeTitle = (TextView) mMenuView.findViewById(R.id.timeTitle);
		okBtn.setOnClickListener(itemsOnClick);
		
		
		WheelView year = (WheelView) mMenuView.findViewById(R.id.year);
		WheelView month = (WheelView) mMenuView.findViewById(R.id.month);
		WheelView day = (WheelView) mMenuView.findViewById(R.id.day);

		WheelView hour = (WheelView) mMenuView.findViewById(R.id.hour);
		WheelView min = (WheelView) mMenuView.findViewById(R.id.min);
		ScreenInfo screenInfo=new ScreenInfo(context);
		
		// Utility.getNow parses the TextView text; a positive date then overrides whatever it
		// produced.
		Calendar calendar = Utility.getNow(timeTV.getText().toString());
		if(date>0){
			Date selectedDate = new Date(date);
            calendar.setTime(selectedDate);
		}
			
		int year_ = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so month_ is 0 for January and is passed to the wheels in
		// that form.
		int month_ = calendar.get(Calendar.MONTH);
		int day_ = calendar.get(Calendar.DAY_OF_MONTH);

		int hour_ = calendar.get(Calendar.HOUR_OF_DAY);
		int min_ = calendar.get(Calendar.MINUTE);
		
		Calendar now = Calendar.getInstance();
		int nowYear = now.get(Calendar.YEAR);
		int nowMonth = now.get(Calendar.MONTH);
		int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
		int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
		int nowMin = calendar.get(Calendar.MINUTE);
		
		
		// 年月日时分
		switch (choise) {
		case 1:
			wheelMain = new WheelMain(mMenuView,1);
			hour.setVisibility(View.VISIBLE);
			min.setVisibility(View.VISIBLE);
			wheelMain.screenheight=screenInfo.getHeight();
			Loger.i(tag, "screenheight"+screenInfo.getHeight());
			
			// The field was already assigned on the line above, so this call just routes the same
			// object through the setter.
			setWheelMain(wheelMain);
			wheelMain.initDateTimePicker(year_, month_ , day_, hour_,
					min_);
			break;
		case 2:
			wheelMain = new WheelMain(mMenuView,2);
			hour.setVisibility(View.GONE);
			min.setVisibility(View.GONE);
			// The bounds are set through static methods on the WheelMain class, not on this
			// instance, and they are set before initDateTimePicker builds the wheels.
			WheelMain.setEND_YEAR(nowYear);
			// The +1 turns the zero-based Calendar month into a one-based month: in March nowMonth
			// is 2, so END_MONTH becomes 3.
			WheelMain.setEND_MONTH(nowMonth + 1);
			wheelMain.screenheight=screenInfo.getHeight();
			Loger.i(tag, "screenheight"+screenInfo.getHeight());
			
			setWheelMain(wheelMain);
			wheelMain.initDateTimePicker(year_, month_ , day_);
			break;
		case 3:
			wheelMain = new WheelMain(mMenuView,3);
			year.setVisibility(View.GONE);
			month.setVisibility(View.GONE);
			day.setVisibility(View.GONE);
			hour.setVisibility(View.VISIBLE);
			min.setVisibility(View.VISIBLE);
			wheelMain.screenheight=screenInfo.getHeight();
			Loger.i(tag, "screenheight"+screenInfo.getHeight());
			setWheelMain(wheelMain);
			wheelMain.initDateTimePicker(hour_, min_);
			break;
		case 4:
			// Case 4 builds WheelMain in mode 1, like case 1, but then hides the hour and minute
			// wheels and uses the three-argument initialiser.
			wheelMain = new WheelMain(mMenuView,1);
			hour.setVisibility(View.GONE);
			min.setVisibility(View.GONE);
			WheelMain.setSTART_YEAR(nowYear);
			WheelMain.setEND_MONTH(nowMonth + 1);
			wheelMain.screenheight=screenInfo.getHeight();
			Loger.i(tag, "screenheight"+screenInfo.getHeight());
			
			setWheelMain(wheelMain);
			wheelMain.initDateTimePicker(year_, month_ , day_);
			break;
		// No WheelMain is built here, so getWheelMain returns null unless one was set earlier
		// through setWheelMain.
		default:
			break;
		}
	}
	
	/**
	 * Same flow as setView but with the public_timepicker layout, whose cancel button dismisses
	 * the popup. It ignores date and always seeds the wheels from timeTV's text. It has no case 4,
	 * so choise 4 builds no WheelMain.
	 */
	public void setClassicView(final TextView timeTV,OnClickListener itemsOnClick,int choise){
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.public_timepicker, null);
		TextView okBtn = (TextView) mMenuView.findViewById(R.id.pickrtimeOkTv);
		TextView cancelBtn=(TextView)mMenuView.findViewById(R.id.pickerCancelTv);
		timeTitle = (TextView) mMenuView.findViewById(R.id.timeTitle);
		okBtn.setOnClickListener(itemsOnClick);
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectDatePopupWindow.this.dismiss();
			}
		});
		
		WheelView year = (WheelView) mMenuView.findViewById(R.id.year);
		WheelView month = (WheelView) mMenuView.findViewById(R.id.month);
		WheelView day = (WheelView) mMenuView.findViewById(R.id.day);

		WheelView hour = (WheelView) mMenuView.findViewById(R.id.hour);
		WheelView min = (WheelView) mMenuView.findViewById(R.id.min);
		ScreenInfo screenInfo=new ScreenInfo(context);
		
		Calendar calendar = Utility.getNow(timeTV.getText().toString());
		
		int year_ = calendar.get(Calendar.YEAR);
		int month_ = calendar.get(Calendar.MONTH);
		int day_ = calendar.get(Calendar.DAY_OF_MONTH);

		int hour_ = calendar.get(Calendar.HOUR_OF_DAY);
		int min_ = calendar.get(Calendar.MINUTE);
		
		Calendar now = Calendar.getInstance();
		int nowYear = now.get(Calendar.YEAR);
		int nowMonth = now.get(Calendar.MONTH);
		
		// 年月日时分
		switch (choise) {
		case 1:
			wheelMain = new WheelMain(mMenuView,1);
			hour.setVisibility(View.VISIBLE);
			min.setVisibility(View.VISIBLE);
			wheelMain.screenheight=screenInfo.getHeight();
			Loger.i(tag, "screenheight"+screenInfo.getHeight());
			
			setWheelMain(wheelMain);
			wheelMain.initDateTimePicker(year_, month_ , day_, hour_,
					min_);
			break;
		case 2:
			wheelMain = new WheelMain(mMenuView,2);
			hour.setVisibility(View.GONE);
			min.setVisibility(View.GONE);
			WheelMain.setEND_YEAR(nowYear);
			WheelMain.setEND_MONTH(nowMonth + 1);
			wheelMain.screenheight=screenInfo.getHeight();
			Loger.i(tag, "screenheight"+screenInfo.getHeight());
			
			setWheelMain(wheelMain);
			wheelMain.initDateTimePicker(year_, month_ , day_);
			break;
		case 3:
			wheelMain = new WheelMain(mMenuView,3);
			year.setVisibility(View.GONE);
			month.setVisibility(View.GONE);
			day.setVisibility(View.GONE);
			hour.setVisibility(View.VISIBLE);
			min.setVisibility(View.VISIBLE);
			wheelMain.screenheight=screenInfo.getHeight();
			Loger.i(tag, "screenheight"+screenInfo.getHeight());
			
			setWheelMain(wheelMain);
			wheelMain.initDateTimePicker(hour_, min_);
			break;
		default:
			break;
		}
	
	}

	
}
