// Stand-in for the billing service (not rebuilt here): a purchase answers unpaid; only a test may set paid.
package billing;

import android.app.Activity;

public class Billing {
  public static boolean paid;

  public static boolean purchase(Activity activity, String productId) {
    return paid;
  }
}
