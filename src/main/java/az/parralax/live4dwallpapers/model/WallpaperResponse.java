/*
 * Gson target for the list response; its top-level wallpapers array becomes this list.
 */
package az.parralax.live4dwallpapers.model;

import java.util.List;

public class WallpaperResponse {
  List<Wallpaper> wallpapers;

  public List<Wallpaper> getWallpapers() {
    return wallpapers;
  }
}
