/*
 * Fragment base with a loading dialog made on first use and a one-shot lazy data load. The view
 * becoming ready sets mHasPrepare, and each onResume tries lazyLoad, which calls baseInitData only
 * the first time both conditions allow it. A dialog still showing is dismissed in onDestroy.
 */
package com.fenvirio.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvirio.dialog.LoadingDialog;

public class SDBaseFragment extends Fragment {
    private static final String TAG = "SDBaseFragment";

    private LoadingDialog mLoading;


    protected LoadingDialog getLoading() {
        if (mLoading == null) {
            mLoading = new LoadingDialog(requireActivity());
        }
        return mLoading;
    }

    protected void showLoadingDialog() {
        // Does nothing while detached, since requireActivity would throw.
        if (isAdded()) {
            if (mLoading == null) {
                mLoading = new LoadingDialog(requireActivity());
            }
            mLoading.show();
        }

    }

    protected void dismissLoadingDialog() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    /**
     * True after the single load; nothing here resets it, so the load runs once per fragment
     * instance.
     */
    protected boolean mHasLoaded;
    /**
     * True from onViewCreated onward.
     */
    protected boolean mHasPrepare;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "onViewCreated");
        mHasPrepare = true;
    }

    protected void lazyLoad() {
        // Returns early if already loaded, or if the view does not exist yet.
        if (mHasLoaded || !mHasPrepare)
            return;
        // Marked before loading, so a load that throws is not repeated.
        mHasLoaded = true;
        baseInitData();
    }

    /**
     * Override with the first data load; the default does nothing.
     */
    protected void baseInitData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume ");
        lazyLoad();

    }
}
