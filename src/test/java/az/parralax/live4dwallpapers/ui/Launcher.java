/*
 * Waits for the grid, then prints each TextView met in a depth-first walk of the window's views.
 * It then lists each grid item as an ad row or as a wallpaper file name, marked locked when
 * LockStore has no entry for its id.
 */
package az.parralax.live4dwallpapers.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import az.parralax.live4dwallpapers.AppTest;
import az.parralax.live4dwallpapers.MainActivity;
import az.parralax.live4dwallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app in Robolectric against the running stand-in wallpaper server (README) and prints the screen.
@RunWith(RobolectricTestRunner.class)
public class Launcher {
  @Test
  public void launch() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ImageListFragment2 list = (ImageListFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    AppTest.waitFor(() -> list.recyclerView.getAdapter() != null);
    print(activity.getWindow().getDecorView());
    RecyclerView.Adapter<?> grid = list.recyclerView.getAdapter();
    // Adapter position i maps to list index i - i / 7, because every seventh item is an ad:
    // position 7 gives index 6.
    for (int i = 0; i < grid.getItemCount(); i++)
      System.out.println(grid.getItemViewType(i) == 900 ? "[ad row]" : "[wallpaper] " + list.wallpapers.get(i - i / 7).getFileName()
        + (list.lockStore.isUnlocked("" + list.wallpapers.get(i - i / 7).getId()) ? "" : " (locked)"));
  }

  void print(View view) {
    if (view instanceof TextView)
      System.out.println("[text] " + ((TextView) view).getText());
    // The type check comes before the cast in the condition, so the loop ends at once for views
    // that are not groups.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
      print(((ViewGroup) view).getChildAt(i));
  }
}
