// Stand-in for the mobile ads SDK (an ad service is not rebuilt): plain, local ads only.
package com.google.android.gms.ads;

public class VideoController {
  VideoLifecycleCallbacks callbacks;

  /**
   * Always false here, unlike the real SDK's check for video.
   */
  public boolean hasVideoContent() {
    return false;
  }

  public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    this.callbacks = callbacks;
  }

  public static abstract class VideoLifecycleCallbacks {
    public void onVideoEnd() {
    }
  }
}
