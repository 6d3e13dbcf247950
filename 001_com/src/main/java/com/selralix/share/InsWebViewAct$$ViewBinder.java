/*
 * Binds the views of InsWebViewAct's layout to its fields and wires its back button, following
 * ButterKnife's ViewBinder contract. bind looks up ivBack, tvTitle and web, casts each one to its
 * field type, and gives the back view a debouncing listener that calls target.back(). unbind
 * clears the same three fields. findRequiredView fails when an id is missing from the layout.
 */
package com.selralix.share;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;

public class InsWebViewAct$$ViewBinder<T extends InsWebViewAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivBack, "field 'back' and method 'back'");
        target.back = finder.castView(view, R.id.ivBack, "field 'back'");
        // The debouncing listener ignores repeated taps that come too close together, so a quick
        // double tap does not call back() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'title'");
        target.title = finder.castView(view, R.id.tvTitle, "field 'title'");
        view = finder.findRequiredView(source, R.id.web, "field 'web'");
        target.web = finder.castView(view, R.id.web, "field 'web'");
    }

    @Override
    public void unbind(T target) {
        target.back = null;
        target.title = null;
        target.web = null;
    }
}
