/*
 * Switches to the more-apps screen, taps one entry and checks the intent it started. The entries
 * are the store page for rating, a plain-text share of the store link, the developer page and
 * privacy link from string resources, and a chooser around a mail intent to the configured
 * address.
 */
package az.parralax.live4dwallpapers.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import az.parralax.live4dwallpapers.AppTest;
import az.parralax.live4dwallpapers.R;

import org.junit.Test;

public class MoreAppsFragmentTest extends AppTest {
  /**
   * settle lets the fragment replacement commit before the entry is looked up; the result is null
   * if the tap started nothing.
   */
  Intent tap(int id) throws Exception {
    start();
    activity.findViewById(R.id.btn_more).performClick();
    settle();
    activity.findViewById(id).performClick();
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void rateOpensTheStorePage() throws Exception {
    assertEquals("market://details?id=az.parralax.live4dwallpapers", tap(R.id.rl_rate).getDataString());
  }

  @Test
  public void shareSendsTheStoreLink() throws Exception {
    Intent share = tap(R.id.rl_share);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("text/plain", share.getType());
    assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/store/apps/details?id=az.parralax.live4dwallpapers"));
  }

  @Test
  public void moreAppsOpensTheStoredDeveloperPage() throws Exception {
    String page = tap(R.id.rl_moreapp).getDataString();
    // The expected values come from the same string resources that MyApplications copies into the
    // version preferences at startup.
    assertEquals("https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.developer), page);
  }

  @Test
  public void contactOpensAMailChooserToTheStoredAddress() throws Exception {
    Intent chooser = tap(R.id.rl_contact);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertArrayEquals(new String[] {activity.getString(R.string.email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
  }

  @Test
  public void privacyOpensTheStoredLink() throws Exception {
    String link = tap(R.id.rl_privacy).getDataString();
    assertEquals(activity.getString(R.string.privacy_policy), link);
  }
}
