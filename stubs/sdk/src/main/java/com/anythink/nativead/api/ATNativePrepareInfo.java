/* Stand-in for the ad SDK's native view registration (com.anythink.nativead.api, not served). */
package com.anythink.nativead.api;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareInfo {
  private View titleView;
  private View descView;
  private View ctaView;
  private View adFromView;
  private View iconView;
  private View mainImageView;
  private View adLogoView;
  private View parentView;
  private View closeView;
  private List<View> clickViewList = new ArrayList<>();

  public View getTitleView() { return titleView; }
  public void setTitleView(View v) { titleView = v; }
  public View getDescView() { return descView; }
  public void setDescView(View v) { descView = v; }
  public View getCtaView() { return ctaView; }
  public void setCtaView(View v) { ctaView = v; }
  public View getAdFromView() { return adFromView; }
  public void setAdFromView(View v) { adFromView = v; }
  public View getIconView() { return iconView; }
  public void setIconView(View v) { iconView = v; }
  public View getMainImageView() { return mainImageView; }
  public void setMainImageView(View v) { mainImageView = v; }
  public View getAdLogoView() { return adLogoView; }
  public void setAdLogoView(View v) { adLogoView = v; }
  public View getParentView() { return parentView; }
  public void setParentView(View v) { parentView = v; }
  public View getCloseView() { return closeView; }
  public void setCloseView(View v) { closeView = v; }
  public List<View> getClickViewList() { return clickViewList; }
  public void setClickViewList(List<View> list) { clickViewList = list; }
}
