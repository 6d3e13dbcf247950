/*
 * Binds the item_featured_wallpaper layout, whose root is a CardView holding an image and two text
 * lines; inflate builds the tree and defers to bind for the lookups.
 */
package com.wellerex.bizhii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

public final class ItemFeaturedWallpaperBinding implements ViewBinding {
  public final CardView rootView;

  public final ImageView image;

  public final TextView titleText;

  public final TextView subtitleText;

  public ItemFeaturedWallpaperBinding(CardView rootView, ImageView image,
      TextView titleText, TextView subtitleText) {
    this.rootView = rootView;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static ItemFeaturedWallpaperBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attachment happens below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(Layouts.item_featured_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFeaturedWallpaperBinding bind(View rootView) {
    // Records the ID under lookup so the thrown message can name the missing child.
    int id;
    missingId: {
      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the cast to CardView throws if the root
      // is another type.
      return new ItemFeaturedWallpaperBinding((CardView) rootView, image, titleText, subtitleText);
    }
    // getResourceName turns the numeric ID into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
