/*
 * Generated binder that fills CustomDialog's five view fields from the inflated layout by resource
 * id, then sets them back to null on unbind.
 */
package com.selralix.abp.news.addnotesV3_3.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;

public class CustomDialog$$ViewBinder<T extends CustomDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the layout, naming the field in its message;
   * castView then casts to the declared field type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDialogTitle, "field 'tvDialogTitle'");
    target.tvDialogTitle = finder.castView(view, R.id.tvDialogTitle, "field 'tvDialogTitle'");
    view = finder.findRequiredView(source, R.id.etDialogContent, "field 'etDialogContent'");
    target.etDialogContent = finder.castView(view, R.id.etDialogContent, "field 'etDialogContent'");
    view = finder.findRequiredView(source, R.id.tvDialogCancel, "field 'tvDialogCancel'");
    target.tvDialogCancel = finder.castView(view, R.id.tvDialogCancel, "field 'tvDialogCancel'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is declared as a plain View, so it is assigned without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.tvDialogOk, "field 'tvDialogOk'");
    target.tvDialogOk = finder.castView(view, R.id.tvDialogOk, "field 'tvDialogOk'");
  }

  /**
   * After this runs, any use of these fields without binding again would hit null.
   */
  @Override public void unbind(T target) {
    target.tvDialogTitle = null;
    target.etDialogContent = null;
    target.tvDialogCancel = null;
    target.line = null;
    target.tvDialogOk = null;
  }
}
