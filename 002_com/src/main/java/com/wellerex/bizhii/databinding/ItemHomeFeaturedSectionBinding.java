/*
 * Binds the item_home_featured_section layout, a LinearLayout wrapping a single RecyclerView
 * exposed as list.
 */
package com.wellerex.bizhii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

public final class ItemHomeFeaturedSectionBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView list;

  public ItemHomeFeaturedSectionBinding(LinearLayout rootView,
      RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemHomeFeaturedSectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflation from attaching; the addView below does it only on
    // request, and requires parent to be non-null then.
    View root = inflater.inflate(Layouts.item_home_featured_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHomeFeaturedSectionBinding bind(View rootView) {
    int id;
    // With only one required child, the block either returns a binding or breaks with id equal to
    // ViewIds.list, which the message then names.
    missingId: {
      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ItemHomeFeaturedSectionBinding((LinearLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
