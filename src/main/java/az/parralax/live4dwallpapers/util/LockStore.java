/*
 * Keeps unlocked wallpapers as JSON in the "unlocked" preferences under their decimal ids. A key's
 * presence means unlocked, and its value supplies the layer paths.
 */
package az.parralax.live4dwallpapers.util;

import android.content.Context;
import android.content.SharedPreferences;

import az.parralax.live4dwallpapers.model.Wallpaper;

import com.google.gson.Gson;

public class LockStore {
  SharedPreferences preferences;

  public LockStore(Context context) {
    preferences = context.getSharedPreferences("unlocked", Context.MODE_PRIVATE);
  }

  public boolean isUnlocked(String id) {
    return preferences.contains(id);
  }

  public void unlockWallpaper(Wallpaper wallpaper) {
    preferences.edit().putString("" + wallpaper.getId(), new Gson().toJson(wallpaper)).apply();
  }

  public Wallpaper getWallpaper(String id) {
    // An id that was never stored gives a null string, which Gson turns into null.
    return new Gson().fromJson(preferences.getString(id, null), Wallpaper.class);
  }
}
