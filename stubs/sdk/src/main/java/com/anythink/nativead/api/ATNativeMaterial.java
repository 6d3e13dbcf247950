/*
 * Stand-in for the ad SDK's native ad material (com.anythink.nativead.api, not served): the
 * fields of an ad; the stand-ins never fill one, so every field is empty.
 */
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;

public class ATNativeMaterial {
  public String getTitle() { return null; }
  public String getDescriptionText() { return null; }
  public String getCallToActionText() { return null; }
  public String getAdFrom() { return null; }
  public View getAdIconView() { return null; }
  public String getIconImageUrl() { return null; }
  public View getAdMediaView(Object... args) { return null; }
  public String getMainImageUrl() { return null; }
  public View getAdLogoView() { return null; }
  public String getAdChoiceIconUrl() { return null; }
  public Bitmap getAdLogo() { return null; }
}
