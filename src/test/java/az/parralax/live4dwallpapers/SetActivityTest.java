/*
 * Stores an unlocked wallpaper whose three paths point at sample layer images, then opens
 * SetActivity for its id. After pressing set, it checks the size of the bitmap handed to the
 * wallpaper manager.
 */
package az.parralax.live4dwallpapers;

import static org.junit.Assert.assertEquals;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;

import az.parralax.live4dwallpapers.model.Wallpaper;
import az.parralax.live4dwallpapers.util.LockStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class, so on SDK 35 this one records the bitmap.
@Config(shadows = SetActivityTest.ShadowWallpaperManager.class)
public class SetActivityTest extends AppTest {
  @Implements(WallpaperManager.class)
  public static class ShadowWallpaperManager {
    /**
     * Static so the test can read what the activity passed; nothing resets it between tests.
     */
    static Bitmap bitmap;

    @Implementation
    protected void setBitmap(Bitmap wallpaper) {
      bitmap = wallpaper;
    }
  }

  @Test
  public void setsTheWallpaperFromTheStoredLayers() {
    Wallpaper wallpaper = new Wallpaper();
    wallpaper.setId(9);
    wallpaper.setPath0("stubs/server/wallpapers/aurora_0.png");
    wallpaper.setPath1("stubs/server/wallpapers/aurora_1.png");
    wallpaper.setPath2("stubs/server/wallpapers/aurora_2.png");
    new LockStore(MyApplications.getInstance()).unlockWallpaper(wallpaper);
    // The extra is the id as a string, matching the preference key that unlockWallpaper wrote for
    // id 9.
    Intent intent = new Intent(MyApplications.getInstance(), SetActivity.class).putExtra("WALLPAPER_ID", "9");
    SetActivity activity = Robolectric.buildActivity(SetActivity.class, intent).setup().get();
    activity.findViewById(R.id.btn_set).performClick();
    // The result is 90 by 160 because SetActivity sizes the canvas by the first layer,
    // aurora_0.png.
    assertEquals(90, ShadowWallpaperManager.bitmap.getWidth());
    assertEquals(160, ShadowWallpaperManager.bitmap.getHeight());
  }
}
