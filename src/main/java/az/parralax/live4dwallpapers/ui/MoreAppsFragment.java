/*
 * Shows five rows that rate the app, share it, list the developer's other apps, email the
 * developer and open the privacy policy. The privacy URL, developer id and email come from the
 * "version" preferences, each read once when the view is created and empty by default. Store links
 * use the app's own package name, read at run time.
 */
package az.parralax.live4dwallpapers.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import az.parralax.live4dwallpapers.R;

public class MoreAppsFragment extends Fragment {
  RelativeLayout rateLayout, shareLayout, moreAppsLayout, contactLayout, privacyLayout;
  SharedPreferences preferences;
  String privacyUrl, developerId, email;

  /**
   * Opens this app's own store page, built from the package name at run time, or its web page when
   * no store app takes the link.
   */
  private void openStore() {
    Intent i = new Intent(Intent.ACTION_VIEW);
    i.setData(Uri.parse("market://details?id="
      +requireActivity().getPackageName()));
    try {
      startActivity(i);
    } catch (ActivityNotFoundException e) {
      startActivity(new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName())));
    }
  }

  /**
   * Restricts the send intent to the Gmail package, fills in only the recipient, and wraps it in a
   * chooser.
   */
  public void sendEmail() {
    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
    emailIntent.setType("text/html");
    emailIntent.setPackage("com.google.android.gm");
    startActivity(Intent.createChooser(emailIntent, "Send mail"));
  }

  /**
   * The shared text ends with the web store link for this app's package. It is sent without a
   * chooser.
   */
  public void shareApp() {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.putExtra(Intent.EXTRA_TEXT,"The Coolest AMOLED 4D HD & " +
      "gyroscopic animated Live Wallpapers App." +"\n\n\n"+"https://play.google.com/store/apps/details?id="+requireActivity().getPackageName());
    sendIntent.setType("text/plain");
    startActivity(sendIntent);
  }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.moreapp, container, false);
    rateLayout = view.findViewById(R.id.rl_rate);
    shareLayout = view.findViewById(R.id.rl_share);
    moreAppsLayout = view.findViewById(R.id.rl_moreapp);
    contactLayout = view.findViewById(R.id.rl_contact);
    privacyLayout = view.findViewById(R.id.rl_privacy);
    // These values are read only here, so later changes to the preferences show up only when the
    // view is created again.
    preferences = requireActivity().getSharedPreferences("version", Context.MODE_PRIVATE);
    privacyUrl = preferences.getString("privacy_policy", "");
    developerId = preferences.getString("developer", "");
    email = preferences.getString("email", "");
    rateLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        openStore();
      }
    });
    shareLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        shareApp();
      }
    });
    moreAppsLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // An empty developer id still opens the developer page link, with an empty id.
        intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id="+developerId));
        startActivity(intent);
      }
    });
    contactLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        sendEmail();
      }
    });

    privacyLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Any exception, e.g. an empty URL or no app to view it, is swallowed, so the tap then
        // does nothing.
        try{
          Intent privacyIntent = new Intent(Intent.ACTION_VIEW);
          privacyIntent.setData(Uri.parse(privacyUrl));
          startActivity(privacyIntent);
        }catch (Exception e){

        }
      }
    });

    return view;
  }

}
