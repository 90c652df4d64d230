/*
 * Single Retrofit endpoint that fetches the wallpaper list from wallpapers.json, resolved against
 * the client's base URL.
 */
package az.parralax.live4dwallpapers.api;

import az.parralax.live4dwallpapers.model.WallpaperResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface WallpaperApi {
  @GET("wallpapers.json")
  Call<WallpaperResponse> getWallpapers();
}
