/*
 * Stand-in for the ad mediation SDK's base of a network's native ad
 * (com.anythink.nativead.unitgroup.api.CustomNativeAd, not served): keeps the fields an adapter
 * sets and reports its events to the listener the SDK would attach.
 */
package com.anythink.nativead.unitgroup.api;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.BaseAd;
import com.anythink.nativead.api.ATNativePrepareInfo;
import java.util.ArrayList;
import java.util.List;

public abstract class CustomNativeAd extends BaseAd {
  /** What the SDK listens to on a network's native ad. */
  public interface EventListener {
    void onAdImpressed();

    void onAdClicked();

    void onAdDislikeButtonClick();

    void onAdVideoStart();

    void onAdVideoEnd();

    void onAdVideoPlayFail(String errorCode, String errorMsg);
  }

  protected String mAdSourceType;
  private EventListener eventListener;
  private String title;
  private String descriptionText;
  private String iconImageUrl;
  private String mainImageUrl;
  private String callToActionText;
  private String adFrom;
  private List<String> imageUrlList = new ArrayList<>();
  private int nativeInteractionType;

  public void setEventListener(EventListener listener) { eventListener = listener; }

  public String getTitle() { return title; }
  public void setTitle(String value) { title = value; }
  public String getDescriptionText() { return descriptionText; }
  public void setDescriptionText(String value) { descriptionText = value; }
  public String getIconImageUrl() { return iconImageUrl; }
  public void setIconImageUrl(String value) { iconImageUrl = value; }
  public String getMainImageUrl() { return mainImageUrl; }
  public void setMainImageUrl(String value) { mainImageUrl = value; }
  public String getCallToActionText() { return callToActionText; }
  public void setCallToActionText(String value) { callToActionText = value; }
  public String getAdFrom() { return adFrom; }
  public void setAdFrom(String value) { adFrom = value; }
  public List<String> getImageUrlList() { return imageUrlList; }
  public void setImageUrlList(List<String> value) { imageUrlList = value; }
  public void setNativeInteractionType(int type) { nativeInteractionType = type; }
  public int getNativeInteractionType() { return nativeInteractionType; }
  public Bitmap getAdLogo() { return null; }
  public ATAdAppInfo getAdAppInfo() { return null; }
  public ViewGroup getCustomAdContainer() { return null; }

  public View getAdMediaView(Object... args) { return null; }

  public boolean isNativeExpress() { return false; }

  public void prepare(View view, ATNativePrepareInfo prepareInfo) {}

  public void clear(View view) {}

  public void destroy() { eventListener = null; }

  public void notifyAdImpression() { if (eventListener != null) eventListener.onAdImpressed(); }

  public void notifyAdClicked() { if (eventListener != null) eventListener.onAdClicked(); }

  public void notifyAdDislikeClick() { if (eventListener != null) eventListener.onAdDislikeButtonClick(); }

  public void notifyAdVideoStart() { if (eventListener != null) eventListener.onAdVideoStart(); }

  public void notifyAdVideoEnd() { if (eventListener != null) eventListener.onAdVideoEnd(); }

  public void notifyAdVideoVideoPlayFail(String errorCode, String errorMsg) {
    if (eventListener != null) eventListener.onAdVideoPlayFail(errorCode, errorMsg);
  }
}
