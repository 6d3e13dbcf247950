/*
 * Connects the phone-contact screen's views to PhoneContactActivity's fields and clears them
 * again. bind looks up each id in the source, casts the view to the field's type and stores it.
 * The back button and the search row also get click listeners that forward to the activity's
 * onClick. unbind sets each bound field back to null, so the fields stay null until bind runs
 * again.
 */
package com.selralix.abp.message.others.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selralix.R;
import com.selralix.widget.SideBar;

public class PhoneContactActivity$$ViewBinder<T extends PhoneContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout; the text names the field and
    // method for that error message.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.ivBack, "field 'back'");
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cancel = finder.castView(finder.findRequiredView(source, R.id.cancel, "field 'cancel'"), R.id.cancel, "field 'cancel'");
    target.titleLeftImage = finder.castView(finder.findRequiredView(source, R.id.titleLeftImage, "field 'titleLeftImage'"), R.id.titleLeftImage, "field 'titleLeftImage'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.tvTitle, "field 'title'"), R.id.tvTitle, "field 'title'");
    target.rightText = finder.castView(finder.findRequiredView(source, R.id.rightText, "field 'rightText'"), R.id.rightText, "field 'rightText'");
    target.rightImage = finder.castView(finder.findRequiredView(source, R.id.ivRightImage, "field 'rightImage'"), R.id.ivRightImage, "field 'rightImage'");
    target.mainTitleLay = finder.castView(finder.findRequiredView(source, R.id.main_title_lay, "field 'mainTitleLay'"), R.id.main_title_lay, "field 'mainTitleLay'");
    view = finder.findRequiredView(source, R.id.laySearch, "field 'laySearch' and method 'onClick'");
    target.laySearch = finder.castView(view, R.id.laySearch, "field 'laySearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvContact = finder.castView(finder.findRequiredView(source, R.id.lvContact, "field 'lvContact'"), R.id.lvContact, "field 'lvContact'");
    target.sideBar = finder.castView(finder.findRequiredView(source, R.id.sideBar, "field 'sideBar'"), R.id.sideBar, "field 'sideBar'");
  }

  /**
   * Clears exactly the ten fields that bind set. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.cancel = null;
    target.titleLeftImage = null;
    target.title = null;
    target.rightText = null;
    target.rightImage = null;
    target.mainTitleLay = null;
    target.laySearch = null;
    target.lvContact = null;
    target.sideBar = null;
  }
}
