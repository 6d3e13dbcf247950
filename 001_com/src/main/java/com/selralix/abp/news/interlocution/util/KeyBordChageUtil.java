/*
 * Watches the activity's decor view for layout passes and infers soft keyboard show and hide
 * events from jumps in the visible window height. The first pass only records a baseline height.
 * Later passes compare against that baseline, report changes of more than 200 px through
 * OnCallBack, and move the baseline to the new height.
 */
package com.selralix.abp.news.interlocution.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.selralix.util.Loger;

public class KeyBordChageUtil {
    /**
     * Last recorded visible height, 0 until the first layout pass. It lives on the singleton, so
     * every listener added by getkeyBoardHeight shares it.
     */
    int rootViewVisibleHeight;
    private static KeyBordChageUtil instance;

    public static KeyBordChageUtil instance() {
        if (instance == null) {
            instance = new KeyBordChageUtil();
        }
        return instance;
    }

    /**
     * Each call adds one more global layout listener to the given activity's decor view.
     */
    public void getkeyBoardHeight(Activity activity, OnCallBack onCallBack) {
        final View rootview = activity.getWindow().getDecorView();
        rootview.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                Rect r = new Rect();
                                rootview.getWindowVisibleDisplayFrame(r);
                                int visibleHeight = r.height();
                                if (rootViewVisibleHeight == 0) {
                                    rootViewVisibleHeight = visibleHeight;
                                    return;
                                }
                                // 根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                                if (rootViewVisibleHeight == visibleHeight) {
                                    return;
                                }
                                //软键盘显示状态
                                if (rootViewVisibleHeight - visibleHeight > 200) {
                                    // Example: a baseline of 1920 and a new height of 1100 give a
                                    // drop of 820, so the keyboard counts as shown and the
                                    // callback gets 1100, the new visible height rather than the
                                    // keyboard height. A change of 200 px or less, such as 1920 to
                                    // 1800, is ignored and the baseline stays.
                                    Loger.e("TestAct", "keyBoardHeightVisible["+(rootViewVisibleHeight - visibleHeight)+"]");
                                    rootViewVisibleHeight = visibleHeight;
                                    if (onCallBack!=null)
                                        onCallBack.onKeyChage(true, rootViewVisibleHeight);
                                    return;
                                }
                                //软键盘隐藏状态
                                if (visibleHeight - rootViewVisibleHeight > 200) {
                                    Loger.e("TestAct", "keyBoardHeight["+(visibleHeight - rootViewVisibleHeight)+"]");
                                    rootViewVisibleHeight = visibleHeight;
                                    if (onCallBack!=null)
                                        onCallBack.onKeyChage(false, rootViewVisibleHeight);
                                    return;
                                }
                            }
                        });
    }


    public interface OnCallBack {
        void onKeyChage(boolean isShow, int height);
    }
}
