// Stand-in for the file downloader library: fetches a URL into a file with OkHttp, off the main thread.
package h.a;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class f_2 {
  public static OkHttpClient client;

  public static void c(Context context) {
    d(context, g_2.f().a());
  }

  public static void d(Context context, g_2 config) {
    client = new OkHttpClient.Builder()
      .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
      .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
      .build();
  }

  public static h.a.q.a.b b(String url, String dirPath, String fileName) {
    return new h.a.q.a.b(url, dirPath, fileName);
  }
}
