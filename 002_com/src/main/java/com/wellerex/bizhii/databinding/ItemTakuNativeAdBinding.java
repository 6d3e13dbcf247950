/*
 * Wraps a LinearLayout root whose field is public and assignable; getRoot returns null until a
 * caller sets rootView.
 */
package com.wellerex.bizhii.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemTakuNativeAdBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
