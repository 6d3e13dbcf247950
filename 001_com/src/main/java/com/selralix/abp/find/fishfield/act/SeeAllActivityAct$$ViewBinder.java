/*
 * Finds the required view with id fans_recycler and assigns it to the activity's mRecyclerView;
 * the error text names the field rather than the id. unbind clears that field.
 */
package com.selralix.abp.find.fishfield.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

public class SeeAllActivityAct$$ViewBinder<T extends SeeAllActivityAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fans_recycler, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.fans_recycler, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
