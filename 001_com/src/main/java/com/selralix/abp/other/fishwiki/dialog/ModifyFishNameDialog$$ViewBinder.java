/*
 * Binds the five views of ModifyFishNameDialog by id into its fields when ButterKnife.bind runs,
 * and clears them on unbind. Each findRequiredView call carries a field description that
 * ButterKnife reports when the id is absent from the layout, and castView casts the found view to
 * the field's type.
 */
package com.selralix.abp.other.fishwiki.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;

public class ModifyFishNameDialog$$ViewBinder<T extends ModifyFishNameDialog>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.tvDialogTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvDialogTitle, "field 'tvDialogTitle'"), R.id.tvDialogTitle, "field 'tvDialogTitle'"));
    target.etDialogContent = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.etDialogContent, "field 'etDialogContent'"), R.id.etDialogContent, "field 'etDialogContent'"));
    target.tvDialogCancel = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvDialogCancel, "field 'tvDialogCancel'"), R.id.tvDialogCancel, "field 'tvDialogCancel'"));
    // line is declared as a plain View, so it needs no cast.
    target.line = ((View)finder.findRequiredView(source, R.id.line, "field 'line'"));
    target.tvDialogOk = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvDialogOk, "field 'tvDialogOk'"), R.id.tvDialogOk, "field 'tvDialogOk'"));
  }
  
  @Override
  public void unbind(T target)
  {
    // After unbind the dialog's view fields are null, so they must not be used until the dialog is
    // bound again.
    target.tvDialogTitle = null;
    target.etDialogContent = null;
    target.tvDialogCancel = null;
    target.line = null;
    target.tvDialogOk = null;
  }
}
