/*
 * DialogFragment base holding one loading dialog, made on first use from the fragment's context,
 * which subclasses show and dismiss.
 */
package com.fenvirio.base;

import androidx.fragment.app.DialogFragment;

import com.fenvirio.dialog.LoadingDialog;

public class BaseDialogFragment extends DialogFragment {

    public LoadingDialog getLoading() {
        if (mLoading == null) {
            // requireContext throws while the fragment is detached, so call this only while it is
            // attached.
            mLoading = new LoadingDialog(requireContext());
        }
        return mLoading;
    }
    private LoadingDialog mLoading;

    protected void showLoadingDialog() {

        if (mLoading == null) {
            mLoading = new LoadingDialog(requireContext());
        }
        mLoading.show();
    }

    protected void dismissLoadingDialog() {
        if (mLoading != null && mLoading.isShowing()) {
            // The dialog is kept after dismissal and reused by the next show.
            mLoading.dismiss();
        }
    }
}
