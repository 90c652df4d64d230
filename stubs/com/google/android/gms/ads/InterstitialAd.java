// Stand-in for the mobile ads SDK (an ad service is not rebuilt): plain, local ads only.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class InterstitialAd {
  Context context;
  String adUnitId;
  boolean loaded;

  public InterstitialAd(Context context) {
    this.context = context;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(() -> loaded = true);
  }

  public boolean isLoaded() {
    return loaded;
  }

  /**
   * Shows a toast, where the real SDK shows a full-screen ad.
   */
  public void show() {
    loaded = false;
    Toast.makeText(context, "Interstitial ad", Toast.LENGTH_SHORT).show();
  }
}
