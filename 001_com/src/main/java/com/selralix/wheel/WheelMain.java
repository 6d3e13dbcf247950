package com.selralix.wheel;

import android.content.Context;
import android.view.View;

import com.selralix.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picker made of the year, month, day, hour and min wheels of a view. Type 1 picks
 * date and time ("yyyy-MM-dd HH:mm"), type 2 a date ("yyyy-MM-dd"), type 3 a time ("HH:mm"). The
 * month given to initDateTimePicker is 0-based (as Calendar.MONTH); getMonth answers 1-based. The
 * year range is START_YEAR..END_YEAR, and in END_YEAR the months stop at END_MONTH; the days follow
 * the chosen month (leap years included).
 */
public class WheelMain {

	public static final int TYPE_DATE_TIME = 1;
	public static final int TYPE_DATE = 2;
	public static final int TYPE_TIME = 3;

	private static int START_YEAR = 1900;
	private static int END_YEAR = 2100;
	private static int END_MONTH = 12;

	/** Screen height, px: sets the text size of the wheels. */
	public int screenheight;

	private final View view;
	private final int type;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;

	public WheelMain(View view) {
		this(view, TYPE_DATE);
	}

	public WheelMain(View view, int type) {
		this.view = view;
		this.type = type;
	}

	public static void setSTART_YEAR(int startYear) {
		START_YEAR = startYear;
	}

	public static void setEND_YEAR(int endYear) {
		END_YEAR = endYear;
	}

	/** Last month (1-12) selectable in END_YEAR. */
	public static void setEND_MONTH(int endMonth) {
		END_MONTH = endMonth;
	}

	/** Wheel of the numbers min..max, shown with at least `digits` digits. */
	private static final class NumericAdapter implements WheelAdapter {
		private final int min;
		private final int max;
		private final int digits;

		NumericAdapter(int min, int max, int digits) {
			this.min = min;
			this.max = max;
			this.digits = digits;
		}

		@Override
		public String getItem(int index) {
			if (index < 0 || index >= getItemsCount()) return null;
			return String.format(Locale.ENGLISH, "%0" + digits + "d", min + index);
		}

		@Override
		public int getItemsCount() {
			return Math.max(0, max - min + 1);
		}

		@Override
		public int getMaximumLength() {
			return Math.max(String.valueOf(max).length(), digits);
		}
	}

	public void initDateTimePicker(Context context, int year, int month, int day) {
		initDateTimePicker(year, month, day);
	}

	public void initDateTimePicker(int year, int month, int day) {
		initDateTimePicker(year, month, day, 0, 0);
	}

	public void initDateTimePicker(int hour, int minute) {
		Calendar now = Calendar.getInstance();
		initDateTimePicker(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), hour, minute);
	}

	public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
		int textSize = screenheight > 0 ? screenheight / 100 * 3 : 0;

		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_hours = (WheelView) view.findViewById(R.id.hour);
		wv_mins = (WheelView) view.findViewById(R.id.min);

		int startYear = Math.min(START_YEAR, END_YEAR);
		int y = Math.max(startYear, Math.min(END_YEAR, year));
		wv_year.setAdapter(new NumericAdapter(startYear, END_YEAR, 4));
		wv_year.setCurrentItem(y - startYear);
		wv_month.setCyclic(false);
		setMonths(y);
		wv_month.setCurrentItem(Math.min(month, wv_month.getAdapter().getItemsCount() - 1));
		setDays();
		wv_day.setCurrentItem(Math.min(day - 1, wv_day.getAdapter().getItemsCount() - 1));

		wv_hours.setAdapter(new NumericAdapter(0, 23, 2));
		wv_hours.setCyclic(true);
		wv_hours.setCurrentItem(hour);
		wv_mins.setAdapter(new NumericAdapter(0, 59, 2));
		wv_mins.setCyclic(true);
		wv_mins.setCurrentItem(minute);

		wv_year.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int keep = wv_month.getCurrentItem();
				setMonths(getYear());
				wv_month.setCurrentItem(Math.min(keep, wv_month.getAdapter().getItemsCount() - 1));
				keepDay();
			}
		});
		wv_month.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				keepDay();
			}
		});

		if (textSize > 0) {
			wv_year.TEXT_SIZE = textSize;
			wv_month.TEXT_SIZE = textSize;
			wv_day.TEXT_SIZE = textSize;
			wv_hours.TEXT_SIZE = textSize;
			wv_mins.TEXT_SIZE = textSize;
		}
	}

	/** Months 1-12, or 1..END_MONTH in END_YEAR. */
	private void setMonths(int year) {
		wv_month.setAdapter(new NumericAdapter(1, year == END_YEAR ? Math.max(1, Math.min(12, END_MONTH)) : 12, 2));
	}

	private void setDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(getYear(), getMonth() - 1, 1);
		wv_day.setAdapter(new NumericAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), 2));
	}

	private void keepDay() {
		int keep = wv_day.getCurrentItem();
		setDays();
		wv_day.setCurrentItem(Math.min(keep, wv_day.getAdapter().getItemsCount() - 1));
	}

	public int getYear() {
		return wv_year.getCurrentItem() + Math.min(START_YEAR, END_YEAR);
	}

	/** 1-based. */
	public int getMonth() {
		return wv_month.getCurrentItem() + 1;
	}

	public int getDay() {
		return wv_day.getCurrentItem() + 1;
	}

	public int getHour() {
		return wv_hours.getCurrentItem();
	}

	public int getMin() {
		return wv_mins.getCurrentItem();
	}

	/** The picked value as text, in the form of the picker's type. */
	public String getTime() {
		String date = String.format(Locale.ENGLISH, "%04d-%02d-%02d", getYear(), getMonth(), getDay());
		String time = String.format(Locale.ENGLISH, "%02d:%02d", getHour(), getMin());
		if (type == TYPE_TIME) return time;
		if (type == TYPE_DATE_TIME) return date + " " + time;
		return date;
	}
}
