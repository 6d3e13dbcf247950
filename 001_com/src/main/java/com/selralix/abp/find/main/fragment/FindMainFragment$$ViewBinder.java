/*
 * Looks up five required views in the fragment's layout by id and assigns each, cast to its field
 * type, to the matching field of the target; unbind clears those same five fields.
 */
package com.selralix.abp.find.main.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindMainFragment$$ViewBinder<T extends FindMainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup passes a label naming the field, which Finder puts in its error if the id is
        // missing or the view cannot be cast to the field's type.
        view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.ivLeftImgae, "field 'ivLeftImgae'");
        target.ivLeftImgae = finder.castView(view, R.id.ivLeftImgae, "field 'ivLeftImgae'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.storiesTitle, "field 'storiesTitle'");
        target.storiesTitle = finder.castView(view, R.id.storiesTitle, "field 'storiesTitle'");
    }

    @Override
    public void unbind(T target) {
        // Reached through ButterKnife.unbind in the fragment's onDestroyView, so the fragment
        // stops holding views from the destroyed layout.
        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.ivLeftImgae = null;
        target.tvTitle = null;
        target.storiesTitle = null;
    }
}
