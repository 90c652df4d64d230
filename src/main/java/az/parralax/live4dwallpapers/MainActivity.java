/*
 * Hosts one container that shows either the wallpaper list or the more-apps screen. The two
 * buttons swap between them by putting a new fragment instance into the container on every click.
 */
package az.parralax.live4dwallpapers;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import az.parralax.live4dwallpapers.ui.ImageListFragment2;
import az.parralax.live4dwallpapers.ui.MoreAppsFragment;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    findViewById(R.id.btn_wallpapers).setOnClickListener(this);
    findViewById(R.id.btn_more).setOnClickListener(this);
    // Skipped after recreation, because the fragment manager restores the previous fragment itself
    // and replacing it would discard that state.
    if (savedInstanceState == null)
      show(new ImageListFragment2());
  }

  @Override
  public void onClick(View v) {
    show(v.getId() == R.id.btn_more ? new MoreAppsFragment() : new ImageListFragment2());
  }

  void show(Fragment fragment) {
    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
  }
}
