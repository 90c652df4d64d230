// Stand-in for the mobile ads SDK (an ad service is not rebuilt): plain, local ads only.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd {
  String headline;
  VideoController videoController = new VideoController();

  public interface OnUnifiedNativeAdLoadedListener {
    void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
  }

  public interface Image {
    Drawable getDrawable();
  }

  public UnifiedNativeAd(String headline) {
    this.headline = headline;
  }

  public String getHeadline() {
    return headline;
  }

  /**
   * These getters always return null here; the real ad returns its served assets where present.
   */
  public Object getMediaContent() {
    return null;
  }

  public String getBody() {
    return null;
  }

  public String getCallToAction() {
    return null;
  }

  public Image getIcon() {
    return null;
  }

  public String getPrice() {
    return null;
  }

  public String getStore() {
    return null;
  }

  public Double getStarRating() {
    return null;
  }

  public String getAdvertiser() {
    return null;
  }

  public VideoController getVideoController() {
    return videoController;
  }

  public void destroy() {
  }
}
