/*
 * Shows the three layers of an unlocked wallpaper stacked in image views. On the set button it
 * flattens them into one bitmap that becomes the system wallpaper. The wallpaper is read from
 * LockStore by the WALLPAPER_ID extra, so it must already be stored there with its layer paths.
 */
package az.parralax.live4dwallpapers;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import az.parralax.live4dwallpapers.model.Wallpaper;
import az.parralax.live4dwallpapers.util.LockStore;

import java.io.IOException;

public class SetActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.set_activity);
    Wallpaper wallpaper = new LockStore(this).getWallpaper(getIntent().getStringExtra("WALLPAPER_ID"));
    final String[] paths = {wallpaper.getPath0(), wallpaper.getPath1(), wallpaper.getPath2()};
    int[] layers = {R.id.layer0, R.id.layer1, R.id.layer2};
    for (int i = 0; i < 3; i++)
      ((ImageView) findViewById(layers[i])).setImageBitmap(BitmapFactory.decodeFile(paths[i]));
    findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bitmap wallpaperBitmap = null;
        Canvas canvas = null;
        for (String path : paths) {
          Bitmap layer = BitmapFactory.decodeFile(path);
          // The first layer sets the output size. Each layer is then drawn at the origin over the
          // previous ones in path order, so a later layer larger than the first is clipped.
          if (canvas == null) {
            wallpaperBitmap = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(wallpaperBitmap);
          }
          canvas.drawBitmap(layer, 0, 0, null);
        }
        try {
          WallpaperManager.getInstance(SetActivity.this).setBitmap(wallpaperBitmap);
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    });
  }
}
