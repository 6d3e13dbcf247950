/*
 * Fragment base that gives subclasses a reusable loading dialog and a one-time lazy load.
 * onViewCreated marks the view as ready, and onResume calls lazyLoad. lazyLoad runs baseInitData
 * at most once per instance, and only after the view exists. onDestroy dismisses the dialog if it
 * is still showing.
 */
package com.fenvirio.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvirio.dialog.LoadingDialog;

public class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";

    private LoadingDialog mLoading;


    protected LoadingDialog getLoading() {
        if (mLoading == null) {
            mLoading = new LoadingDialog(requireActivity());
        }
        return mLoading;
    }

    protected void showLoadingDialog() {
        // Skipped while detached, because requireActivity would throw.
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
     * Set once baseInitData has run and never cleared here, so a rebuilt view does not load again.
     */
    protected boolean mHasLoaded;
    /**
     * Set as soon as the view has been created.
     */
    protected boolean mHasPrepare;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "onViewCreated");
        mHasPrepare = true;
    }

    protected void lazyLoad() {
        // Stops a second load, and stops a load before the view exists.
        if (mHasLoaded || !mHasPrepare)
            return;
        // Set before the call, so a load that throws is not retried on the next resume.
        mHasLoaded = true;
        baseInitData();
    }

    /**
     * Subclasses put their first data load here; it is empty by default.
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
