// Stand-in for the mobile ads SDK (an ad service is not rebuilt): plain, local ads only.
package com.google.android.gms.ads;

public class VideoOptions {
  boolean startMuted;

  public static class Builder {
    VideoOptions options = new VideoOptions();

    public Builder setStartMuted(boolean startMuted) {
      options.startMuted = startMuted;
      return this;
    }

    public VideoOptions build() {
      return options;
    }
  }
}
