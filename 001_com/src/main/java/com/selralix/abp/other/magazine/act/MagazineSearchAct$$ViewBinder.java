/*
 * Connects MagazineSearchAct's six view fields to its layout. bind looks up each id in source
 * through the Finder, which fails when a required view is missing, then casts the view to the
 * field's type and assigns it. unbind sets the same six fields back to null.
 */
package com.selralix.abp.other.magazine.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selralix.R;

public class MagazineSearchAct$$ViewBinder<T extends MagazineSearchAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for each lookup before the cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.fishBookImg, "field 'fishBookImg'");
    target.fishBookImg = finder.castView(view, R.id.fishBookImg, "field 'fishBookImg'");
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.cancelImage, "field 'cancelImage'");
    target.cancelImage = finder.castView(view, R.id.cancelImage, "field 'cancelImage'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.titleLay, "field 'titleLay'");
    target.titleLay = finder.castView(view, R.id.titleLay, "field 'titleLay'");
    // The list uses the same resource id name as the hot-label screen, but it is looked up in this
    // screen's own source.
    view = finder.findRequiredView(source, R.id.lvMagazine, "field 'lvMagazine'");
    target.lvMagazine = finder.castView(view, R.id.lvMagazine, "field 'lvMagazine'");
  }

  @Override
  public void unbind(T target) {
    // unbind mirrors bind field for field. A field left out here would keep its view after
    // unbinding.
    target.fishBookImg = null;
    target.etSearch = null;
    target.cancelImage = null;
    target.tvCancel = null;
    target.titleLay = null;
    target.lvMagazine = null;
  }
}
