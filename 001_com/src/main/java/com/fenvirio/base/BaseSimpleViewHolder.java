/*
 * View holder type that BaseSimpleAdapter requires for its holders, adding nothing to
 * BaseViewHolder.
 */
package com.fenvirio.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class BaseSimpleViewHolder extends BaseViewHolder {
    public BaseSimpleViewHolder(View view) {
        super(view);
    }
}
