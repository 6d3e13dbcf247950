// Stands in for GalleryPicker (com.dhc.gallery) actionbar.ActionBarLayout: a stack of BaseFragments, showing the
// top one's view and passing it the activity's lifecycle and back presses.
package com.dhc.gallery.actionbar;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ActionBarLayout extends FrameLayout {

    public interface ActionBarLayoutDelegate {
        boolean needPresentFragment(BaseFragment fragment, boolean removeLast, boolean forceWithoutAnimation,
                                    ActionBarLayout layout);

        boolean needAddFragmentToStack(BaseFragment fragment, ActionBarLayout layout);

        boolean needCloseLastFragment(ActionBarLayout layout);

        void onRebuildAllFragments(ActionBarLayout layout);
    }

    public ArrayList<BaseFragment> fragmentsStack;
    Activity parentActivity;
    private ActionBarLayoutDelegate delegate;

    public ActionBarLayout(Context context) {
        super(context);
        parentActivity = context instanceof Activity ? (Activity) context : null;
    }

    public void init(ArrayList<BaseFragment> stack) {
        fragmentsStack = stack;
        for (BaseFragment fragment : stack) {
            fragment.setParentLayout(this);
        }
    }

    public void setDelegate(ActionBarLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    private BaseFragment top() {
        return fragmentsStack == null || fragmentsStack.isEmpty() ? null : fragmentsStack.get(fragmentsStack.size() - 1);
    }

    private void showTop() {
        removeAllViews();
        BaseFragment top = top();
        if (top != null) {
            View view = top.ensureView(getContext());
            if (view != null) {
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    public boolean presentFragment(BaseFragment fragment) {
        return presentFragment(fragment, false, false, true);
    }

    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        return presentFragment(fragment, removeLast, false, true);
    }

    public boolean presentFragment(BaseFragment fragment, boolean removeLast, boolean forceWithoutAnimation,
                                   boolean check) {
        if (fragment == null || (check && delegate != null
                && !delegate.needPresentFragment(fragment, removeLast, forceWithoutAnimation, this))) {
            return false;
        }
        if (!fragment.onFragmentCreate()) {
            return false;
        }
        fragment.setParentLayout(this);
        BaseFragment previous = top();
        if (previous != null) {
            previous.onPause();
            if (removeLast) {
                fragmentsStack.remove(previous);
                previous.onFragmentDestroy();
            }
        }
        fragmentsStack.add(fragment);
        showTop();
        fragment.onResume();
        return true;
    }

    public void closeLastFragment() {
        if (delegate != null && !delegate.needCloseLastFragment(this)) {
            return;
        }
        BaseFragment last = top();
        if (last == null) {
            return;
        }
        last.onPause();
        fragmentsStack.remove(last);
        last.onFragmentDestroy();
        showTop();
        BaseFragment next = top();
        if (next != null) {
            next.onResume();
        }
    }

    public void removeFragmentFromStack(BaseFragment fragment) {
        if (fragmentsStack != null && fragmentsStack.remove(fragment)) {
            fragment.onFragmentDestroy();
            showTop();
        }
    }

    public void onBackPressed() {
        BaseFragment last = top();
        if (last != null && last.onBackPressed()) {
            closeLastFragment();
        }
    }

    public void onResume() {
        BaseFragment last = top();
        if (last != null) {
            last.onResume();
        }
    }

    public void onPause() {
        BaseFragment last = top();
        if (last != null) {
            last.onPause();
        }
    }

    public void onLowMemory() {
        if (fragmentsStack != null) {
            for (BaseFragment fragment : fragmentsStack) {
                fragment.onLowMemory();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    public void clear() {
        if (fragmentsStack != null) {
            for (BaseFragment fragment : new ArrayList<>(fragmentsStack)) {
                fragment.onFragmentDestroy();
            }
            fragmentsStack.clear();
        }
        removeAllViews();
    }
}
