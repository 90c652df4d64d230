/*
 * Returns the app's external files directory, which is null while shared storage is unavailable.
 */
package az.parralax.live4dwallpapers.util;

import android.content.Context;

import java.io.File;

public class StorageUtils {
  public static File getStorageDirectory(Context context) {
    return context.getExternalFilesDir(null);
  }
}
