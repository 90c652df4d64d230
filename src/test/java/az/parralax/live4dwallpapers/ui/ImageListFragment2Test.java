/*
 * Drives the wallpaper grid against the mock server. It covers list loading and failure, lock
 * icons, the premium dialog, downloading three layers into the cache, reuse of cached files,
 * permission requests and storage errors. Helpers mark ids unlocked in LockStore before the grid
 * loads and map a wallpaper id to its row, allowing for ad rows. Dialogs and toasts are read back
 * through Robolectric's shadows.
 */
package az.parralax.live4dwallpapers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import az.parralax.live4dwallpapers.AppTest;
import az.parralax.live4dwallpapers.MyApplications;
import az.parralax.live4dwallpapers.R;
import az.parralax.live4dwallpapers.SetActivity;
import az.parralax.live4dwallpapers.model.Wallpaper;
import az.parralax.live4dwallpapers.util.LockStore;

import billing.Billing;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ImageListFragment2Test extends AppTest {
  ImageListFragment2 fragment;

  ImageListFragment2 load() throws Exception {
    fragment = (ImageListFragment2) start();
    // The adapter appears once the list response has been handled, so this waits for a loaded
    // grid.
    waitFor(() -> fragment.recyclerView.getAdapter() != null);
    return fragment;
  }

  /**
   * Only the id is stored; the key's presence alone marks the wallpaper unlocked.
   */
  void unlock(int id) {
    Wallpaper wallpaper = new Wallpaper();
    wallpaper.setId(id);
    new LockStore(MyApplications.getInstance()).unlockWallpaper(wallpaper);
  }

  View row(int id) {
    int position = 0;
    while (fragment.wallpapers.get(position).getId() != id)
      position++;
    // One ad row follows every six wallpapers. So list index 6, the seventh wallpaper, sits at
    // adapter position 6 + 6 / 6 = 7.
    position += position / 6;
    // Scrolling first gets the row laid out, because findViewHolderForAdapterPosition sees only
    // laid-out rows.
    fragment.recyclerView.scrollToPosition(position);
    shadowOf(Looper.getMainLooper()).idle();
    return fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView;
  }

  boolean locked(int id) {
    return row(id).findViewById(R.id.img_lock).getVisibility() == View.VISIBLE;
  }

  File part(int id, int index) {
    // Files are named from the served fileName plus the layer index, as w5_0.png for layer 0 of
    // wallpaper 5.
    return new File(ImageListFragment2.getCacheDirectory(activity), "w" + id + "_" + index + ".png");
  }

  @Test
  public void gridShowsServedWallpapersWithLocksAndAnAdRowAfterSix() throws Exception {
    unlock(2);
    load();
    assertEquals(View.GONE, fragment.progressBar.getVisibility());
    // Seven wallpapers and one ad row make 8 items. The ad row at 6 has view type 900 and spans 2,
    // while wallpaper rows span 1.
    assertEquals(8, fragment.recyclerView.getAdapter().getItemCount());
    assertEquals(900, fragment.recyclerView.getAdapter().getItemViewType(6));
    assertEquals(2, fragment.gridLayoutManager.getSpanSizeLookup().getSpanSize(6));
    assertEquals(1, fragment.gridLayoutManager.getSpanSizeLookup().getSpanSize(7));
    assertTrue(locked(1));
    assertFalse(locked(2));
    assertTrue(locked(7));
  }

  @Test
  public void failedListLoadShowsNoRows() throws Exception {
    failing = true;
    fragment = (ImageListFragment2) start();
    // First the server answers 500; once the single request is in and callbacks have run, no
    // adapter has been set.
    waitFor(() -> server.getRequestCount() == 1);
    settle();
    assertNull(fragment.recyclerView.getAdapter());
    // Then, with the server down, the request fails outright, which ends in a hidden progress bar
    // and the error toast.
    server.shutdown();
    fragment = (ImageListFragment2) start();
    waitFor(() -> fragment.progressBar.getVisibility() == View.GONE);
    assertEquals("Could not load wallpapers", ShadowToast.getTextOfLatestToast());
    assertNull(fragment.recyclerView.getAdapter());
  }

  @Test
  public void lockedWallpaperOpensThePremiumDialogAndDownloadsOnlyWhenPaid() throws Exception {
    grantStorage();
    load();
    row(4).performClick();
    Dialog premium = ShadowDialog.getLatestDialog();
    // Declining closes the dialog. Accepting while Billing.paid is false leaves the wallpaper
    // locked and fetches no layer.
    premium.findViewById(R.id.btn_negative).performClick();
    assertFalse(premium.isShowing());
    row(4).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
    settle();
    assertTrue(locked(4));
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertFalse(part(4, 0).exists());
    // With a paid purchase the lock clears and a download dialog opens; closing that dialog leads
    // to the interstitial toast.
    Billing.paid = true;
    row(4).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
    waitFor(() -> !locked(4));
    Dialog download = ShadowDialog.getLatestDialog();
    download.findViewById(R.id.ivClose).performClick();
    assertFalse(download.isShowing());
    assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void unlockedWallpaperDownloadsItsPartsAndThePreviewOpensSetActivity() throws Exception {
    unlock(3);
    grantStorage();
    load();
    row(3).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // "All set" means the three layers are written; by then the dialog's ad placeholder holds
    // exactly one view.
    waitFor(() -> fragment.statusText.getText().toString().equals("All set"));
    assertEquals(1, ((FrameLayout) dialog.findViewById(R.id.fl_adplaceholder)).getChildCount());
    Wallpaper stored = new LockStore(activity).getWallpaper("3");
    String[] paths = {stored.getPath0(), stored.getPath1(), stored.getPath2()};
    // Each layer must be non-empty, and its path must be saved on the LockStore entry, which
    // SetActivity reads next.
    for (int i = 0; i < 3; i++) {
      assertTrue(part(3, i).length() > 0);
      assertEquals(part(3, i).getPath(), paths[i]);
    }
    fragment.previewLayout.performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(SetActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("3", next.getStringExtra("WALLPAPER_ID"));
    assertFalse(dialog.isShowing());
    assertEquals("Setting up...", fragment.statusText.getText().toString());
  }

  @Test
  public void cachedPartsAreReusedAndSetActivityOpensStraightAway() throws Exception {
    unlock(5);
    grantStorage();
    load();
    // Empty files for layers 0 and 2 count as present. The first tap still reaches "All set"
    // without opening SetActivity, and layer 0 stays at 0 bytes, so it was not fetched again.
    part(5, 0).createNewFile();
    part(5, 2).createNewFile();
    row(5).performClick();
    waitFor(() -> fragment.statusText.getText().toString().equals("All set"));
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertEquals(0, part(5, 0).length());
    // With all three files present, a second tap opens SetActivity directly, sends no request and
    // leaves no dialog showing.
    int requests = server.getRequestCount();
    row(5).performClick();
    settle();
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertEquals("5", shadowOf(activity).getNextStartedActivity().getStringExtra("WALLPAPER_ID"));
    assertEquals(requests, server.getRequestCount());
  }

  @Test
  public void failedPartDownloadShowsTheErrorAndTheCloseButton() throws Exception {
    unlock(6);
    grantStorage();
    load();
    View row = row(6);
    // Set after the grid has loaded, so only the layer downloads get 500.
    failing = true;
    row.performClick();
    settle();
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertEquals("Download failed", fragment.statusText.getText().toString());
    assertEquals(View.VISIBLE, fragment.closeButton.getVisibility());
    assertFalse(part(6, 0).exists());
  }

  @Test
  public void missingPermissionIsRequestedAndTheResultPreparesTheCache() throws Exception {
    load();
    // Without grantStorage, the tap requests READ_EXTERNAL_STORAGE and cacheDir stays null. A
    // granted result (0 is PackageManager.PERMISSION_GRANTED) creates the cache directory.
    row(1).performClick();
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
    assertNull(fragment.cacheDir);
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0});
    assertTrue(fragment.cacheDir.isDirectory());
  }

  @Test
  public void missingStorageIsReportedOnTap() throws Exception {
    File storage = MyApplications.getInstance().getExternalFilesDir(null);
    // Replacing the external files directory with a plain file leaves no usable storage, so even
    // with permission a tap shows "Storage unavailable".
    assertTrue(storage.delete() && storage.createNewFile());
    load();
    row(1).performClick();
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0});
    grantStorage();
    row(1).performClick();
    assertEquals("Storage unavailable", ShadowToast.getTextOfLatestToast());
  }

  /**
   * Overrides getExternalFilesDir to return the given directory, so getCacheDirectory can be tried
   * against any storage state.
   */
  ContextWrapper storage(final File dir) {
    return new ContextWrapper(MyApplications.getInstance()) {
      @Override
      public File getExternalFilesDir(String type) {
        return dir;
      }
    };
  }

  @Test
  public void cacheDirectoryIsUnderStorageOrNull() {
    File storage = MyApplications.getInstance().getExternalFilesDir(null);
    // The cache is the "cache" subfolder of external storage. Null storage, or a path that is not
    // a usable directory, gives null.
    assertEquals(new File(storage, "cache"), ImageListFragment2.getCacheDirectory(storage(storage)));
    assertNull(ImageListFragment2.getCacheDirectory(storage(null)));
    assertNull(ImageListFragment2.getCacheDirectory(storage(new File("pom.xml"))));
  }

  @Test
  public void leavingClearsTheSelectionListener() throws Exception {
    load();
    // Loading registers the fragment as the selection listener; switching to the more-apps screen
    // clears it to null.
    assertSame(fragment, MyApplications.getInstance().wallpaperSelectListener);
    activity.findViewById(R.id.btn_more).performClick();
    settle();
    assertNull(MyApplications.getInstance().wallpaperSelectListener);
  }
}
