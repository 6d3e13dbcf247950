/*
 * Builds a two-pane sliding menu: a ListView strip one third of the display wide sits left of a
 * content LinearLayout, and the group scrolls horizontally between scrollX 0 (menu shown) and
 * scrollX equal to the strip width (content fills the screen). Picking a list item stores the
 * selection in the MenuViewData that the adapter also receives. The chosen item's Intent is then
 * started as an activity inside the hosting ActivityGroup, and its window is embedded in the
 * content pane. Drags move the scroll offset directly; lifting the finger picks a page from fling
 * velocity or position, and snapToScreen starts a Scroller animation that computeScroll advances
 * frame by frame.
 */
package com.selralix.view;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.Toast;

import com.selralix.adapter.MenuAdapter;
import com.selralix.model.MenuItem;
import com.selralix.model.MenuViewData;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Menu View template
 */
public class MainMenuView extends ViewGroup {

    private String tag = "MainMenuView";
    /**
     * Fling speed threshold in pixels per second, matching the 1000 ms unit passed to
     * computeCurrentVelocity in onTouchEvent.
     */
    private static final int SNAP_VELOCITY = 600;

    private LinearLayout linContent;
    private ListView menulist;

    private MenuViewData viewData = new MenuViewData();

    private Context context;
    /**
     * 0 means the menu page and 1 the content page; it changes only when snapToScreen actually
     * starts a scroll.
     */
    public int currentPage = 0;
    /**
     * Return value of onInterceptTouchEvent; it is only ever assigned false, so events are not
     * taken from the children.
     */
    private boolean deliver = false;
    private boolean flag = false;
    /* touch event */
    private float lastInterceptX;
    /**
     * Together with lastInterceptX, this is the anchor for the interception gesture, set on DOWN
     * and reset to 0 after every MOVE and UP.
     */
    private float lastInterceptY;
    /**
     * Previous x used by onTouchEvent to compute drag deltas; an intercepted DOWN also sets it.
     */
    private float mLastMotionX;
    /* 滚动类 */
    private Scroller scroller;
    /* 滚动速率 */
    private VelocityTracker velocityTracker;

    /**
     * menuData goes into the shared MenuViewData before any sizes or child views are built.
     */
    public MainMenuView(Context context, List<MenuItem> menuData) {
        super(context);
        this.context = context;
        viewData.setMenuData(menuData);
        initdisplay();
    }

    /**
     * 初始化屏幕的显示
     */
    private void initdisplay() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay();
        viewData.setScreenHeight(dm.heightPixels);
        // Example: a 1080-pixel-wide display gives a 360-pixel menu strip and a stored content
        // width of 1440.
        viewData.setChildWidths(dm.widthPixels / 3);
        // The stored screen width is the content pane's width, the display width plus one strip,
        // not the display width itself.
        viewData.setScreenWidth(dm.widthPixels + viewData.getChildWidths());

        scroller = new Scroller(context);

        initView();
    }

    private void initView() {
        menulist = new ListView(context);
        // The menu is added first so it is child 0, which onLayout pairs with the strip width; the
        // content added next is child 1.
        ViewGroup.LayoutParams menuparams = new ViewGroup.LayoutParams(viewData.getChildWidths(),
                                                                       ViewGroup.LayoutParams.FILL_PARENT);
        menulist.setLayoutParams(menuparams);
        menulist.setCacheColorHint(0);
        menulist.setBackgroundColor(Color.WHITE);
        menulist.setFocusable(false);
        addView(menulist);

        linContent = new LinearLayout(context);
        ViewGroup.LayoutParams contentparams = new ViewGroup.LayoutParams(
                                                                          viewData.getScreenWidth(),
                                                                          ViewGroup.LayoutParams.FILL_PARENT);
        linContent.setOrientation(LinearLayout.HORIZONTAL);
        linContent.setLayoutParams(contentparams);
        linContent.setBackgroundColor(Color.GRAY);
        addView(linContent);

        addMenulistData();
    }

    /**
     * 初始化菜单设置
     */
    private void addMenulistData() {
        MenuAdapter menuAdapter = new MenuAdapter(context, viewData);
        menulist.setAdapter(menuAdapter); 

        menulist.setOnItemClickListener(OnItemClickmenulist);
        Log.i(tag, "addMenulistData");
        // Shows the selected item's content right away and starts scrolling to the content page,
        // so the view opens with the menu hidden.
        openContentPage();
        snapToScreen(1);
    }

    /**
     * 设置菜单点击选项
     */
    AdapterView.OnItemClickListener OnItemClickmenulist = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stored in the shared MenuViewData so openContentPage reads the same index.
            viewData.setMenuSelect(position);

            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                if (viewData.getMenuSelect() == i) {

                } else {

                }
            }
            openContentPage();
            snapToScreen(1);
        }

    };

    /**
     * 打开内容页面
     */
    public void openContentPage() {
        List<MenuItem> menuData = viewData.getMenuData();
        if (menuData != null) {
            // getMenuSelect must be a valid index into menuData, otherwise get throws.
            Intent intent = menuData.get(viewData.getMenuSelect()).getIntent();
            if (intent != null && context instanceof ActivityGroup) {
                // The old views and the earlier content activity are cleared first, so the id can
                // be started again with the new intent and only one decor view sits in the pane.
                linContent.removeAllViews();        
                destroyActivityFromGroup("content");                
                // The embedded activity's window decor view becomes the pane's only child.
                Window subActivity = ((ActivityGroup) context).getLocalActivityManager()
                        .startActivity("content", intent);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                                       LayoutParams.WRAP_CONTENT);
                linContent.addView(subActivity.getDecorView(), params);
                invalidate();
            }
        }
    }

    /**
     * 当用户手指抬起后，将当期视图显示在屏幕上
     * @param whichScreen 0 为菜单列表视图，1 为内容视图
     */
    public void snapToScreen(int whichScreen) {
        // 设置当前显示的视图
        if (whichScreen == 0 && getScrollX() != 0 || whichScreen == 1
                && getScrollX() != viewData.getChildWidths()) {

            // 滑动后的起始位置x坐标
            final int scrollX = getScrollX();

            // 设置dx为视图滑动的距离
            int dx = 0;
            // The surrounding check skips all of this when scrollX already equals the target
            // offset, 0 for the menu or the strip width for content.
            if (whichScreen == 0) { // 如果是目标视图MENU_PAGE,即列表视图
                // dx > 0向左划
                // dx < 0向右划
                dx = 0 - getScrollX();
            } else { // 如果是目标视图CENTRAL_PAGE,即内容视图
                // Example: with a 360 strip and scrollX 100, dx is 260 and the 500 ms animation
                // ends at 360.
                dx = (viewData.getChildWidths()) - getScrollX();
            }
            // 执行，最后一个参数为动画的执行时间
            scroller.startScroll(scrollX, 0, dx, 0, 500);
            // currentPage is set when the animation starts, not when it ends; computeScroll moves
            // the view afterwards.
            currentPage = whichScreen;
            invalidate();
        }
    }

    /**
     * 退出ActivityGroup中的Activity
     * @param id Activity ID
     */
    private void destroyActivityFromGroup(String id) {
        if (context instanceof ActivityGroup) {
            LocalActivityManager manager = ((ActivityGroup) context).getLocalActivityManager();
            // After the activity is destroyed, its record under id is also removed from the
            // manager's private mActivities map by reflection, so a later startActivity with the
            // same id builds a new one.
            manager.destroyActivity(id, true);
            try {
                Field mActivities = manager.getClass().getDeclaredField("mActivities");
                if (mActivities != null) {
                    mActivities.setAccessible(true);
                    Map<?, ?> map = (Map<?, ?>) mActivities.get(manager);
                    if (map != null) {
                        map.remove(id);
                    }
                }
            } catch (NoSuchFieldException e) {
                // Reflection failures are only printed; the destroyActivity call above has still
                // run.
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 布置每个子视图的位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.i(tag, "onLayout");
        int widthLeft = 0;
        // Children are placed left to right with widths taken by index from the array below, 0
        // getting the strip width and 1 the stored content width; e.g. 360 and 1440 place them at
        // 0 to 360 and 360 to 1800.
        int count = getChildCount();
        int width = 0;

        // 创建一个数组视图，保存每个视图的长度
        int childsWidths[] = new int[] { viewData.getChildWidths(), viewData.getScreenWidth() };

        // 循环位置每一个视图设置正确的坐标
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            // A GONE child takes no space, so the next visible child starts where the last visible
            // one ended.
            if (childView.getVisibility() != View.GONE) {
                width = childsWidths[i]; // 获取第index个视图的长度
                childView.layout(widthLeft, 0, widthLeft + width, childView.getMeasuredHeight());
                widthLeft += width;
            }
        }
    }

    /**
     * 视图添加前,设置视图的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i(tag, "onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int count = getChildCount();
        for (int index = 0; index < count; index++) {
            final View child = getChildAt(index);
            // Each child gets the parent's own specs; onLayout uses only their measured heights
            // and sets the widths itself.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * deliver=true为拦截，由自己的onTouchEvent处理
     * deliver=false为不拦截，由子View处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A tracker is obtained only when none exists, and the first movement is added
                // only then.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                }
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // Anchors the gesture for the MOVE check below and for drag deltas in
                // onTouchEvent.
                lastInterceptX = ev.getX();
                lastInterceptY = ev.getY();
                mLastMotionX = ev.getX();
                deliver = false;
                break;
            case MotionEvent.ACTION_UP:
                lastInterceptX = 0;
                lastInterceptY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float y = ev.getY();
                final float dx = x - lastInterceptX;
                final float dy = y - lastInterceptY;
                //如果在有效滚动内容区域
                if (isChildWidthScope(x)) {
                    // Within the menu strip, a horizontal move of more than 10 pixels below y 150
                    // while the menu is shown scrolls to content. Because the anchors are reset to
                    // 0 after each MOVE, later moves compare x with 0, e.g. x 40 gives dx 40.
                    if (Math.abs(dx) > 10 && y > 150 && currentPage == 0) {
                        snapToScreen(1);
                        deliver = false;
                        lastInterceptX = 0;
                        lastInterceptY = 0;
                        break;
                    }
                }
                deliver = false;
                // Any other MOVE releases the tracker; while it is null, onTouchEvent skips it and
                // an UP treats the velocity as 0.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                lastInterceptX = 0;
                lastInterceptY = 0;
                break;
        }
        return deliver;
    }

    private boolean isChildWidthScope(float x) {
        // True only strictly inside the strip's x range, e.g. 0 < x < 360.
        return x > 0 && x < viewData.getChildWidths();
    }

    /**
     * 处理拖动滑动，手指抬起后切换到相应视图
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null)//得到当前的速度  
                {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which raises scrollX toward the content
                // page.
                int deltaX = (int) (mLastMotionX - x);
                // isCanMove refuses drags that push past either end; the clamps below catch an
                // overshoot from a large delta.
                if (isCanMove(deltaX)) {
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                    scrollBy(deltaX, 0);
                }
                if (getScrollX() < 0) {
                    scrollTo(0, 0);
                }
                if (getScrollX() > viewData.getChildWidths()) {
                    scrollTo(viewData.getChildWidths(), 0);
                }
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_UP:
                int velocityX = 0;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    // Velocity in pixels per second; positive means the finger moved right.
                    velocityTracker.computeCurrentVelocity(1000);
                    velocityX = (int) velocityTracker.getXVelocity();
                }
                // A rightward fling over 600 px/s opens the menu, a leftward one the content;
                // slower releases fall back to the scroll position.
                if (velocityX > SNAP_VELOCITY) {
                    snapToScreen(0);
                } else if (velocityX < -SNAP_VELOCITY) {
                    Toast.makeText(context, "CONTENT_PAGE", Toast.LENGTH_LONG).show();
                    snapToScreen(1);
                } else {
                    Toast.makeText(context, "snapToDestination", Toast.LENGTH_LONG).show();
                    snapToDestination();
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }

        // Consuming every event keeps the rest of the gesture arriving here.
        return true;
    }

    @Override
    public void computeScroll() {
        // True while the animation runs; each frame applies the current offset and requests
        // another frame until it finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    private boolean isCanMove(int deltaX) {
        // Example with a 360 strip: at scrollX 0 a delta of -5 is refused, at 360 a delta of 5 is
        // refused, and anywhere in between both directions pass.
        return (getScrollX() > 0 || deltaX > 0)
                && (getScrollX() < viewData.getChildWidths() || deltaX <= 0);
    }

    /**
     * 屏幕方向改变时的处理
     */
    public void changeOrientation() {
        // temp is the display width, since screenWidth was stored as width plus strip; e.g.
        // 1080x1920 gives temp 1080, strip 640, stored width 2560 and height 1080.
        int temp = viewData.getScreenWidth() - viewData.getChildWidths();
        viewData.setChildWidths(viewData.getScreenHeight() / 3);
        viewData.setScreenWidth(viewData.getScreenHeight() + viewData.getChildWidths());
        viewData.setScreenHeight(temp);
        // The screen width and height swap, the menu strip is recomputed as a third of the new
        // screen width, and the stored width again adds that strip.
        snapToScreen(currentPage);
    }

    private void snapToDestination() {
        // Releases short of half the strip go to the menu, e.g. scrollX 170 with a 360 strip since
        // 170 < 180; 180 or more goes to content.
        if (getScrollX() < viewData.getChildWidths() / 2) {
            snapToScreen(0);
        } else {
            snapToScreen(1);
        }
    }

}
