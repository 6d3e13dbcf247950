/*
 * Shows a three-page month calendar (previous, current and next month) in a ViewPager, paged by
 * swiping or by the title arrows. The constructor only gets an inflater, so init must be called to
 * store the PortInfo and build the view. A worker thread builds the current month page first and
 * posts a message so the pager appears early. It then builds the neighbouring months and posts
 * again, so the adapter is replaced while the selected page is kept. The handler turns both
 * messages into addPage calls, and the title follows the selected page.
 */
package com.selralix.view.calendar.moonage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.PortInfo;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.UtilityDateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义控件
 * 
 */
public class SGMCalendar extends RelativeLayout implements View.OnClickListener {
	
	 String tag = "SGMCalendar";
	private LayoutInflater inflater;

	/**日历标题*/
	private TextView titleTv;
	private ImageView titleLeft,titleRight;
	/**日历盒子对象**/
	private ViewPager calendarPager;
	/** 上月、本月、下月三个日历页 */
	List<CalendarView> calendarViewList;
    private LinearLayout title,loading_lay;
	/**
	 * Message codes sent from the worker thread in add: ADD leads to a first display centred on
	 * the current month, and UPDATA to a refresh that keeps the current page.
	 */
	private final int HANDLER_KEY_ADD=10;
	private final int HANDLER_KEY_UPDATA=11;
	/**
	 * Set to true once the first adapter has been set in addPage, and read through getisFinish.
	 */
	boolean isFinish = false;
	private int centerYear,centerMonth;
	private int preMonthYear,preMonth;
	private int nextMonthYear,nextMonth;
	/**
	 * Created with no explicit looper, so it uses the looper of the thread that constructs this
	 * view; messages posted from the worker thread in add run addPage on that thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_ADD:
				addPage(false);
				break;
			case HANDLER_KEY_UPDATA:
				addPage(true);
				break;
			default:
				break;
			}
		}
	};

	/**主页面实体**/
	private PortInfo portInfo;

	public SGMCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	public void init(PortInfo portInfo) {
		this.portInfo = portInfo;
		initView();
	}

	public boolean getisFinish(){
		return isFinish;
	}



	public void initView() {
		// Inflates straight into this RelativeLayout, so the findViewById calls below search its
		// children.
		View view = inflater.inflate(R.layout.calendar_main, this);

		title =(LinearLayout)findViewById(R.id.title);
        loading_lay=(LinearLayout)findViewById(R.id.loading_lay);
	    titleLeft=(ImageView)findViewById(R.id.titleLeft);
		titleRight=(ImageView)findViewById(R.id.titleRight);
		titleLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);
        centerYear=DateUtil.getCurrentYear();
        centerMonth=DateUtil.getCurrentMonth();
        // Neighbouring months wrap across the year: centerMonth 1 gives preMonth 12 in
        // centerYear-1, and centerMonth 12 gives nextMonth 1 in centerYear+1.
        preMonth=centerMonth-1;
        preMonthYear=centerYear;
        if (preMonth==0){
            preMonth=12;
            preMonthYear=centerYear-1;
        }
        nextMonth=centerMonth+1;
        nextMonthYear=centerYear;
        if (nextMonth==13){
            nextMonth=1;
            nextMonthYear=centerYear+1;
        }
		titleTv =(TextView) view.findViewById(R.id.titleDate);
		calendarPager =(ViewPager) view.findViewById(R.id.count_pager);
		//打开页面先显示sheat，等其余项初始完成再显示
		title.setVisibility(View.GONE);
		calendarPager.setVisibility(View.GONE);
		loading_lay.setVisibility(View.VISIBLE);
		add();
	}

	/**后台线程先加载本月页，再加载上月和下月页***/
  private void add(){
	  new Thread(new Runnable() {
		  @Override
		  public void run() {
			  String data= UtilityDateTime.getInstance().getDate();
			  // Slots 0 and 2 start as unconfigured pages so the first adapter already has three
			  // entries; only slot 1 gets the current month.
			  calendarViewList=new ArrayList<>();
			  for (int i = 0; i<3; i++) {
				  CalendarView calendarView = (CalendarView) inflater.inflate(R.layout.calendar,null);
				  if (i==1){
					  calendarView.setYearMonthDay(centerYear,centerMonth, DateUtil.getCurrentDay(),data,portInfo);
				  }
				  calendarViewList.add(calendarView);
			  }
			  // The first message shows the pager with only the current month filled; the
			  // neighbours are built after it and swapped into slots 0 and 2 before the second
			  // message.
			  SendMessageUtil.sendMessage("", handler, HANDLER_KEY_ADD);
			  CalendarView c1 = (CalendarView) inflater.inflate(R.layout.calendar, null);
			  // The date string for this page is what ReturnMoun returns for data with offset -1;
			  // the next page uses offset 1.
			  c1.setYearMonthDay(preMonthYear,preMonth, DateUtil.getCurrentDay(),UtilityDateTime.getInstance().ReturnMoun(data, -1),portInfo);
			  CalendarView c3 = (CalendarView) inflater.inflate(R.layout.calendar, null);
			  c3.setYearMonthDay(nextMonthYear,nextMonth, DateUtil.getCurrentDay(),UtilityDateTime.getInstance().ReturnMoun(data, 1),portInfo);
			  calendarViewList.set(0,c1);
			  calendarViewList.set(2,c3);
			  SendMessageUtil.sendMessage("", handler, HANDLER_KEY_UPDATA);
		  }
	  }).start();
  }

	private void addPage(boolean flag){
		// Read before setAdapter resets the pager position, so an update can restore the page the
		// user is on.
		int temp=calendarPager.getCurrentItem();
		//设置sheat显示为GONE
		title.setVisibility(View.VISIBLE);
		calendarPager.setVisibility(View.VISIBLE);
		loading_lay.setVisibility(View.GONE);
		calendarPager.setAdapter(new CalendarPagerAdapter(calendarViewList));
		isFinish=true;
		// The first call centres on index 1, the current month; the update keeps temp, so a swipe
		// made while the neighbours were loading is not undone.
		if (flag){
			calendarPager.setCurrentItem(temp);
			resetPreAndNextMonth(temp);
		}else{
			calendarPager.setCurrentItem(1);
			resetPreAndNextMonth(1);
		}
		// Registered again on every call; setOnPageChangeListener replaces the previous listener
		// rather than adding another.
		calendarPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				resetPreAndNextMonth(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
	private void doMoveRight() {
		// Clamped to the last index, 2, so the right arrow on the next-month page just re-selects
		// it.
		int temp=calendarPager.getCurrentItem()+1;
		if (temp>2){
			temp=2;
		}
		calendarPager.setCurrentItem(temp);
	}

	private void doMoveLeft() {
		// Clamped to 0, mirroring doMoveRight.
		int temp=calendarPager.getCurrentItem()-1;
		if (temp<0){
			temp=0;
		}
		calendarPager.setCurrentItem(temp);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titleLeft:
				doMoveLeft();
				break;
			case R.id.titleRight:
				doMoveRight();
				break;
		}
	}

	/**设置标题**/
    private void setTitle(int month,int year){
        if(titleTv!=null){
            // Year first, then month, with no zero padding, so month 3 shows as year-3.
            titleTv.setText(String.format("%d-%d",year,month));
        }

    }
	/**设置上月和下月**/
	private void resetPreAndNextMonth(int position){
		// Only sets the title for the selected index; a position outside 0 to 2 leaves the title
		// unchanged.
		switch (position) {
			case 0:
				setTitle(preMonth,preMonthYear);
				break;
			case 1:
				setTitle(centerMonth,centerYear);
				break;
			case 2:
				setTitle(nextMonth,nextMonthYear);
				break;
			default:
				break;
		}
	}


}
