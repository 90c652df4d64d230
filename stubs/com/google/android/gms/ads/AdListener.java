// Stand-in for the mobile ads SDK (an ad service is not rebuilt): plain, local ads only.
package com.google.android.gms.ads;

public class AdListener {
  public void onAdFailedToLoad(int errorCode) {
  }
}
