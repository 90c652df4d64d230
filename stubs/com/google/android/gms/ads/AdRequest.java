// Stand-in for the mobile ads SDK (an ad service is not rebuilt): plain, local ads only.
package com.google.android.gms.ads;

public class AdRequest {
  public static class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
