/*
 * Base activity that draws edge to edge with a light status bar and pads its root view by the
 * system bar and keyboard insets, so content stays clear of them. Each inset change also stores
 * the top inset through SDBasePref for other code. The activity owns one loading dialog, made on
 * first use, which subclasses show and dismiss. Subclasses return true from isImmerse to let
 * content run under the top bar while keeping the bottom padding.
 */
package com.fenvirio.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.fenvirio.dialog.LoadingDialog;

public class SDBaseActivity extends AppCompatActivity {

    private LoadingDialog mLoading;

    protected void showLoadingDialog() {
        // No dialog is opened for an activity that is finishing.
        if (isFinishing()) {
            return;
        }
        if (mLoading == null) {
            mLoading = new LoadingDialog(this);
        }
        mLoading.show();
    }

    /** The activity's loading dialog, made on first use. */
    protected LoadingDialog getLoading() {
        if (mLoading == null) {
            mLoading = new LoadingDialog(this);
        }
        return mLoading;
    }

    protected void dismissLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (mLoading == null) {
            return;
        }
        if (mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        // Dismissed here directly, because dismissLoadingDialog returns early once the activity is
        // finishing.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        super.onDestroy();
        dismissLoadingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Runs after super.onCreate, once the window is available.
        setDefaultConfig(window);
        setWindowInsets(window);
    }

    private void setDefaultConfig(Window window) {
        if (window == null) return;
        // With decor fitting turned off, the system no longer pads the layout, so the insets
        // listener below supplies the padding.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private void setWindowInsets(Window window) {

        if (window == null) {
            return;
        }
        View rootView = window.getDecorView().getRootView();
        if (rootView == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, compat) -> {
            Insets insets = compat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
            int bottom = insets.bottom;
            int top = insets.top;

            // Stored on every inset change; until the first pass, SDBasePref.getStatusHeight
            // returns its default of 80.
            SDBasePref.setStatusHeight(top);

            Log.e("bottom top", "bottom: " + bottom + " top: " + top);
            // Immersive layouts keep their own top padding and take only the bottom inset.
            if (isImmerse()) {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom);
            } else {
                v.setPadding(v.getPaddingLeft(), top, v.getPaddingRight(), bottom);
            }
            // Returning the insets unconsumed lets child views still receive them.
            return compat;
        });
    }

    //是否全屏布局
    protected boolean isImmerse() {
        // By default the top inset becomes top padding, so content starts below the status bar.
        return false;
    }
}
