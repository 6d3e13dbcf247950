// Stands in for GalleryPicker (com.dhc.gallery) actionbar.BaseFragment: a Telegram-style view "fragment" shown by an
// ActionBarLayout; the subclass builds fragmentView in createView.
package com.dhc.gallery.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment {

    protected View fragmentView;
    protected ActionBarLayout parentLayout;
    protected ActionBar actionBar;
    protected Bundle arguments;

    public BaseFragment() {
    }

    public BaseFragment(Bundle args) {
        arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public View createView(Context context) {
        return null;
    }

    public View getFragmentView() {
        return fragmentView;
    }

    View ensureView(Context context) {
        if (fragmentView == null) {
            actionBar = new ActionBar(context);
            fragmentView = createView(context);
        } else if (fragmentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
        }
        return fragmentView;
    }

    protected void setParentLayout(ActionBarLayout layout) {
        parentLayout = layout;
    }

    public ActionBarLayout getParentLayout() {
        return parentLayout;
    }

    public Activity getParentActivity() {
        return parentLayout == null ? null : parentLayout.parentActivity;
    }

    public boolean onFragmentCreate() {
        return true;
    }

    public void onFragmentDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public boolean onBackPressed() {
        return true;
    }

    public boolean presentFragment(BaseFragment fragment) {
        return parentLayout != null && parentLayout.presentFragment(fragment);
    }

    public void finishFragment() {
        if (parentLayout != null) {
            parentLayout.closeLastFragment();
        }
    }

    public void removeSelfFromStack() {
        if (parentLayout != null) {
            parentLayout.removeFragmentFromStack(this);
        }
    }
}
