/*
 * Lazily builds one shared Retrofit client with Gson parsing and the base URL from the
 * api_base_url resource. Its callbacks are posted to the main looper, so handlers can update
 * views.
 */
package az.parralax.live4dwallpapers.api;

import android.os.Handler;
import android.os.Looper;

import az.parralax.live4dwallpapers.MyApplications;
import az.parralax.live4dwallpapers.R;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
  private static Retrofit retrofit;

  public static Retrofit getClient() {
    // The first call needs the application created, because the base URL is read through
    // MyApplications.getInstance().
    if (retrofit == null) {
      retrofit = new Retrofit.Builder()
        .baseUrl(MyApplications.getInstance().getString(R.string.api_base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor(new Executor() {
          @Override
          public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
          }
        })
        .build();
    }
    return retrofit;
  }
}
