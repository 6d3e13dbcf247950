/*
 * A ViewPager that resolves touch conflicts with an enclosing parent by switching the parent's
 * permission to intercept. Each gesture starts with the parent blocked. While the finger moves,
 * the direction measured from the down point decides whether to hand the gesture back: a rightward
 * swipe on the first page, or a leftward swipe on the last or only page. Leftward swipes at the
 * end also show a throttled no-more-answers toast. Every event still goes on to the normal
 * ViewPager dispatch.
 */
package com.selralix.abp.news.interlocution.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;

/**
 * ViewPage嵌套滑动（上下左右滑动冲突)
 * 屏蔽上下滑动冲突,底层左右滑动冲突
 */
public class AnswerDatailsViewPage extends ViewPager {
    private static final String TAG="AnswerDatailsViewPage";

    boolean updowneable=false;
    /**
     * These flags are passed negated to requestDisallowInterceptTouchEvent, so true lets the
     * parent take that swipe at the end page.
     */
    boolean leftable=true;
    boolean rightable=true;
    /**
     * Raw screen coordinates of ACTION_DOWN, used as the origin for every move comparison in the
     * gesture.
     */
    int startX,startY;
    /**
     * Time of the last toast in milliseconds. Because it starts at 0, the first qualifying swipe
     * shows the toast.
     */
    long time;

    public AnswerDatailsViewPage(@NonNull Context context) {
        super(context);
    }

    public AnswerDatailsViewPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                Loger.i(TAG, "--不要拦截--");
                //不要父viewpage拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                startX = (int) ev.getRawX();
                startY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getRawX();
                int endY = (int) ev.getRawY();
                Loger.i(TAG, "X:" + Math.abs(endX - startX) + "  Y:" + Math.abs(endY - startY));
                // A move counts as vertical when the vertical distance is at least the horizontal
                // one and at least 50 px; in that case the parent stays blocked. Example: down at
                // (100,500) and a move to (40,520) give dx 60 and dy 20, so the move is treated as
                // a leftward swipe.
                if (Math.abs(endX - startX) <= Math.abs(endY - startY) && Math.abs(endY - startY) >= 50) {
                    Loger.i(TAG, "--上下滑动--");
                } else {
                    if (endX > startX) {
                        Loger.i(TAG, "--右划--");
                        //底层左右，父viewpage处理左右滑动冲突
                        //如果第一页右划,处理底层是那一页，右划是退出
                        if (getCurrentItem() == 0) {
                            Loger.i(TAG, "--右划-需要拦截-");
                            getParent().requestDisallowInterceptTouchEvent(!rightable);
                        }

                    } else {
                        //左划
                        Loger.i(TAG, "--左划--:"+getCurrentItem());
                        //只有一页时候，直接弹tost;
                        if (getCurrentItem() == 0&&getAdapter().getCount()==1) {
                            // This single-page case is checked before the last-page case because,
                            // with one page, index 0 is also the last. Here the parent is allowed
                            // to intercept regardless of leftable.
                            Loger.i(TAG, "--左划-需要拦截2-");
                            getParent().requestDisallowInterceptTouchEvent(false);

                            // The toast shows only if more than 1500 ms have passed since the last
                            // one and the finger has moved more than 50 px horizontally. A long
                            // drag with many MOVE events therefore shows it at most once every
                            // 1500 ms.
                            if (System.currentTimeMillis() - time > 1500 && Math.abs(endX - startX) > 50) {
                                time = System.currentTimeMillis();
                                ToastHelper.getInstance().ToastMessage(StringUtils.getString(R.string.Questions_Homepage_NoMOREANS),Gravity.CENTER);
                            }

                        }

                        //如果最后一页左划,处理底层是哪一页，左划是退出
                        else  if (getCurrentItem()==getAdapter().getCount()-1){
                            Loger.i(TAG, "--左划-需要拦截-");
                            getParent().requestDisallowInterceptTouchEvent(!leftable);

                            if (System.currentTimeMillis() - time > 1500 && Math.abs(endX - startX) > 50) {
                                time = System.currentTimeMillis();
                                ToastHelper.getInstance().ToastMessage(StringUtils.getString(R.string.Questions_Homepage_NoMOREANS),Gravity.CENTER);
                            }

                        }

                    }
                }

                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
