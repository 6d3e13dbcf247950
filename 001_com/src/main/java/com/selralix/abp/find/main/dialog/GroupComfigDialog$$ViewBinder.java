/*
 * Copies the four views of the dialog layout into the dialog's package-visible fields, and clears
 * them again. bind looks up each required id under source and casts it to the field's declared
 * type. unbind nulls the same four fields.
 */
package com.selralix.abp.find.main.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;

public class GroupComfigDialog$$ViewBinder<T extends com.selralix.abp.find.main.dialog.GroupComfigDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not found, so every id must
    // exist in the layout that is inflated.
    view = finder.findRequiredView(source, R.id.tvDialogTitle, "field 'tvDialogTitle'");
    target.tvDialogTitle = finder.castView(view, R.id.tvDialogTitle, "field 'tvDialogTitle'");
    view = finder.findRequiredView(source, R.id.etDialogContent, "field 'etDialogContent'");
    target.etDialogContent = finder.castView(view, R.id.etDialogContent, "field 'etDialogContent'");
    view = finder.findRequiredView(source, R.id.tvDialogCancel, "field 'tvDialogCancel'");
    target.tvDialogCancel = finder.castView(view, R.id.tvDialogCancel, "field 'tvDialogCancel'");
    view = finder.findRequiredView(source, R.id.tvDialogOk, "field 'tvDialogOk'");
    target.tvDialogOk = finder.castView(view, R.id.tvDialogOk, "field 'tvDialogOk'");
  }

  @Override
  public void unbind(T target) {
    target.tvDialogTitle = null;
    target.etDialogContent = null;
    target.tvDialogCancel = null;
    target.tvDialogOk = null;
  }
}
