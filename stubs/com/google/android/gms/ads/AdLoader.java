// Stand-in for the mobile ads SDK (an ad service is not rebuilt): plain, local ads only.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
  UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

  public void loadAd(AdRequest request) {
    // Always delivers a local "Sponsored" ad; the real SDK fetches one over the network and may
    // fail.
    new Handler(Looper.getMainLooper()).post(() -> listener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Sponsored")));
  }

  public static class Builder {
    AdLoader loader = new AdLoader();

    public Builder(Context context, String adUnitId) {
    }

    public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
      loader.listener = listener;
      return this;
    }

    public Builder withNativeAdOptions(NativeAdOptions options) {
      return this;
    }

    public Builder withAdListener(AdListener adListener) {
      return this;
    }

    public AdLoader build() {
      return loader;
    }
  }
}
