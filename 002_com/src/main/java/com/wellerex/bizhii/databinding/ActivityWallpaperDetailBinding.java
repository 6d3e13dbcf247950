/*
 * Inflates the activity_wallpaper_detail layout or wraps a given root, and binds ten children to
 * final fields: a linear layout, three image views, three MaterialButtons, a progress bar and two
 * text views. Every inflate call funnels into bind, which resolves the children in a fixed order
 * and throws for the first absent one. As a result, a returned instance never holds a null view.
 * getRoot returns the ConstraintLayout that all ten were found under.
 */
package com.wellerex.bizhii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import res.IdRes;
import res.LayoutRes;

public final class ActivityWallpaperDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Bound to the shared IdRes.imageView, while imageView2 and imageView3 map to detailImage1 and
   * detailImage2, so field numbers and ID numbers are off by one.
   */
  @NonNull
  public final ImageView imageView1;

  /**
   * button1 through button3 map to detailButton1 through detailButton3 in order.
   */
  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final MaterialButton button3;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Assigns without validation; bind is where the existence of each view is enforced.
   */
  public ActivityWallpaperDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull ImageView imageView1,
      @NonNull MaterialButton button1, @NonNull ImageView imageView2,
      @NonNull MaterialButton button2, @NonNull MaterialButton button3,
      @NonNull ImageView imageView3, @NonNull ProgressBar progressBar, @NonNull TextView textView1,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.imageView1 = imageView1;
    this.button1 = button1;
    this.imageView2 = imageView2;
    this.button2 = button2;
    this.button3 = button3;
    this.imageView3 = imageView3;
    this.progressBar = progressBar;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller installs getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent, and parent
    // only lends layout params.
    View root = inflater.inflate(LayoutRes.activity_wallpaper_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperDetailBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // id tracks the lookup in progress. Example: if detailLayout, imageView and detailButton1 are
    // found but detailImage1 is not, the break leaves id = IdRes.detailImage1 and the remaining
    // six lookups never run.
    missingId: {
      id = IdRes.detailLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = IdRes.imageView;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = IdRes.detailButton1;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = IdRes.detailImage1;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = IdRes.detailButton2;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = IdRes.detailButton3;
      MaterialButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = IdRes.detailImage2;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = IdRes.detailProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdRes.detailText1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = IdRes.detailText2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityWallpaperDetailBinding((ConstraintLayout) rootView, linearLayout,
          imageView1, button1, imageView2, button2, button3, imageView3, progressBar, textView1,
          textView2);
    }
    // Reached only through a break; the ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
