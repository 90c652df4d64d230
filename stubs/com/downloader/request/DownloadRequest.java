// Stand-in for PRDownloader: fetches a URL into a file with OkHttp, off the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest {
  final String url;
  final File file;
  OnStartOrResumeListener startListener;
  OnProgressListener progressListener;

  DownloadRequest(String url, File file) {
    this.url = url;
    this.file = file;
  }

  public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
    startListener = listener;
    return this;
  }

  /**
   * Drops the listener, and nothing in this stub pauses, unlike PRDownloader, which calls it when
   * a download is paused.
   */
  public DownloadRequest setOnPauseListener(OnPauseListener listener) {
    return this;
  }

  public DownloadRequest setOnProgressListener(OnProgressListener listener) {
    progressListener = listener;
    return this;
  }

  public void start(final OnDownloadListener listener) {
    final Handler main = new Handler(Looper.getMainLooper());
    // Called at once without a null check, as is the progress listener, whereas PRDownloader skips
    // listeners that were never set.
    startListener.onStartOrResume();
    new Thread(() -> {
      try (Response response = PRDownloader.client.newCall(new Request.Builder().url(url).build()).execute()) {
        if (!response.isSuccessful())
          throw new IOException("HTTP " + response.code());
        long total = response.body().contentLength(), done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
          for (int n; (n = in.read(buffer)) != -1; done += n) {
            out.write(buffer, 0, n);
            final Progress progress = new Progress(done + n, total);
            main.post(() -> progressListener.onProgress(progress));
          }
        }
        main.post(listener::onDownloadComplete);
      } catch (final IOException e) {
        file.delete();
        main.post(() -> listener.onError(new Error(e)));
      }
    }).start();
  }

  public static class Builder {
    final DownloadRequest request;

    public Builder(String url, String dirPath, String fileName) {
      request = new DownloadRequest(url, new File(dirPath, fileName));
    }

    public DownloadRequest build() {
      return request;
    }
  }
}
