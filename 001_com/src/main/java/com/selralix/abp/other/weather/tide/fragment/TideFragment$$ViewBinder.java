/*
 * Binds the fragment's two required views after its layout is inflated. bind looks up the tide
 * list and the loading overlay by id, casts each one and stores it in the target's fields; unbind
 * sets both fields back to null.
 */
package com.selralix.abp.other.weather.tide.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.view.TideRecyclerView;

public class TideFragment$$ViewBinder<T extends TideFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The field description passed with each lookup and cast is what an error for a missing or
        // mistyped view names.
        view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = (TideRecyclerView) finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.load, "field 'load'");
        target.load = (RelativeLayout) finder.castView(view, R.id.load, "field 'load'");

    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.load = null;

    }
}
