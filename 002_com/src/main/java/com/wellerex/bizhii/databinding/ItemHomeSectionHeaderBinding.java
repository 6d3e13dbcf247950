/*
 * Binds the item_home_section_header layout: a LinearLayout root and one TextView stored as
 * titleText.
 */
package com.wellerex.bizhii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

public final class ItemHomeSectionHeaderBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView titleText;

  public ItemHomeSectionHeaderBinding(LinearLayout rootView,
      TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemHomeSectionHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(Layouts.item_home_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHomeSectionHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      // The titleText field is resolved from ViewIds.sectionTitle, so the layout must give its
      // header text that ID for bind to succeed.
      id = ViewIds.sectionTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemHomeSectionHeaderBinding((LinearLayout) rootView, titleText);
    }
    // Only reached after the break, when id still holds ViewIds.sectionTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
