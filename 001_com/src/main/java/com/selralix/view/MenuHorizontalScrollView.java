/*
 * Hosts a menu view and a content view side by side in one horizontal scroller and switches
 * between them by jumping the scroll position. initViews adds the caller's views hidden. A
 * one-time layout listener then re-adds them at sizes from the SizeCallBack and scrolls past the
 * first child so the content shows. Scroll changes keep a snap target in menuWidth, which
 * menuSlide applies on touch release or from clickMenuBtn. setMenuBtn and initViews must run
 * before any scrolling, because those paths read the menu and button sizes.
 */
package com.selralix.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.Scroller;

import com.selralix.R;
import com.selralix.ui.callback.SizeCallBack;

public class MenuHorizontalScrollView extends HorizontalScrollView {
	/**
	 * Static, so it is shared by every instance; it is true when the scroll sits at 0 with the
	 * first child fully shown, and each new instance resets it to false.
	 */
	public static boolean menuOut;
	private String tag = "MenuHorizontalScrollView";
	private MenuHorizontalScrollView me;
	/**
	 * Held back from the closed offset: with a 600 px menu and a 60 px button, the closed scroll x
	 * is 600 - 60 - 80 = 460, which leaves the rightmost 140 px of the menu in view.
	 */
	private final int ENLARGE_WIDTH = 80;
	private VelocityTracker velocityTracker;
	private float lastInterceptX;
	private float lastInterceptY;
	private float mLastMotionX;
	private Scroller scroller;
	private ListView menu;

	private int menuWidth;
	private int current;

	public MenuHorizontalScrollView(Context context) {
		super(context);
		init();
	}

	public MenuHorizontalScrollView(Context context, AttributeSet attrs) {

		super(context, attrs);
		init();
	}

	public MenuHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private int scrollToViewPos;
	private Button menuBtn;

	/**
	 * 初始化：关闭边缘渐隐效果，先隐藏自身并创建 Scroller
	 */
	private void init() {
		// 禁用边缘渐隐效果
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		me = this;
		me.setVisibility(View.INVISIBLE);
		menuOut = false;
		scroller = new Scroller(getContext());
	}

	/**
	 * @param children
	 *            ：要添加的view （至少两个：菜单view、内容view。第一个view为菜单view，布局最好使用LinearLayout，这样可以使用weight，使view宽度符合dm）
	 * @param sizeCallBack
	 *            ：每个view的初始化大小（注：每添加一个view要在此回调设置一个初始化大小）
	 * @param menu
	 *            ：菜单列表
	 */
	public void initViews(View[] children, SizeCallBack sizeCallBack,
			ListView menu) {
		this.menu = menu;
		final ViewGroup parent = (ViewGroup) getChildAt(0);
		for (int i = 0; i < children.length; i++) {
			children[i].setVisibility(View.INVISIBLE);
			parent.addView(children[i]);
		}
		ViewTreeObserver.OnGlobalLayoutListener onGlLayoutistener = new MenuOnGlobalLayoutListener(
				parent, children,sizeCallBack);
		getViewTreeObserver().addOnGlobalLayoutListener(onGlLayoutistener);
	}

	private boolean deliver = false;

	/**
	 * deliver is only ever set to false, so this never intercepts; its effect is closing an open
	 * menu on a short move.
	 */
	public boolean onInterceptTouchEvent(MotionEvent event) {

		final int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
			}
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}

			lastInterceptX = event.getX();
			lastInterceptY = event.getY();
			mLastMotionX = event.getX();
			deliver = false;
			break;

		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			float dx = x - lastInterceptX;
			float dy = y - lastInterceptY;
			// With the menu open, a move of less than 150 px from the down point closes it through
			// clickMenuBtn. For example, a down at 100 and a move to 180 give dx 80. Afterwards
			// menuOut is false, so later moves skip this branch.
			if (Math.abs(dx) < 150 && menuOut) {
				clickMenuBtn();
				lastInterceptX = 0;
				lastInterceptY = 0;
				break;
			}
			deliver = false;
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			lastInterceptX = 0;
			lastInterceptY = 0;
			break;

		case MotionEvent.ACTION_UP:
			lastInterceptX = 0;
			lastInterceptY = 0;
			break;
		}
		return deliver;
	}
 
	
	public void setMenuBtn(Button btn) {
		menuBtn = btn;
		
	}

 
	public void clickMenuBtn() {
		if(!menuOut){
			menuWidth=0;
		}else{
			menuWidth=(menu.getMeasuredWidth()-menuBtn.getMeasuredWidth()-ENLARGE_WIDTH);
 
		}
		menuSlide();
	}
	/**
	 * 滑动到当前目标位置并更新菜单按钮图标
	 */
	private void menuSlide() {
		// menuOut is derived from the target rather than flipped, so a target of 0 means open and
		// any other target means closed.
		if (menuWidth == 0) {
			menuOut = true;
		} else {
			menuOut = false;
		}
		me.scrollTo(menuWidth, 0);
		if (menuOut) {
			menuBtn.setBackgroundResource(R.drawable.unfold);
		} else {
			menuBtn.setBackgroundResource(R.drawable.unfold2);
		}
	}

	/**
	 * 滑动动作的回调，根据当前滚动位置决定菜单的目标位置
	 */
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
 
		
		// Picks the snap target by the halfway point: with a 460 px closed offset the threshold is
		// 230, so stopping at 200 snaps open and stopping at 300 snaps closed.
		if(l<(menu.getMeasuredWidth()-menuBtn.getMeasuredWidth()-ENLARGE_WIDTH)/2){
			menuWidth=0;
		}else{
			menuWidth=(menu.getWidth()-menuBtn.getMeasuredWidth()-ENLARGE_WIDTH);
 
		}
		current = l;
		Log.i(tag, "menu.getWidth:" + menuBtn.getMeasuredWidth());
	}

	private float lastMotionX = -1;

	/**
	 * 这里对某个方向的滑动进行过滤
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		int x = (int) ev.getRawX();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastMotionX = (int) ev.getRawX();
		}

		// At scroll 0, touches left of scrollToViewPos are ignored, and at twice that offset,
		// touches right of 80 px are ignored.
		if (current == 0 && x < scrollToViewPos) {
			return false;
 
		}else if (current == scrollToViewPos * 2 && x > ENLARGE_WIDTH) {
			return false;
		}
		// While the menu is closed, a gesture whose down landed more than 20 px from the screen's
		// left edge is consumed without scrolling, so only edge drags move the view.
		if (menuOut == false && lastMotionX > 20) {
			return true;
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
 
				menuSlide();
			return false;
		}
		return super.onTouchEvent(ev);
	}

 
 
	/**
	 * 布局完成后的回调：按 SizeCallBack 重新分配子 view 大小
	 * 
	 * 
	 */
	public class MenuOnGlobalLayoutListener implements
			ViewTreeObserver.OnGlobalLayoutListener {

		/**container ViewGroup*/
		private ViewGroup parent;
		/**Add the sub view*/
		private View[] children;
		private SizeCallBack sizeCallBack;

		/**
		 * @param parent
		 *            :container
		 * @param children
		 *            ：A sub views
		 * @param sizeCallBack
		 */
		public MenuOnGlobalLayoutListener(ViewGroup parent, View[] children,
				SizeCallBack sizeCallBack) {
			this.parent = parent;
			this.children = children;
			this.sizeCallBack = sizeCallBack;
		}

		public void onGlobalLayout() {
			// The listener removes itself first, because re-adding children below triggers another
			// layout pass that would otherwise run it again.
			getViewTreeObserver().removeGlobalOnLayoutListener(this);//取消Layout布局监听
			sizeCallBack.onGlobalLayout();
			// Drops the views that initViews appended, assuming they are the parent's first
			// children.length entries. It then re-adds each one at the width and height the
			// callback writes into size.
			parent.removeViewsInLayout(0, children.length);
			final int width = me.getMeasuredWidth();
			final int height = me.getMeasuredHeight();
			int[] size = new int[2];
			scrollToViewPos = 0;
			// Allocation of child view size
			for (int i = 0; i < children.length; i++) {
				sizeCallBack.getViewSize(i, width, height, size);
				children[i].setVisibility(View.VISIBLE);
				parent.addView(children[i], size[0], size[1]);
				if (i == 0) {
					scrollToViewPos = scrollToViewPos + size[0];
				}
			}
 
			// Posted so the scroll runs after the re-added children are laid out; scrolling by the
			// first child's width shows the content, and then this view and the menu are revealed.
			new Handler().post(new Runnable() {
				public void run() {
					me.scrollBy(scrollToViewPos, 0);
					me.setVisibility(View.VISIBLE);
					menu.setVisibility(View.VISIBLE);
				}
			});
 
		}
	}
}
