/*
 * Binds the three views that LoginActV2 uses, by id. bind looks up each required view in source
 * and casts it into the matching target field. unbind sets the same fields back to null.
 * LoginActV2 triggers these through ButterKnife.bind in onCreate and ButterKnife.unbind in
 * onDestroy, so the fields hold views only between those two calls.
 */
package com.selralix.abp.my.login.act;

import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selralix.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoginActV2$$ViewBinder<T extends LoginActV2> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the layout has no view with
        // this id, so each of the three ids must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
        view = finder.findRequiredView(source, R.id.vpLogin, "field 'vpLogin'");
        target.vpLogin = finder.castView(view, R.id.vpLogin, "field 'vpLogin'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    }

    @Override public void unbind(T target) {
        target.indicator = null;
        target.vpLogin = null;
        target.recyclerview = null;
    }
}
