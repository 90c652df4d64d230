/*
 * Starts on the wallpaper list and checks that the more and wallpapers buttons swap the
 * container's fragment. The main looper is idled after each click because commit applies the
 * transaction asynchronously.
 */
package az.parralax.live4dwallpapers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import az.parralax.live4dwallpapers.ui.ImageListFragment2;
import az.parralax.live4dwallpapers.ui.MoreAppsFragment;

import org.junit.Test;

public class MainActivityTest extends AppTest {
  @Test
  public void opensOnWallpaperListAndSwitchesToMoreAndBack() {
    assertTrue(start() instanceof ImageListFragment2);
    activity.findViewById(R.id.btn_more).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MoreAppsFragment);
    activity.findViewById(R.id.btn_wallpapers).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ImageListFragment2);
  }
}
