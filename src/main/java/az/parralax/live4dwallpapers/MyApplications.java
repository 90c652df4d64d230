/*
 * Process-wide singleton that copies three string resources into the "version" preferences at
 * startup and keeps an interstitial ad loading. It also relays purchase results to the last
 * registered wallpaper selection listener. purchaseWallpaper reports to that listener, so one must
 * be registered before it is called.
 */
package az.parralax.live4dwallpapers;

import android.app.Activity;
import android.app.Application;

import billing.Billing;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MyApplications extends Application {
  private static MyApplications instance;
  public WallpaperSelectListener wallpaperSelectListener;
  InterstitialAd interstitialAd;

  public interface WallpaperSelectListener {
    void onWallpaperLongPressed(int position);

    void onWallpaperSelected(int position);

    void onSelectionCancelled();
  }

  public static MyApplications getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Set here and nowhere else, so getInstance returns null until the application object has been
    // created.
    instance = this;
    getSharedPreferences("version", MODE_PRIVATE).edit()
      .putString("privacy_policy", getString(R.string.privacy_policy))
      .putString("developer", getString(R.string.developer))
      .putString("email", getString(R.string.email))
      .apply();
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
    interstitialAd.loadAd(new AdRequest.Builder().build());
  }

  public void registerListener(WallpaperSelectListener listener) {
    wallpaperSelectListener = listener;
  }

  public void purchaseWallpaper(Activity activity, int position) {
    if (Billing.purchase(activity, getString(R.string.premium_product)))
      wallpaperSelectListener.onWallpaperSelected(position);
    else
      wallpaperSelectListener.onSelectionCancelled();
  }

  public void dismissAd() {
    if (interstitialAd.isLoaded())
      interstitialAd.show();
    // A new request follows every call, so the next dismissal can find an ad loaded whether or not
    // this one showed.
    interstitialAd.loadAd(new AdRequest.Builder().build());
  }
}
