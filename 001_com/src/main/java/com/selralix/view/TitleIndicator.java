/*
 * Draws a row of tab headers bound to a ViewPager and to title-bar views, with a filled bar under
 * the selected tab. init inflates one header per TabInfo, gives each the id base plus its index,
 * and selects the start tab. Clicks, focus changes and onSwitched all go through setCurrentTab.
 * That method swaps selection state and text size, updates icons and title views through selectBg,
 * and moves the pager. init must run before a tab is selected, before drawing with tabs, and
 * before layout with a nonzero selected tab, because each of these reads mViewPager.
 */
package com.selralix.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.selralix.IndicatorFragmentActivity;
import com.selralix.R;

import java.util.List;

public class TitleIndicator extends LinearLayout implements View.OnClickListener,View.OnFocusChangeListener  {
	private boolean DEBUG = false;
	private final String TAG = "TitleFlowIndicator";
	
	/**
	 * Fallbacks used when the matching styled attribute is absent, or by the one-argument
	 * constructor.
	 */
	private final float FOOTER_LINE_HEIGHT = 4.0f;
	private final int FOOTER_COLOR = 0xFFFFC445;
	private final float FOOTER_TRIANGLE_HEIGHT = 10.0f;
	
	private Paint mPaintFooterLine;
	/**
	 * Set only by the attribute constructor; together they place the bar's top and bottom edges in
	 * onDraw.
	 */
	private float mFooterLineHeight;
	private Paint mPaintFooterTriangle;
	private float mFooterTriangleHeight;
	
	private ViewPager mViewPager;
	private ColorStateList mTextColor;
	private float mTextSizeNormal;
	private float mTextSizeSelected;
	private List<IndicatorFragmentActivity.TabInfo> mTabs;
	private LayoutInflater mInflater;
	
	/**
	 * Reported page scroll offset; onScrolled sets it, and onLayout seeds it when nothing has been
	 * reported yet.
	 */
	private int mCurrentScroll = 0;
	private Path mPath = new Path();
	
	/**
	 * Child index of the selected header; both the footer bar position and the old-tab lookup in
	 * setCurrentTab depend on it being a valid index.
	 */
	private int mSelectedTab = 0;

	//base id for the tab views
	private final int BSSEEID = 0x00FFFF00;
	
	/**
	 * When false, header clicks leave the selection unchanged.
	 */
	private boolean mChangeOnClick = true;
	
	private Context mContext;
	
	/**
	 * Counter for header ids, reset by init so ids restart at the base.
	 */
	private int mCurrID=0;
	private int mPerItemWidth=0;
	/**
	 * Number of tabs from init; 0 before init, which makes onDraw treat the whole width as one
	 * tab.
	 */
	private int mTotal=0;
	
	/**
	 * Title-bar views stored by init; selectBg toggles which one is visible and sets its text.
	 */
	private TextView title,titpersion;
	private ImageView corner;
	private TextView tv;
	
	//点击home跳出滑动菜单
	private SlidingMenu slidingMenu;
	
	public TitleIndicator(Context context) {
		super(context);
		mContext = context;
		initDraw(FOOTER_LINE_HEIGHT, FOOTER_COLOR);
	}
	public TitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setFocusable(true);
        setOnFocusChangeListener(this);
        mContext = context;
        
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleIndicator);
        
        // Attributes are read by raw position within the TitleIndicator styleable, so that
        // declaration's order must match these indexes.
        int footerColor = a.getColor(5, FOOTER_COLOR);
        mTextSizeNormal = a.getDimension(2, 0);
        // Selected size defaults to the normal size, so without that attribute selection does not
        // change text size.
        mTextSizeSelected = a.getDimension(3, mTextSizeNormal);
        
        mFooterLineHeight = a.getDimension(4, FOOTER_LINE_HEIGHT);
        mFooterTriangleHeight = a.getDimension(6, FOOTER_TRIANGLE_HEIGHT);
        
        initDraw(mFooterLineHeight, footerColor);
        
        // The TypedArray is returned to the pool only after every value has been read.
        a.recycle();
	}
	
	/**
	 * Builds both paints in the footer color and fetches the inflater; both constructors set
	 * mContext before calling it.
	 */
	private void initDraw(float footerLineHeight, int footerColor){
		mPaintFooterLine = new Paint();
        mPaintFooterLine.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintFooterLine.setStrokeWidth(footerLineHeight);
        mPaintFooterLine.setColor(footerColor);
        
        mPaintFooterTriangle = new Paint();
        mPaintFooterTriangle.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintFooterTriangle.setColor(footerColor);
        
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);  
		if (mTotal != 0) {
			// Example: width 720 with 3 tabs gives 240 px per tab, so selected tab 1 gets a bar
			// from x 240 to 480.
			mPerItemWidth = getWidth() / mTotal;
			int tabID = mSelectedTab;
			float scroll_x = (mCurrentScroll - ((getWidth() + mViewPager.getPageMargin()) * tabID)) / (mTotal * 10);
		} else {
			mPerItemWidth = getWidth();
			float scroll_x = mCurrentScroll;
		}

		Path path = mPath;
        path.rewind();
        final float OFFSET_Y = 0;
        
        float left_x = mSelectedTab * mPerItemWidth + OFFSET_Y;
        float right_x = (mSelectedTab+1) * mPerItemWidth - OFFSET_Y;

        // With line height 4 and triangle height 10 on a 100 px tall view, the bar spans y 86 to
        // 96, drawn 1 px lower (87 to 97).
        float top_y = getHeight() - mFooterLineHeight - mFooterTriangleHeight;
        float bottom_y = getHeight() - mFooterLineHeight;
        
         
        path.moveTo(left_x, top_y + 1);
        path.lineTo(right_x, top_y + 1);
        path.lineTo(right_x, bottom_y + 1);
        path.lineTo(left_x, bottom_y + 1);
        path.close();
        
        canvas.drawPath(path, mPaintFooterTriangle);
	}
	
	/**
	 * Falls back to "title N" when the tab list is missing or shorter than the index.
	 */
	private String getTitle(int tab){
		String title = "title " + tab;
		if (mTabs != null && mTabs.size() > tab){
			title = mTabs.get(tab).getName();
		}
		return title;
	}
	/**
	 * 0 means no icon, which add checks before setting a drawable.
	 */
	private int getIcon(int tab){
		int ret = 0;
		if (mTabs != null && mTabs.size() > tab){
			ret = mTabs.get(tab).getIcon();
		}
		return ret;
	}
	
	private boolean hasTips(int tab){
		boolean ret = false;
		if (mTabs != null && mTabs.size() > tab){
			ret = mTabs.get(tab).hasTips;
		}
		return ret;
	}
	public void onScrolled(int h) {
		mCurrentScroll = h;
		invalidate();
	}
	
	/**
	 * Does nothing when position is already selected, so a pager callback echoing a change made by
	 * setCurrentTab does not redo it.
	 */
	public synchronized void onSwitched(int position) {
		if (mSelectedTab != position) {
			// setCurrentTab never reads its last four arguments and uses the fields set in init
			// instead, so these nulls change nothing.
			setCurrentTab(position,null,null,null,null);
			invalidate();  
		}
	}

	public void init(int startPos, List<IndicatorFragmentActivity.TabInfo> tabs, ViewPager mViewPager,TextView title,TextView titpersion,ImageView corner,SlidingMenu slidingMenu){
		// Clearing children and counters lets repeated init calls rebuild the headers from
		// scratch.
		removeAllViews();
		mCurrID = 0;
		// Reset so that setCurrentTab's old-tab lookup hits child 0, which exists whenever there
		// are tabs.
		mSelectedTab = 0;
		
		this.mViewPager = mViewPager;
		this.mTabs = tabs;
		this.mTotal = tabs.size();
		
		this.title=title;
		this.titpersion=titpersion;
		this.corner=corner;
		// 滑动菜单
		this.slidingMenu = slidingMenu;
		
		for(int i = 0; i < mTotal; i++){
			add(i, getTitle(i), getIcon(i), hasTips(i));
		}
		
		// If startPos is outside 0 to mTotal-1, nothing is selected and the pager is not moved.
		setCurrentTab(startPos,title,titpersion,corner,slidingMenu);
		
		invalidate();
	}
	
	/**
	 * The first two headers use one layout and later ones a second layout.
	 */
	protected void add(int index, String label, int icon, boolean hasTips) {
		View tabIndicator = null;
		
		if (index < 2) {
			tabIndicator = mInflater.inflate(R.layout.title_flow_indicator, this, false);
        } else {
        	tabIndicator = mInflater.inflate(R.layout.title_flow_indicator_v2, this, false);
        }
        
        //title
    	tv = (TextView) tabIndicator.findViewById(R.id.tab_title);
    	if (mTextColor != null) {
    		tv.setTextColor(mTextColor);
    	}
    	if (mTextSizeNormal > 0) {
    		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeNormal);
    	}
		tv.setText(label);
		//icon
		if (icon > 0) {
			// Icon sits to the right of the text; selectBg later replaces the icons of the first
			// three headers on every selection.
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
		}
        
        // Post-increment gives the first header the base id plus 0; onClick subtracts the base to
        // recover the index, so ids stay aligned with child order.
        tabIndicator.setId(BSSEEID + mCurrID++);
        tabIndicator.setOnClickListener(this);

		((LinearLayout.LayoutParams) tabIndicator.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
		
		// Inflating against this layout without attaching is what makes the params LinearLayout
		// ones; the header is attached only here.
		addView(tabIndicator);
	}
	
	/**
	 * Changes only the index, without touching child selection state or the pager; the next
	 * setCurrentTab deselects this index as the old tab.
	 */
	public void setDisplayedPage(int index){
		mSelectedTab = index;
	}
	
	public void setChangeOnClick(boolean changeOnClick) {
		mChangeOnClick = changeOnClick;
	}
	
	public boolean getChangeOnClick() {
	  	return mChangeOnClick;
    }
	
	public void onClick(View v) {		
		int position = v.getId() - BSSEEID ;
		if (mChangeOnClick) {
			setCurrentTab(position,null,null,null,null);
		}
	}  
	
	public int getTabCount() {
        int children= getChildCount();
		return children;
	}
	
	public synchronized void setCurrentTab(int index,TextView title,TextView titpersion,ImageView corner,SlidingMenu slidingMenu) {
		// Out-of-range indexes, including any call before init adds headers, are ignored.
		if (index < 0 || index >= getTabCount()) {
			return;
		}
		
		//cancle old tab
		Log.i(TAG, "getTabCount()"+getTabCount());
		// Deselect and shrink the old header before mSelectedTab changes, since the lookup uses
		// the current index.
		View oldTab = getChildAt(mSelectedTab);
		oldTab.setSelected(false);
		setTabTextSize(oldTab, false);
		
		mSelectedTab = index;
		
		View newTab = getChildAt(mSelectedTab);
		newTab.setSelected(true);
		setTabTextSize(newTab, true);
		Log.i(TAG, "mSelectedTab"+mSelectedTab);
		//set new tab
		TextView view = ((TextView) newTab.findViewById(R.id.tab_title));
		  // selectBg reads children 0, 1 and 2 and the title fields, so it needs at least three
		  // headers and a prior init.
		  selectBg(mSelectedTab);
		
		mViewPager.setCurrentItem(mSelectedTab);
		
		invalidate();
	}
	 
	private void selectBg(int number) {
		  TextView view = ((TextView) getChildAt(0).findViewById(R.id.tab_title));
		  TextView view2 = ((TextView) getChildAt(1).findViewById(R.id.tab_title));
		  TextView view3 =  ((TextView) getChildAt(2).findViewById(R.id.tab_title));
		  // Indexes above 2 leave icons and title views as they were; case 1 hides title and
		  // attaches no click listener.
		  switch (number) {
		case 0:
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fragment_tide2, 0);
			view2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fragment_note1, 0);
			view3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.favorite_0, 0);
			title.setVisibility(View.VISIBLE);
			titpersion.setVisibility(View.GONE);
			title.setText(getResources().getString(R.string.fragment_one));
			corner.setVisibility(View.GONE);
			title.setOnClickListener(homeItenm);
			break;
		case 1:
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fragment_tide1, 0);
			view2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fragment_note2, 0);
			view3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.favorite_0, 0);
			titpersion.setVisibility(View.VISIBLE);
			title.setVisibility(View.GONE);
			titpersion.setText(getResources().getString(R.string.community_home));
			corner.setVisibility(View.GONE);
			break;
		case 2:
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fragment_tide1, 0);
			view2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fragment_note1, 0);
			view3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.favorite_1, 0);
			titpersion.setVisibility(View.GONE);
			title.setVisibility(View.VISIBLE);
			title.setText(getResources().getString(R.string.community_friends));
			corner.setVisibility(View.GONE);
			title.setOnClickListener(homeItenm);
			break;
		}
		
	}

	/**
	 * Applies selected or normal size in pixels to the header's title text.
	 */
	private void setTabTextSize(View tab, boolean selected) {
		TextView tv = (TextView) tab.findViewById(R.id.tab_title);;
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? mTextSizeSelected : mTextSizeNormal);
	}
	
	public void onFocusChange(View v, boolean hasFocus) {
        // Focus on the layout itself is handed to the selected header; focus on a header then
        // makes it current through the loop below.
        if (v == this && hasFocus && getTabCount() > 0) {
            getChildAt(mSelectedTab).requestFocus();
            return;
        }
        if (hasFocus) {
            int i = 0;
            int numTabs = getTabCount();
            // Linear search for the focused child's index; views that are not headers match
            // nothing.
            while (i < numTabs) {
                if (getChildAt(i) == v) {
                    setCurrentTab(i,null,null,null,null);
                    break;
                }
                i++;
            }
        }

    }
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Seeds the offset a pager would report; e.g. width 720, page margin 0 and selected tab 2
		// give 1440.
		if (mCurrentScroll == 0 && mSelectedTab != 0) {
			mCurrentScroll = (getWidth() + mViewPager.getPageMargin()) * mSelectedTab;
		}
	}
	
	/**
	 * 点击滑动出菜单
	 */

	View.OnClickListener homeItenm = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Uses the SlidingMenu given to init; title only gets this listener in cases 0 and 2.
			slidingMenu.showSecondaryMenu();

		}
	};

	
}
