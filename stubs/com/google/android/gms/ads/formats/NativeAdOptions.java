// Stand-in for the mobile ads SDK (an ad service is not rebuilt): plain, local ads only.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
  VideoOptions videoOptions;

  public static class Builder {
    NativeAdOptions options = new NativeAdOptions();

    public Builder setVideoOptions(VideoOptions videoOptions) {
      options.videoOptions = videoOptions;
      return this;
    }

    public NativeAdOptions build() {
      return options;
    }
  }
}
