// Stand-in for the file downloader library: fetches a URL into a file with OkHttp, off the main thread.
package h.a.q;

import android.os.Handler;
import android.os.Looper;

import h.a.c;
import h.a.d;
import h.a.e_2;
import h.a.f_2;
import h.a.i_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

public class a {
  final String url;
  final File file;
  e_2 startListener;
  d progressListener;

  a(String url, File file) {
    this.url = url;
    this.file = file;
  }

  public a E(e_2 listener) {
    startListener = listener;
    return this;
  }

  public a C(c listener) {
    return this;
  }

  public a D(d listener) {
    progressListener = listener;
    return this;
  }

  public void J(final h.a.b listener) {
    final Handler main = new Handler(Looper.getMainLooper());
    startListener.a();
    new Thread(() -> {
      try (Response response = f_2.client.newCall(new Request.Builder().url(url).build()).execute()) {
        if (!response.isSuccessful())
          throw new IOException("HTTP " + response.code());
        long total = response.body().contentLength(), done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
          for (int n; (n = in.read(buffer)) != -1; done += n) {
            out.write(buffer, 0, n);
            final i_2 progress = new i_2(done + n, total);
            main.post(() -> progressListener.a(progress));
          }
        }
        main.post(listener::a);
      } catch (final IOException e) {
        file.delete();
        main.post(() -> listener.b(new h.a.a(e)));
      }
    }).start();
  }

  public static class b {
    final a request;

    public b(String url, String dirPath, String fileName) {
      request = new a(url, new File(dirPath, fileName));
    }

    public a a() {
      return request;
    }
  }
}
