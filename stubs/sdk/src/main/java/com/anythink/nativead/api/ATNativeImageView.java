/*
 * Stand-in for the ad SDK's image view (com.anythink.nativead.api, not served): an ImageView that
 * keeps the URL it is given; with no network it shows nothing.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
  private String imageUrl;

  public ATNativeImageView(Context context) {
    super(context);
  }

  public void setImage(String url) {
    imageUrl = url;
  }

  public String getImageUrl() {
    return imageUrl;
  }
}
