/*
 * Binds the item_wallpaper card layout: a CardView root with a favorite ImageButton, a thumbnail
 * and two text lines. Several field names differ from the IDs they are read from, as bind shows.
 */
package com.wellerex.bizhii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

public final class ItemWallpaperBinding implements ViewBinding {
  public final CardView rootView;

  public final ImageButton favoriteButton;

  public final ImageView thumbnail;

  public final TextView nameText;

  public final TextView countText;

  public ItemWallpaperBinding(CardView rootView, ImageButton favoriteButton,
      ImageView thumbnail, TextView nameText, TextView countText) {
    this.rootView = rootView;
    this.favoriteButton = favoriteButton;
    this.thumbnail = thumbnail;
    this.nameText = nameText;
    this.countText = countText;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static ItemWallpaperBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(Layouts.item_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemWallpaperBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookup order is favoriteButton, image, titleText, subtitleText, and the first missing ID
      // is the one reported.
      id = ViewIds.favoriteButton;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = ViewIds.image;
      // thumbnail is read from ViewIds.image, nameText below from ViewIds.titleText and countText
      // from ViewIds.subtitleText.
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast throws if the root is not a CardView.
      return new ItemWallpaperBinding((CardView) rootView, favoriteButton, thumbnail, nameText,
          countText);
    }
    // id still holds the ID that broke out of the block, and it is turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
